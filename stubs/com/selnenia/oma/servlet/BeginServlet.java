/*
 * Stand-in for the host framework's sign-in, /servlet/DSABegin (the host is not part of this
 * project; no password is checked). Starts a new session for root with full rights and the
 * browser's language, then hands the posted fields to /servlet/DSAIndexer.
 */
package com.selnenia.oma.servlet;

import com.selnenia.oma.servlet.common.OMAHttpServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class BeginServlet extends OMAHttpServlet
{
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		HttpSession session = request.getSession(false);
		if (null != session)
			session.invalidate();
		session = request.getSession(true);
		session.setAttribute("UserRights", Integer.valueOf(7));
		session.setAttribute("UserInfo", "root");
		session.setAttribute("BrowserLanguage", request.getLocale());
		request.getRequestDispatcher("/servlet/DSAIndexer").forward(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doPost(request, response);
	}
}
