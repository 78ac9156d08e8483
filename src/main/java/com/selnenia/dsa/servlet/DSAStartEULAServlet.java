/*
 * Starts an EULA session and renders the EULA frameset page. doPost marks the session with
 * "eulasession" and "CurrentProgram" and turns off caching. It then wraps any OEM information for
 * program "dsa" in an OMA root element and runs the eulaframeset stylesheet on it, writing
 * straight into the response. DSAServlet looks for "eulasession" and replaces such a session. GET
 * requests take the same path.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.servlet.common.OMAHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class DSAStartEULAServlet extends OMAHttpServlet
{
	/**
	 *	doPost () function
	 * @throws IOException 
	 * @throws ServletException 
	 */

	public void doPost (HttpServletRequest request, 
			HttpServletResponse response) throws ServletException, IOException
	{
		DSALogging.getInstance ().writeLog (DSALogging.cInformation, 
						"DSAStartEULAServlet.doPost: entering the block");

		// Session Management
		HttpSession session = request.getSession (true);
		session.setAttribute ("eulasession", "true");

		String programCode = "dsa";
		session.setAttribute ("CurrentProgram", programCode);

		// setHeader replaces an earlier value of the same name, so only the second Cache-Control
		// value, no-store, is sent.
		response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
		response.setHeader("Cache-Control","no-store"); //HTTP 1.1
		response.setHeader("Pragma","no-cache"); 		//HTTP 1.0
		response.setHeader("Expires","-1"); 			//Prevents caching
		String contentType = OMAHttpServlet.getContentHeader ();
		response.setContentType (contentType);
		PrintWriter out = response.getWriter ();

		session.setAttribute ("contenttype", contentType);

		// Style Sheet Object
		OMACSUtil              omaCSUtilObj    = new OMACSUtil();
		// For program "dsa" this resolves to the XSL root followed by
		// /dsa/template/eulaframeset.xsl.
		String                 xslFile         = omaCSUtilObj.getOMAXSLRootPath() +
				"/" +
				programCode +
				"/template/eulaframeset.xsl";
		OMAStylesheetLoader    framesLoaderObj = new OMAStylesheetLoader(xslFile);

		// XML string 
		String                 xmlString  = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<OMA>";
		String                 oemString  = "";

		// The OEM fragment is inserted only when it is non-empty; either way the root is closed,
		// so no OEM data yields an empty OMA element.
		if ((oemString = omaCSUtilObj.getOEMInfoXML(programCode)).compareTo ("") != 0)
		{
			xmlString = xmlString + oemString + "</OMA>";
		}
		else
		{
			xmlString = xmlString + "</OMA>";
		}

		DSALogging.getInstance ().writeLog (DSALogging.cDebug, 
						"DSAStartEULAServlet.doPost: final xml is:\n" + xmlString); 
		
		try
		{
			// Style Sheet Transformation
			framesLoaderObj.process(new StringReader (xmlString), out);
		}
		catch(Exception ex)
		{
			// A failed transformation is only logged and not rethrown, so the client gets no error
			// status.
			DSALogging.getInstance ().writeLog (DSALogging.cError, 
							"DSAStartEULAServlet.doPost: Stylesheet Process Exception"+ex.toString());
		}	

		// Closing the writer commits the response, so nothing more can be written after this
		// point.
		out.close ();

		DSALogging.getInstance ().writeLog (DSALogging.cInformation, 
						"DSAStartEULAServlet.doPost: exiting the block");
	}

	public void doGet (HttpServletRequest request, 
			HttpServletResponse response) throws ServletException, IOException
	{
		doPost (request, response);
	}
}
