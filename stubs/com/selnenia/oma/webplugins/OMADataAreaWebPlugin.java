/*
 * Stand-in for the host framework's data-area plugin base (the host is not part of this project):
 * the host's /servlet/DataArea sets m_sUserRights, then writes getXMLString. By default that is
 * getXMLStringFromWebPlugin inside <OMA>, rendered through getXSLPath().
 */
package com.selnenia.oma.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAStylesheetLoader;

import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

public abstract class OMADataAreaWebPlugin
{
	/** The signed-in user's rights, set by the host before getXMLString. */
	public String m_sUserRights = "";

	public abstract int getRequiredUserRights();

	public abstract String getXSLPath();

	public abstract String getXMLStringFromWebPlugin(HttpServletRequest request);

	public abstract String getHelpContextName(HttpServletRequest request);

	public String getXMLString(HttpServletRequest request)
	{
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>" + getXMLStringFromWebPlugin(request) + "</OMA>";
		StringWriter out = new StringWriter();
		try {
			new OMAStylesheetLoader(getXSLPath()).process(new StringReader(xml), out);
		} catch (Exception ex) {
			OMALogging.getInstance().write(1, "OMADataAreaWebPlugin.getXMLString: " + ex);
			return "";
		}
		String page = out.toString();
		return (page.indexOf("?>") > 0) ? page.substring(page.lastIndexOf("?>") + 2) : page;
	}

	public String getXSLDocPath(String app, String type, String file)
	{
		return new OMACSUtil().getXSLDocPath(null, app, type, file);
	}
}
