/*
 * Handles a back request by popping the most recently pushed URL off the session's traversePath
 * stack and returning it as the page to go to. Any altComp request parameter is appended to that
 * URL as a query argument. Because pop removes the entry, repeated back requests walk further back
 * through the stack. getXMLStringFromWebPlugin supplies no data and returns null.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.util.EmptyStackException;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Handles a back click.
 */
public class PreviousScreenWebPlugin extends OMASubmitWebPlugin
{
  /**
   * Gets the required user rights.
   * 
   * @return     int - Required user rights
   *  
   */
  public int getRequiredUserRights()
  {
    return 7;
  }

  /**
   * Sets the calculated submit data from the jsp form.
   * 
   * @param request : HttpServletRequest
   * 
   * @return    String - Name of the previous page
   */
  public String setDataFromForm(HttpServletRequest request)
  {
    String sPrevPage = "";
    HttpSession session = request.getSession(false);

    // With no session or no traversePath stack, the method falls through to return the empty
    // string.
    if (null != session)
    {
      DSALogging.getInstance().writeLog(DSALogging.cInformation, "PreviousScreenWebPlugin.setDataFromForm: about to fetch previous page's URL");
      Object objStack = session.getAttribute("traversePath");
      if (null != objStack)
      {
        Stack stackURL = (Stack) objStack;

        try
        {
          // get the last page that was visited
          sPrevPage = (String) stackURL.pop();
          DSALogging.getInstance().writeLog(DSALogging.cInformation, "PreviousScreenWebPlugin.setDataFromForm: Latest URL is \n" + sPrevPage);

          String altComp = request.getParameter("altComp");
          if (null != altComp)
          {
            // The parameter is joined with &, so a popped URL page?a=1 with altComp 2 becomes
            // page?a=1&altComp=2.
            sPrevPage += "&altComp=" + altComp;
            DSALogging.getInstance().writeLog(DSALogging.cDebug, "PreviousScreenWebPlugin.setDataFromForm: URL for NICTeaming is \n" + sPrevPage);
          }
          return sPrevPage;
        }
        catch (EmptyStackException e)
        {
          // Popping an empty stack lands here. The error is logged at level 1 and control falls
          // through to return the empty string.
          DSALogging.getInstance().writeLog(DSALogging.cError, "PreviousScreenWebPlugin.setDataFromForm: Exception while popping URL is \n"
              + e.getMessage(), e);
        }
      }
    }
    return "";
  }

  /**
   * Gets the XML string from WebPlugin.
   * 
   * @param request : HttpServletRequest
   * 
   * @return String - always null
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    return null;
  }
}
