/*
 * Stand-in for the host framework's submit plugin base (the host is not part of this project):
 * the host's /servlet/SubmitForm redirects to what setDataFromForm returns.
 */
package com.selnenia.oma.webplugins;

import javax.servlet.http.HttpServletRequest;

public abstract class OMASubmitWebPlugin
{
	public abstract int getRequiredUserRights();

	public abstract String setDataFromForm(HttpServletRequest request);

	public abstract String getXMLStringFromWebPlugin(HttpServletRequest request);
}
