/*
 * Stand-in for the host framework's /servlet/DataArea (the host is not part of this project).
 * plugin=<class> names a data-area plugin; a session whose UserRights cover the plugin's required
 * rights gets the plugin's page, framed with the help context the plugin names.
 */
package com.selnenia.oma.servlet;

import com.selnenia.oma.servlet.common.OMAHttpServlet;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DataAreaServlet extends OMAHttpServlet
{
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		Object plugin = createPlugin(request, response);
		if (!(plugin instanceof OMADataAreaWebPlugin))
			return;
		OMADataAreaWebPlugin dataArea = (OMADataAreaWebPlugin) plugin;
		Integer rights = signedInRights(request, response, dataArea.getRequiredUserRights());
		if (null == rights)
			return;
		dataArea.m_sUserRights = rights.toString();
		response.setContentType(getContentHeader());
		String page = dataArea.getXMLString(request);
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>Server Set-up</title></head><body>");
		out.println(page);
		out.println("<p class=\"help\">Help: " + dataArea.getHelpContextName(request) + "</p>");
		out.println("</body></html>");
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}

	/** A new instance of the class named by plugin, or null after answering 404. */
	static Object createPlugin(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		try {
			return Class.forName(request.getParameter("plugin")).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No plugin " + request.getParameter("plugin"));
			return null;
		}
	}

	/** The session's UserRights when they hold every required bit, or null after answering 401/403. */
	static Integer signedInRights(HttpServletRequest request, HttpServletResponse response, int required) throws IOException
	{
		HttpSession session = request.getSession(false);
		Object rights = (null == session) ? null : session.getAttribute("UserRights");
		if (!(rights instanceof Integer)) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Sign in first");
			return null;
		}
		if ((((Integer) rights).intValue() & required) != required) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Not allowed");
			return null;
		}
		return (Integer) rights;
	}
}
