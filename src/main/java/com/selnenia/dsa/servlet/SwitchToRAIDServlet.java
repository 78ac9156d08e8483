/*
 * Turns a "switch to RAID" request into a browser redirect that launches the create-virtual-disk
 * wizard through a loading page. doPost reads the controller name, OID and PCI ID from request
 * parameters and the OS drive size limits from the existing session. It builds the wizard's
 * SubmitForm URL, masks its query separators, and redirects to a locale-specific loading.html that
 * carries that URL. doGet simply delegates to doPost, and any failure is logged and rethrown as a
 * ServletException.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.dsa.webplugins.DSAUtils;
import com.selnenia.oma.servlet.common.OMASecureServlet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//====================== 
// public class SwitchToRAIDServlet
//----------------------
public final class SwitchToRAIDServlet extends OMASecureServlet
{
    
    /**
     * Function Name:  doPost
     * Description:    The method serves the incoming Http Request with HttpServletRequest object.
     * 				   This function is called when a Http Post Request comes	
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {  
		
		try {
	        DSALogging.getInstance().writeLog(DSALogging.cInformation,"SwitchToRAIDServlet: entering method");
			
			// getSession(false) does not create a session, so a request without one fails on the
			// first attribute read and ends in the catch block as a ServletException.
			HttpSession thisSession = request.getSession(false);
			String sControllerName = request.getParameter("ControllerName");
			String sControllerOID = request.getParameter("ControllerOID");
			String sControllerPciID = request.getParameter("ControllerPciID");
			// Empty strings are sent as they are when the session holds no size attribute.
			String sMinOSDriveSize = "";
			String sMaxOSDriveSize = "";
			
			// Session sizes are in GB; the wizard expects bytes
			if(null != thisSession.getAttribute("Minosdrivesize")) {
				String sizeInGB = (String) thisSession.getAttribute("Minosdrivesize");
			    try {
					// For example "2" gives 2 * 1024^3 = 2147483648 bytes, and the cast to long
					// drops any fraction.
					double size = Double.parseDouble(sizeInGB);
					sMinOSDriveSize = String.valueOf((long)(size * 1024 * 1024 * 1024));
			    } catch (NumberFormatException ex) {
					// Non-numeric text such as "abc" falls back to a fixed byte count instead of
					// failing the redirect.
					sMinOSDriveSize = "2147483648";  //2048 MB
			    }
			}

			if( null != thisSession.getAttribute("Maxosdrivesize")){
				String sizeInGB = (String) thisSession.getAttribute("Maxosdrivesize");
			    try {
					double size = Double.parseDouble(sizeInGB);
					sMaxOSDriveSize = String.valueOf((long)(size * 1024 * 1024 * 1024));
			    } catch (NumberFormatException ex) {
					sMaxOSDriveSize =  "1099511627776"; // 1024 GB
			    }
			}

			
        	StringBuffer redirectURL = new StringBuffer ();

			// ControllerOID is sent with a leading dot before its encoded value; the two size
			// values hold only digits and are appended without encoding.
			redirectURL.append("/servlet/SubmitForm?plugin=com.selnenia.sm.webplugins.LaunchCreateVDWizardSubmitWebPlugin")
			.append("&ControllerOID=.").append(encodeParam(sControllerOID))
			.append("&ControllerName=").append(encodeParam(sControllerName))
			.append("&PciID=").append(encodeParam(sControllerPciID))
			.append("&FILE=false&Rules=1&DisplayVDConfig=true")
			.append("&OutputFileName=/etc/dsa/raidcli.sh")
			.append("&Minosdrivesize=").append(sMinOSDriveSize)
			.append("&Maxosdrivesize=").append(sMaxOSDriveSize);


	        DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
				append("SwitchToRAIDServlet: URL is \n").append(redirectURL.toString()).toString());
			String newURL = redirectURL.toString();
			// Replacing '?' with '~' and '&' with '^' keeps the wizard URL from splitting the
			// outer query string, so it travels whole as the single url parameter of loading.html.
			newURL = DSAUtils.replaceStr(newURL, "?", "~", false);
			newURL = DSAUtils.replaceStr(newURL, "&", "^", false);

			Locale userLocale = (Locale) thisSession.getAttribute( "BrowserLanguage");
			String language = userLocale.getLanguage();
			String dirLanguage = "";
			// English uses the root /oma path, and any other language inserts its code, so "fr"
			// gives /oma/fr/loading.html?url=...; a missing BrowserLanguage attribute ends in the
			// catch block.
			if( "en".equalsIgnoreCase( language))				
				dirLanguage = "";
			else
				dirLanguage = "/" + language;

			response.sendRedirect(new StringBuffer().append("/oma").append(dirLanguage).append("/loading.html?url=").append(newURL).toString());
		}
		catch (Throwable t) {
			DSALogging.getInstance().writeLog(DSALogging.cError, new StringBuffer().
				append("SwitchToRAIDServlet.doPost: exception ").append(t.toString()).toString(), t);
			throw new ServletException(t);
		}
		finally {
	        DSALogging.getInstance().writeLog(DSALogging.cInformation,"SwitchToRAIDServlet: leaving method");
		}
		
    }
    
    
    /**
     * Function Name:  doGet
     * Description:    The method serves the incoming Http Request with HttpServletRequest object.
     * 				   This function is called when a Http Get Request comes.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	doPost(request,response);

	}

    /**
     * Returns null unchanged; otherwise the value is UTF-8 form-encoded, so "RAID 1/A" becomes
     * "RAID+1%2FA".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return (null == value) ? null : URLEncoder.encode(value, "UTF-8");
    }
	
}
