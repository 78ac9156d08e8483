/*
 * Extends the generic plugin contract for data-area plugins. Each one carries WPUtil, HelpUtil and
 * XSLUtil helpers and, for each request, yields its XML data and its help and XSL file names.
 */
package com.selnenia.generic.ivo;

import com.selnenia.generic.util.HelpUtil;
import com.selnenia.generic.util.WPUtil;
import com.selnenia.generic.util.XSLUtil;

import javax.servlet.http.HttpServletRequest;

public interface IDataAreaPlugin extends IGenericPlugin //DA- Data Area
{
  public void setWPUtil(WPUtil wpUtil);
  public WPUtil getWPUtil();
  
  public void setHelpUtil(HelpUtil helpUtil);
  public HelpUtil getHelpUtil();
  
  public void setXSLUtil(XSLUtil xslUtil);
  public XSLUtil getXSLUtil();
 
  
  public String getXML(HttpServletRequest req);
  public String getHelpFileName(HttpServletRequest req);
  public String getXSLFileName(HttpServletRequest req);
  
}
