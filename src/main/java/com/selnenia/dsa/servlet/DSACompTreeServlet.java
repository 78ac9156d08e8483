/*
 * Serves the component tree page for an existing session. In "startdsa" mode it first transforms
 * an empty <OMA/> document with the homecomponent.xsl chosen for the session's locale and program,
 * and strips that result's XML declaration. It then appends the keyboard locale setting and the
 * OEM information, wraps everything in one <OMA> document and renders it with starttree.xsl
 * straight to the response. doGet delegates to doPost, and a request without a session gets no
 * page.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.util.CommandUtil;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.servlet.common.OMAHttpServlet;
import com.selnenia.oma.servlet.common.OMASecureServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 
 * Dell Systems Assurance Servlet generates the dell home component tree using
 * oem home component xsl according to current language
 * 
 */
public final class DSACompTreeServlet extends OMASecureServlet {

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		DSALogging.getInstance().writeLog(DSALogging.cInformation,
				"DSACompTreeServlet.doPost: entering the block");
		// Passing false means no session is created, so a request without one skips all output
		// below.
		HttpSession session = request.getSession(false);
		if (null != session) {
			response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
			response.setHeader("Cache-Control", "no-store"); // HTTP 1.1
			response.setHeader("Pragma", "no-cache"); // HTTP 1.0
			response.setHeader("Expires", "-1"); // Prevents caching at the
													// proxy server
			response.setContentType(OMAHttpServlet.getContentHeader());
			PrintWriter writer = response.getWriter();
			OMACSUtil faconstutil = new OMACSUtil();
			// CurrentProgram is the program name that DSAIndexer stores in the session from its
			// mode or programName parameter.
			String program = (String) session.getAttribute("CurrentProgram");
			String mode = request.getParameter("mode");
			String tmpxmlstring = "";
			String xslfile = "";
			if ("startdsa".equalsIgnoreCase(mode)) {
				String xml = "<OMA/>";
				// BrowserLanguage holds the Locale that DSAIndexer stores when a dsalanguage
				// parameter is given.
				Locale cs_locale = (Locale) session.getAttribute("BrowserLanguage");
				xslfile = faconstutil.getXSLDocPath(cs_locale, program, "web","homecomponent.xsl");
				OMAStylesheetLoader xsl = new OMAStylesheetLoader(xslfile);
				StringWriter sWriter = new StringWriter();
				try {
					xsl.process(new StringReader(xml), sWriter);
					String dellTreeResult = sWriter.toString();
					// Everything up to the last "?>" is dropped so that the first transform's XML
					// declaration does not end up nested inside <OMA>; for example, "<?xml
					// version="1.0"?><tree/>" becomes "<tree/>".
					if (dellTreeResult.indexOf("?>") > 0) {
						dellTreeResult = dellTreeResult.substring(dellTreeResult
								.lastIndexOf("?>") + 2);
					}
					tmpxmlstring = tmpxmlstring + dellTreeResult;

				} catch (Exception ex) {
					DSALogging.getInstance().writeLog(DSALogging.cError,
							"DSACompTreeServlet.doPost: Component Tree Stylesheet Process Exception"
									+ ex.toString());
				}
				// The appended pieces keep their order inside <OMA>: tree fragment, then keyboard
				// setting, then OEM information.
				tmpxmlstring += CommandUtil.executeCmdNoParam(request, "getLocaleKeyboardSetting");
				tmpxmlstring += com.selnenia.dsa.webplugins.DSAUtils.getOEMInfo(program);
				// The second pass always uses this fixed template, while the locale-specific path
				// is used only for the first pass.
				xslfile = faconstutil.getOMAXSLRootPath() + "/dsa/template/web/starttree.xsl";
			}

			OMAStylesheetLoader xsl = new OMAStylesheetLoader(xslfile);
			String xmlstring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>"
					+ tmpxmlstring + "</OMA>";
			DSALogging.getInstance().writeLog(DSALogging.cDebug,
					"DSACompTreeServlet.doPost: final xml is:\n" + xmlstring);
			// output stylesheet to the out stream
			try {
				// The result is written straight to the response, and a failure is only logged at
				// level 1, so the client may receive partial output.
				xsl.process(new StringReader(xmlstring), writer);
			} catch (Exception ex) {
				DSALogging.getInstance().writeLog(
						DSALogging.cError,
						"DSACompTreeServlet.doPost: Stylesheet Process Exception"
								+ ex.toString());
			}
			writer.close();
		}

		DSALogging.getInstance().writeLog(DSALogging.cInformation,
				"DSACompTreeServlet.doPost: exiting the block");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

}
