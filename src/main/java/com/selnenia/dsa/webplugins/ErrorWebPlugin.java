/*
 * Supplies the data area for an error page. It asks for user rights value 1 and renders through
 * the stylesheet path that getXSLDocPath builds from dsa, web and errormesg.xsl. It names
 * errorpagehelp as its help context. Its data string is the session's ErrorMesg attribute, which
 * is also logged at level 4.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Generates the DA data area for an error page.
 */
public class ErrorWebPlugin extends OMADataAreaWebPlugin
{
  /**
   * Gets the required user rights.
   * 
   * @return     int - Required user rights
   */
  public int getRequiredUserRights()
  {
    return 1;
  }

  /**
   * Gets the Path for XSL Stylesheet.
   * 
   * @return     String - Path of XSL Stylesheet
   */
  public String getXSLPath()
  {
    return getXSLDocPath("dsa", "web", "errormesg.xsl");
  }

  /**
   * Gets the name of help file without extension.
   * 
   * @param request : HttpServletRequest
   * 
   * @return     String - Name of the Help file
   */
  public String getHelpContextName(HttpServletRequest request)
  {
    return "errorpagehelp";
  }

  /**
   * Gets the error message stored in the session.
   * 
   * @param request : HttpServletRequest
   * 
   * @return     String - error message, or an empty string if none is set
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    HttpSession session = request.getSession(false);

    String sError;
    String attrErrMesg = "ErrorMesg";

    // The message comes from the existing session's ErrorMesg attribute, and the cast expects it
    // to have been stored as a String; without a session there is no message.
    Object objErrMesg = (null == session) ? null : session.getAttribute(attrErrMesg);
    if (null != objErrMesg)
    {
      sError = (String) objErrMesg;
    }
    else
    {
      // When no message is stored, the result is an empty string rather than null, so the
      // stylesheet always gets a value.
      sError = "";
    }

    DSALogging.getInstance().writeLog(DSALogging.cDebug, "ErrorWebPlugin.getXMLStringFromWebPlugin: Error Message is " + sError);

    return sError;
  }
}
