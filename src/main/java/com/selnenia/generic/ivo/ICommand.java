/*
 * Declares a command object with paired setters and getters for the command name, data area name,
 * user information, user mask, XML-RPC flag, execute mode, module name, agent name and a
 * ParamsUtil. It also declares executeSendCommand, which returns a String.
 */
package com.selnenia.generic.ivo;

import com.selnenia.generic.util.ParamsUtil;

public interface ICommand
{
  public void setCmdName(String cmdName);
  public String getCmdName();
  
  public void setDAName(String daName);
  public String getDAName();
  
  public void setUserInfo(String userInfo);
  public String getUserInfo();
  
  public void setUserMask(String userMask);
  public String getUserMask();
  
  public void setXmlRpcFlag(String xmlRpcFlag);
  public String getXmlRpcFlag();
  
  public void setExecuteMode(String executeMode);
  public String getExecuteMode();
  
  public void setModuleName(String moduleNm);
  public String getModuleName();
  
  public void setAgentName(String agentName);
  public String getAgentName();
 
  public void setParamsUtil(ParamsUtil paramsUtil);
  public ParamsUtil getParamsUtil();
  
  public String executeSendCommand();
  
  public String toString();
}
