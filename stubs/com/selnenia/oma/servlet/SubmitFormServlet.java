/*
 * Stand-in for the host framework's /servlet/SubmitForm (the host is not part of this project).
 * plugin=<class> names a submit plugin; for a session with the required rights the browser is sent
 * to the page that the plugin's setDataFromForm returns.
 */
package com.selnenia.oma.servlet;

import com.selnenia.oma.servlet.common.OMAHttpServlet;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitFormServlet extends OMAHttpServlet
{
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		Object plugin = DataAreaServlet.createPlugin(request, response);
		if (!(plugin instanceof OMASubmitWebPlugin))
			return;
		OMASubmitWebPlugin submit = (OMASubmitWebPlugin) plugin;
		if (null == DataAreaServlet.signedInRights(request, response, submit.getRequiredUserRights()))
			return;
		String page = submit.setDataFromForm(request);
		if (null == page || "".equals(page))
			response.setStatus(HttpServletResponse.SC_NO_CONTENT);
		else
			response.sendRedirect(page);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doPost(request, response);
	}
}
