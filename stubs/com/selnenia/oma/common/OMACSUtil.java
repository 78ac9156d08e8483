/*
 * Stand-in for the host framework's path and OEM helper (the host is not part of this project).
 * The www root and the XSL root come from the settings oma.wwwroot and oma.xslroot. OEM files are
 * optional and live under <www root>/oem/<program>/: oeminfo.xml, and ini/<program>oem.ini.
 */
package com.selnenia.oma.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class OMACSUtil
{
	public String getOMAWWWRootPath()
	{
		return new File(System.getProperty("oma.wwwroot", "src/main/webapp")).getAbsolutePath();
	}

	public String getOMAXSLRootPath()
	{
		return new File(System.getProperty("oma.xslroot", "src/main/xsl")).getAbsolutePath();
	}

	/** Gives <xsl root>/<app>/template/<type>/<file>; one view serves every locale. */
	public String getXSLDocPath(Locale locale, String app, String type, String file)
	{
		return getOMAXSLRootPath() + "/" + app + "/template/" + type + "/" + file;
	}

	/** The program's OEM folder name, or "" when the program has no OEM folder. */
	public String getOEMInfo(String program)
	{
		return new File(getOMAWWWRootPath() + "/oem/" + program).isDirectory() ? program : "";
	}

	/** The program's OEM XML without its declaration, or "" when there is none. */
	public String getOEMInfoXML(String program)
	{
		File file = new File(getOMAWWWRootPath() + "/oem/" + program + "/oeminfo.xml");
		if (!file.isFile())
			return "";
		try {
			String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			return xml.startsWith("<?xml") ? xml.substring(xml.indexOf("?>") + 2) : xml;
		} catch (IOException ex) {
			OMALogging.getInstance().write(1, "OMACSUtil.getOEMInfoXML: " + ex);
			return "";
		}
	}

	/** The text of the first <tag> element in xml, or "". */
	public String getAstrFromXML(String xml, String tag)
	{
		int start = xml.indexOf("<" + tag + ">");
		int end = xml.indexOf("</" + tag + ">");
		if (start < 0 || end < start)
			return "";
		return xml.substring(start + tag.length() + 2, end);
	}
}
