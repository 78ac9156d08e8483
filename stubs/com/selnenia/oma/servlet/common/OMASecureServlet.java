/*
 * Stand-in for the host framework's signed-in servlet base (the host is not part of this project).
 */
package com.selnenia.oma.servlet.common;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class OMASecureServlet extends OMAHttpServlet
{
	/** The session's BrowserLanguage, else the browser's own. */
	public Locale getLocale(HttpServletRequest request, HttpServletResponse response)
	{
		HttpSession session = request.getSession(false);
		Object locale = (null == session) ? null : session.getAttribute("BrowserLanguage");
		return (locale instanceof Locale) ? (Locale) locale : request.getLocale();
	}

	public String getDocumentBase(HttpServletRequest request, HttpServletResponse response)
	{
		return request.getContextPath() + "/";
	}
}
