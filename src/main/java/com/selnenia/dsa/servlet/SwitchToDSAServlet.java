/*
 * Sends the browser back into the DSA data area after the RAID pages and keeps the session's
 * "traversePath" navigation stack in step. With an exitRAID parameter it redirects to the OS
 * selection component and trims the stack. Otherwise it redirects to the OS partition component
 * and pushes the caller's page location onto the stack. It then passes the Length, Layout and
 * ControllerOID values found in that location to the "configureraid" command. Either way the reply
 * is a 302 with a Location header and no body.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.util.CommandUtil;
import com.selnenia.oma.servlet.common.OMASecureServlet;

import java.io.IOException;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Redirects the request to the DSA data area and, when coming from the RAID
 * pages, records the user selected RAID configuration.
 *
 */
public final class SwitchToDSAServlet extends OMASecureServlet {

    /**
     * This generic method handles requests to this servlet.
     *
     * @throws  ServletException
     * @throws  IOException
     */
    public void doPost (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        HttpSession session = request.getSession (false);

        //Get the traversal path and restore it into a local object
        Object obj = session.getAttribute ("traversePath");

        Stack pathStack = null;

        if (null != obj) {
            pathStack = (Stack) obj;
        }

        // The URL used for forwarding the request to the servlet
        String urlToForward = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";

        // Only the parameter's presence matters; any value, even an empty one, takes the exit
        // branch.
        if (null != request.getParameter ("exitRAID")) {
            urlToForward = urlToForward + "osselect&RAIDNotifierexitRAID=1";

            // Keep only the first element of the path.
            if (null != pathStack && !pathStack.empty ()) {

                // firstElement is the bottom of the stack, the location pushed first, so
                // afterwards the stack holds just that entry.
                String locationToPush = (String) pathStack.firstElement ();
                pathStack.removeAllElements ();
                pathStack.push (locationToPush);
            }
        } else {
            urlToForward = urlToForward + "ospartition&fromRAID=1";

            DSALogging.getInstance ().writeLog (DSALogging.cInformation, "SwitchToDSAServlet: entering method");

            Object objRaidInfo = session.getAttribute ("RaidInfo");
            if (null == objRaidInfo) {
                // The whole URL is swapped for the error plugin, but the steps below still run, so
                // the stack update and the configureraid call happen even without RaidInfo.
                urlToForward = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin";
            }

            // Everything below, including configureraid, is skipped when the session has no
            // traversePath.
            if (null != pathStack) {
                String rawUrl = request.getParameter ("docLocationForDSA");
                String docLocationForDSA = com.selnenia.dsa.webplugins.DSAUtils.replaceStr (rawUrl,"^", "&", false);

                DSALogging.getInstance ().writeLog (DSALogging.cDebug, "SwitchToDSAServlet: URL being pushed is " + docLocationForDSA);
                if (null != docLocationForDSA && !docLocationForDSA.trim ().equals ("")) {
                    pathStack.push (docLocationForDSA);
                }

                // Stored back even when nothing was pushed; the stack is the same object that was
                // read from the session.
                session.setAttribute ("traversePath", pathStack);

                String layout = "";
                String length = "";
                String controllerOID = "";

                // Parse the params and extract relevant information
                StringTokenizer tokens = new StringTokenizer (docLocationForDSA, "&");

                // Example: "osinfo?x=1&Layout=5&Length=200&ControllerOID=7" yields "osinfo?x=1",
                // whose key "osinfo?x" is ignored, then Layout 5, Length 200 and ControllerOID 7.
                // Keys are split at the first '=' and compared case-sensitively; a repeated key
                // keeps its last value and a missing one stays "".
                while (tokens.hasMoreTokens ()) {
                    String buffer = tokens.nextToken ();
                    int equalsIndex = buffer.indexOf ("=");

                    if (equalsIndex == -1) {
                        continue;
                    }

                    String key = buffer.substring (0, equalsIndex);
                    String value = buffer.substring (equalsIndex + 1);

                    if (key.equals ("ControllerOID")) {
                        controllerOID = value;
                        continue;
                    }

                    if (key.equals ("Length")) {
                        length = value;
                        continue;
                    }

                    if (key.equals ("Layout")) {
                        layout = value;
                        continue;
                    }
                }

                DSALogging.getInstance ().writeLog (DSALogging.cInformation, "SwitchToDSAServlet: values are " + layout + "::::" + length + ":::" + controllerOID);
                writeUserRaidConfig (request, length, layout, controllerOID);
            }
        }

        DSALogging.getInstance ().writeLog (DSALogging.cInformation, "SwitchToDSAServlet: leaving method");

        response.setStatus (HttpServletResponse.SC_FOUND);
        response.setHeader ("Location", urlToForward);

    }

    /**
     * This generic method handles requests to this servlet.
     *
     * @throws  ServletException
     * @throws  IOException
     */
    public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost (request, response);
    }

    /**
     * Arguments go in the order length, layout, controller; the command's output is returned, but
     * doPost ignores it.
     */
    private static String writeUserRaidConfig (HttpServletRequest request, String intendedSpace, String intendedLayout
                 , String controllerOID) {
        return CommandUtil.executeCmdWithParam (request, "configureraid",
                new String[]{"UserSelectedLength", "UserSelectedLayout", "UserSelectedControllerOID"},
                new String[]{intendedSpace, intendedLayout, controllerOID}
                                               );
    }
}
