/*
 * Stand-in for the host framework's servlet helper (the host is not part of this project):
 * renders the program's OEM XML and the servlet's own XML, inside <OMA>, with the named view.
 */
package com.selnenia.oma.servlet.common;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.common.OMAUserPreferences;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OMAServletUtil
{
	public void processOEMInfo(HttpServletRequest request, HttpServletResponse response, Locale locale,
			String contentHeader, String documentBase, OMAUserPreferences preferences, String xslName,
			String customXML) throws ServletException, IOException
	{
		String program = (String) request.getSession(false).getAttribute("CurrentProgram");
		OMACSUtil csUtil = new OMACSUtil();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>" + csUtil.getOEMInfoXML(program) + customXML + "</OMA>";
		response.setContentType(contentHeader);
		try {
			new OMAStylesheetLoader(csUtil.getXSLDocPath(locale, program, "web", xslName))
					.process(new StringReader(xml), response.getWriter());
		} catch (Exception ex) {
			throw new ServletException("OMAServletUtil.processOEMInfo: " + xslName, ex);
		}
	}
}
