/*
 * Renders the EULA pages, but only for a session that carries the "eulasession" marker; any other
 * session is invalidated and redirected to the reload page. "starteula" uses the fixed
 * starteula.xsl, while "processeula" picks a locale-specific processeula.xsl from the language
 * parameter and also embeds that language in the XML. When the program has OEM information, that
 * XML is appended inside <OMA> before the selected stylesheet writes the page to the response.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.common.Util;
import com.selnenia.oma.servlet.common.OMAHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 
 * Dell Systems Assurance Servlet generates the dell EULA page according to the
 * oemInfo file and current language option.
 * 
 */
public final class DSAEULAServlet extends OMAHttpServlet {

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		DSALogging.getInstance().writeLog(DSALogging.cInformation,
				"DSAEULAServlet.doPost: entering the block");
		HttpSession session = request.getSession(false);
		if (null != session) {
			// Without the EULA marker the session is discarded and the browser is sent to
			// /dsa/reloaddsa.html; the return stops any body from being written.
			if (null == session.getAttribute("eulasession")) {
				session.invalidate();
				response.setStatus(302); // return code 302: redirect
				response.setHeader("Location", "/dsa/reloaddsa.html");
				return;
			}
			response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
			response.setHeader("Cache-Control", "no-store"); // HTTP 1.1
			response.setHeader("Pragma", "no-cache"); // HTTP 1.0
			response.setHeader("Expires", "-1"); // Prevents caching at the
													// proxy server
			response.setContentType((String) session
					.getAttribute("contenttype"));
			// The content type comes from the session's "contenttype" attribute rather than from
			// the shared content header.
			PrintWriter writer = response.getWriter();
			OMACSUtil csUtil = new OMACSUtil();
			String program = (String) session.getAttribute("CurrentProgram");
			String mode = request.getParameter("mode");
			String xslfile = "";
			String languagexml = "";

			if ("starteula".equalsIgnoreCase(mode)) {
				xslfile = csUtil.getOMAXSLRootPath()
						+ "/dsa/template/web/starteula.xsl";
			} else if ("processeula".equalsIgnoreCase(mode)) {
				String language = request.getParameter("language");
				// The language text is escaped so that a value containing < or & cannot break the
				// generated XML; a missing parameter becomes the text "null".
				languagexml = "<Language>" + escapeXml(language) + "</Language>";
				// The same language string selects the Locale, and through it the localized
				// processeula.xsl.
				xslfile = csUtil.getXSLDocPath(
						Util.getLocaleForLanguage(language),
						program, "web", "processeula.xsl");
			}
			OMAStylesheetLoader xsl = new OMAStylesheetLoader(xslfile);
			String oemInfo = csUtil.getOEMInfoXML(program);
			String xmlstring;
			// An empty OEM result leaves only the optional <Language> element inside <OMA>.
			if (oemInfo.compareTo("") != 0) {
				xmlstring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>"
						+ languagexml + oemInfo + "</OMA>";
			} else {
				xmlstring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>"
						+ languagexml + "</OMA>";
			}
			DSALogging.getInstance().writeLog(DSALogging.cDebug,
					"DSAEULAServlet.doPost: final xml is:\n" + xmlstring);
			try {
				// Stylesheet failures are logged at level 1 and not rethrown, so the response may
				// be empty or partial.
				xsl.process(new StringReader(xmlstring), writer);
			} catch (Exception ex) {
				DSALogging.getInstance().writeLog(
						DSALogging.cError,
						"DSAEULAServlet.doPost: Stylesheet Process Exception"
								+ ex.toString());
			}
			writer.close();
		}

		DSALogging.getInstance().writeLog(DSALogging.cInformation,
				"DSAEULAServlet.doPost: exiting the block");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	// Escapes request text before it is placed into the generated XML.
	private static String escapeXml(String value) {
		// "&" is replaced first so that the entities added by the later replacements are not
		// escaped again; for example, "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are,
		// which is enough for element text.
		return String.valueOf(value).replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

}
