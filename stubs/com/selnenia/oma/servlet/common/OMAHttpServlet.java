/*
 * Stand-in for the host framework's servlet base (the host is not part of this project).
 */
package com.selnenia.oma.servlet.common;

import javax.servlet.http.HttpServlet;

public abstract class OMAHttpServlet extends HttpServlet
{
	public static String getContentHeader()
	{
		return "text/html; charset=UTF-8";
	}
}
