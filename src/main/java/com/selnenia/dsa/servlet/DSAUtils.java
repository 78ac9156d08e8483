/*
 * Holds an XML-like string in a buffer and answers questions about it with plain substring
 * searches, not a parser. It can read the text of the first matching tag, check whether a name
 * occurs, test the SMStatus result code and append new tags. It is a separate class from the
 * DSAUtils in the webplugins package that DSAServlet and SwitchToDSAServlet call.
 */
package com.selnenia.dsa.servlet;

import javax.servlet.http.HttpServletRequest;

public class DSAUtils
{
	private StringBuffer xmlString;
	public static HttpServletRequest request;
	public static String raidInfo;
	public static String raidController;

	public DSAUtils (String input)
	{
		xmlString = new StringBuffer (input);
	}

	/**
	 * Matches only the exact "<name>" form, so a tag carrying attributes is not found; returns
	 * null when either tag is absent. Example: for "<R><Set>true</Set></R>" and "Set", startIndex
	 * 3 and endIndex 12 give "<Set>true", and the text after its first '>' is "true".
	 */
	public String getTagValue (String tagName)
	{
		String startTag = new StringBuffer ().append ("<").append (tagName).append (">").toString (); 
		String endTag = new StringBuffer ().append ("</").append (tagName).append (">").toString ();

		int startIndex = xmlString.toString ().indexOf (startTag);
		int endIndex = xmlString.toString ().indexOf (endTag);
		String retString = null;

		if (startIndex >= 0 && endIndex > 0)
		{
			String startitem = xmlString.substring (startIndex, endIndex);
			retString = startitem.substring (startitem.indexOf ('>') + 1);
		}

		return retString;
	}

	public boolean tagExists (String tagName)
	{
		// The name is searched as plain text anywhere, so a match inside content or inside a
		// longer name also counts.
		if (xmlString.toString ().startsWith (tagName) || xmlString.toString ().indexOf (tagName) > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// Prints the attribute section of the tag; always returns null
	public String getTagAttrValue (String tagName, String attrName)
	{
		String startAttrSection = xmlString.substring (xmlString.toString ().indexOf (tagName));

		System.out.println ("STARTATTRSECTION "+startAttrSection);

		String endAttrSection = startAttrSection.substring (0, startAttrSection.indexOf (">"));

		System.out.println ("ENDATTRSECTION "+endAttrSection);

		String trimmedSection = endAttrSection.trim ();

		String attributes = trimmedSection.substring (trimmedSection.indexOf (" "));

		System.out.println ("ATTRIBUTES "+trimmedSection);
		System.out.println ("ATTRSTART"+attributes);

		if (null != attributes)
		{
			attributes = attributes.trim ();
			attributes = attributes.substring (attributes.indexOf ("=") + 1);
			attributes = attributes.replace ('"',' ');
			attributes = attributes.trim ();
			System.out.println ("ATTRSTART"+"["+attributes+"]");
		}

		return null;
	}

	// To check if document has errors.
	public boolean isError ()
	{
		String startTag = "<SMStatus>"; 
		String endTag = "</SMStatus>";

		int startIndex = xmlString.toString ().indexOf (startTag);
		int endIndex = xmlString.toString ().indexOf (endTag);

		// Returns false only when SMStatus holds exactly "0"; a missing tag or any other value
		// counts as an error.
		if (startIndex >= 0 && endIndex > 0)
		{
			String startitem = xmlString.substring (startIndex, endIndex);

			if ("0".equals (startitem.substring (startitem.indexOf ('>') + 1)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends at the very end with no escaping, so it lands after any closing root element already
	 * in the buffer.
	 */
	public void addTag (String tagName, String value)
	{
		xmlString.append ("<").append (tagName).append (">");
		xmlString.append (value).append ("</").append (tagName).append (">");
	}

	public String getXMLString ()
	{
		return xmlString.toString ();
	}

	public static void  unitTest (String args[])
	{
		DSAUtils dsaUtils = new DSAUtils ("<DD><OO></OO><SMStatus sdkjh=\"kjdskjds\" attr = \"value\">0</SMStatus></DD>");
	}
}
