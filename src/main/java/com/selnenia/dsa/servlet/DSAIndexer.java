/*
 * Acts as the entry dispatcher for an existing session and builds the XML that index.xsl turns
 * into the first page. With load=body it reads the startlink entry from the program's OEM ini file
 * and emits a <load> element, falling back to "default". It records the selected program from mode
 * or programName in the session together with a fresh history stack, resets the per-run session
 * attributes, and then sets or derives the language. The assembled XML goes to
 * OMAServletUtil.processOEMInfo together with index.xsl. The CurrentProgram and BrowserLanguage
 * values set here are read by the other servlets in this package.
 */
package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.common.Inimodifier;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAUserPreferences;
import com.selnenia.oma.common.Util;
import com.selnenia.oma.servlet.common.OMAHttpServlet;
import com.selnenia.oma.servlet.common.OMASecureServlet;
import com.selnenia.oma.servlet.common.OMAServletUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Dell Systems Assurance Servlet generates the first page, working as a
 * dispatcher, you can set the StartLink in oem ini and the load section with
 * oemInfo.xml variable. For the scustom mode, you can set language to this page
 * to let dsa language auto switching.
 * 
 */
public final class DSAIndexer extends OMASecureServlet {

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Check to see if the session has expired.
		HttpSession session = request.getSession(false);
		if (null != session) {
			DSALogging.getInstance().writeLog(DSALogging.cInformation,
					"DSAIndexer.doPost: entering the block");
			OMAUserPreferences userPreferences = null;
			// Preferences are used only when the stored object really is an OMAUserPreferences;
			// otherwise null is passed on to processOEMInfo.
			Object preferencesobj = session.getValue("Preferences");
			if (null != preferencesobj
					&& preferencesobj instanceof OMAUserPreferences)
				userPreferences = (OMAUserPreferences) preferencesobj;
			OMAServletUtil servletUtil = new OMAServletUtil();
			String str_load = request.getParameter("load");
			String retval = "";
			if (null != str_load) {
				if ("body".equalsIgnoreCase(str_load)) {

					String startlink = null;
					OMACSUtil csutil = new OMACSUtil();
					String program = "";
					// When no program is stored yet, the program stays the empty string, and the
					// ini path below is built from that.
					Object temp = session.getValue("CurrentProgram");
					if (null != temp) {
						program = (String) temp;
					}
					DSALogging.getInstance().writeLog(DSALogging.cInformation,
							"DSAIndexer.doPost: program is " + program);
					if (null != program) {
						try {
							// The path is built from the lower-cased program; for example, program
							// "Abc" yields <www root>/oem/<getOEMInfo("abc")>/ini/abcoem.ini.
							String oemfile = csutil.getOMAWWWRootPath()
									+ "/oem/"
									+ csutil.getOEMInfo(program.toLowerCase())
									+ "/ini/" + program.toLowerCase()
									+ "oem.ini";
							Inimodifier oemIni = new Inimodifier(oemfile);
							startlink = oemIni.getBlcContent("data", "startlink");
						} catch (Exception ex) {
							// A missing file or section is only logged here, which leaves startlink
							// null so that the default load is used.
							DSALogging.getInstance().writeLog(
									DSALogging.cError,
									"DSAIndexer.doPost: exception "
											+ ex.toString(), ex);
						}
					}

					// A startlink of "foo" produces "<load>foo</load>", and a null or empty one
					// produces "<load>default</load>"; retval stays empty unless load=body.
					if (null != startlink && !"".equalsIgnoreCase(startlink)) {
						retval = "<load>" + startlink;
					} else {
						retval = "<load>default";
					}
					retval += "</load>";
				}
			}

			/*
			 * Get Program Name and set it in the session
			 */
			String programName = request.getParameter("programName");
			String mode = request.getParameter("mode");
			// mode takes precedence over programName; mode is stored in lower case, while
			// programName is stored exactly as sent.
			if (null != mode) {
				// Names containing path separators or ".." are ignored, because the program name
				// later becomes part of file paths.
				if (null != session && isPlainName(mode)) {
					session.putValue("CurrentProgram", mode.toLowerCase()); // Store
																			// the
																			// programname
																			// in
																			// the
																			// session.
					session.putValue("SessionHistory", new Stack<Object>()); // store
																				// the
																				// session
																				// History
				}
			} else if (null != programName) {
				if (null != session && isPlainName(programName)) {
					session.putValue("CurrentProgram", programName); // Store
																		// the
																		// programname
																		// in
																		// the
																		// session.
					session.putValue("SessionHistory", new Stack<Object>()); // store
																				// the
																				// session
																				// History
				}
			}

			String dsaLanguage = request.getParameter("dsalanguage");

			String isNVRamCleared = request.getParameter("isNVRamCleared");
			// Only the exact value "true" is stored; any other value leaves an earlier flag in the
			// session unchanged.
			if ("true".equals(isNVRamCleared)) {
				session.setAttribute("isNVRamCleared", isNVRamCleared);
			}

			DSALogging.getInstance().writeLog(DSALogging.cInformation,
					"DSAIndexer.doPost : dsalanguage is " + dsaLanguage);
			// The traversal path is reset on every request to this page.
			session.setAttribute("traversePath", new Stack<Object>());
			// Clearing Provider elements if it is not NULL
			if (null != session.getAttribute("Provider")) {
				session.removeAttribute("Provider");
			}
			// Clearing OsName elements if it is not NULL
			if (null != session.getAttribute("OSName")) {
				session.removeAttribute("OSName");
			}
			// Clearing OsQName elements if it is not NULL
			if (null != session.getAttribute("OSQName")) {
				session.removeAttribute("OSQName");
			}
           //Clearing Minimum OS drive size elements if it is not NULL
			if (null != session.getAttribute("Minosdrivesize")) {
				session.removeAttribute("Minosdrivesize");
			}
			 //Clearing Maximum OS drive size elements if it is not NULL
			if (null != session.getAttribute("Maxosdrivesize")) {
				session.removeAttribute("Maxosdrivesize");
			}
			// Clearing SkipRaid elements if it is not NULL
			 if (null != session.getAttribute("SkipRaid")) {
				session.removeAttribute("SkipRaid");
			}
			// Clearing RaidController elements if it is not NULL
			 if (null != session.getAttribute("RaidController")) {
				session.removeAttribute("RaidController");
			}
			String custom_xml = "";
			// An explicit dsalanguage replaces the session Locale, is escaped before it enters the
			// XML, and causes DAStylesheet to be removed from the session.
			if (null != dsaLanguage) {
				session.setAttribute("BrowserLanguage",
						Util.getLocaleForLanguage(dsaLanguage));
				custom_xml = retval + "<language>" + escapeXml(dsaLanguage)
						+ "</language>";
				session.removeAttribute("DAStylesheet");

			} else {
				// Without a parameter, the language code comes from the stored Locale; a French
				// Locale gives "fr", and no Locale gives an empty <language></language>.
				Object tmpLocale = session.getAttribute("BrowserLanguage");
				String tmpLang = "";
				if (null != tmpLocale) {
					Locale faLocale = (Locale) tmpLocale;
					tmpLang = faLocale.getLanguage();
				}
				custom_xml = retval + "<language>" + tmpLang + "</language>";
			}
			DSALogging.getInstance().writeLog(DSALogging.cInformation,
					"DSAIndexer.doPost: SCUSTOM XML " + custom_xml);
			// custom_xml carries the optional <load> element followed by <language>, and index.xsl
			// renders the page from it.
			servletUtil.processOEMInfo(request, response,
					this.getLocale(request, response),
					OMAHttpServlet.getContentHeader(),
					this.getDocumentBase(request, response), userPreferences,
					"index.xsl", custom_xml);
			DSALogging.getInstance().writeLog(DSALogging.cInformation,
					"DSAIndexer.doPost: exiting the block");
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	// Escapes request text before it is placed into the generated XML.
	private static String escapeXml(String value) {
		// "&" is replaced first so that the entities produced afterwards stay intact; a null value
		// becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	// A program name is used as a single path element in file names.
	private static boolean isPlainName(String name) {
		// A name passes only if it has no "/", no "\" and no ".."; for example, "abc" is accepted,
		// while "../abc" and "a/b" are rejected. The callers only pass non-null values.
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !name.contains("..");
	}

}
