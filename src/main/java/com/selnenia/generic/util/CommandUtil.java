package com.selnenia.generic.util;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.generic.vo.ParamVO;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CommandUtil {

    public static void setUserCredentialsFromSession(
            HttpServletRequest request, ICommand cmd) {
        
        
        HttpSession session = request.getSession(false);



        Integer user = null;

        String userRole = null;



        if (null != session) {



            try {

                Object objUserRights = session.getAttribute("UserRights");

                if (null != objUserRights && objUserRights instanceof Integer) {

                    user = (Integer) objUserRights;

                    cmd.setUserInfo(user.toString());

                }

                Object objUserInfo = session.getAttribute("UserInfo");

                if (null != objUserInfo) {

                    userRole = (String) objUserInfo;

                    cmd.setUserMask(userRole);

                }

            }

            catch (Exception e) {

                cmd.setUserInfo("0");

                cmd.setUserMask("OMACSUser");

            }

        }

    }

    
    
    /**
     * 
     * Method that gets the correct Command object from the Hashmap for the
     * Command Name that has been passed from the servlet, passes the User
     * information obtained from the session to the ICommand object and then
     * calls the executeSendCommand  
     * 
     * @param request
     * 			HttpServletRequest object from servlet to get session object
     * @param cmdName
     * 			the command name that is to be executed
     * @return
     * 			Return the String XML result if command has been executed,
     * otherwise return null	
     */
    
    public static String executeCmdNoParam (HttpServletRequest request, String cmdName) {

		
		
		CommandLoader cmdLoad = CommandLoader.getInstance();

		Object obj = cmdLoad.getCommand(cmdName);
		String result = null;

		// set user information and call execute

		if (obj instanceof ICommand) {

			ICommand command = (ICommand) obj;
			
			CommandUtil.setUserCredentialsFromSession(request, command);
			
			CommandUtil.setDefaultCommandParams(request, command);

			result = command.executeSendCommand();

		}
		
		return result;
	}

    /**
     * 
     * Method that gets the correct Command object from the Hashmap for the
     * Command Name that has been passed from the servlet, passes the User
     * information obtained from the session and the given parameters
     * to the ICommand object and then calls the executeSendCommand  
     * 
     * @param request
     * 			HttpServletRequest object from servlet to get session object
     * @param cmdName
     * 			the command name that is to be executed
     * @param paramNames
     * 			the paramters to be set for executing the command
     * @param paramValues
     * 			the values of the paramters, in the order of paramNames
     * @return
     * 			Return the String XML result if command has been executed,
     * otherwise return null	
     */
	public static String executeCmdWithParam (HttpServletRequest request, String cmdName, String[] paramNames, String[] paramValues) {

		CommandLoader cmdLoad = CommandLoader.getInstance();

		Object obj = cmdLoad.getCommand(cmdName);

		String result = null;

		if (null != paramNames && null != paramValues
				&& paramNames.length == paramValues.length && obj instanceof ICommand) {

			ICommand command = (ICommand) obj;
			CommandUtil.setUserCredentialsFromSession(request, command);
			ParamsUtil paramUtil = command.getParamsUtil();
			for (int index = 0; index < paramNames.length; index++) {
				paramUtil.getParam(paramNames[index]).setParamValue(
						(null == paramValues[index]) ? "" : paramValues[index]);
			}
			CommandUtil.setDefaultCommandParams(request, command);

			result = command.executeSendCommand();

		}

		return result;

	}

    /**
     * 
     * Method that gets the correct Command object from the Hashmap for the
     * Command Name that has been passed from the servlet, passes the User
     * information obtained from the session and sets the ParamsUtil object
     * within the Command object to invoke from  
     * 
     * @param request
     * 			HttpServletRequest object from servlet to get session object
     * @param cmdName
     * 			the command name that is to be executed
     * @param paramsUtil
     * 			the paramters util object to be set for executing the command
     * @return
     * 			Return the String XML result if command has been executed,
     * otherwise return null	
     */    
    
    public static String executeCmdWithParamsUtil (HttpServletRequest request, String cmdName, ParamsUtil paramsUtil) {

		CommandLoader cmdLoad = CommandLoader.getInstance();

		Object obj = cmdLoad.getCommand(cmdName);
		String result = null;

		// set user information and call execute

		if (null != paramsUtil && paramsUtil.getCmdParamCount() > 0 && obj instanceof ICommand) {

			ICommand command = (ICommand) obj;
			
			CommandUtil.setUserCredentialsFromSession(request, command);
			
			command.setParamsUtil(paramsUtil);

			CommandUtil.setDefaultCommandParams(request, command);
			
			result = command.executeSendCommand();

		}
		
		return result;
	}
    
	private CommandUtil () {

	}
    
    /**
     * 
     * Method that checks the parameter list in the HttpServletRequest object
     * and adds the parameters whose names contain "genericCmdParam"
     * (name without its first 15 characters, and value) to the ICommand object
     * 
     * @param request
     * @param command
     */
    
    protected static void setDefaultCommandParams (HttpServletRequest request, ICommand command) {
        Enumeration list = request.getParameterNames();
        while (list.hasMoreElements()) {
            String paramName = (String)list.nextElement();

            if (paramName.indexOf("genericCmdParam") != -1) {
				String parameterName = paramName.substring(15);
                String parameterValue = request.getParameter(paramName);
                ParamVO vo = new ParamVO(parameterName,parameterValue,true);
                if (null == command.getParamsUtil()) {
                    ParamsUtil p = new ParamsUtil();
                    p.add(vo);
                    command.setParamsUtil(p);
				}
				else {
                    command.getParamsUtil().add(vo);
    			}
            }
        
        }
    }


}
