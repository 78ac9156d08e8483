/*
 * Stand-in for the Xalan-1 API (not served by any registry): compiles a stylesheet with JAXP.
 */
package org.apache.xalan.xslt;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

public class XSLTProcessor
{
	public StylesheetRoot processStylesheet(XSLTInputSource stylesheet) throws TransformerConfigurationException
	{
		return new StylesheetRoot(TransformerFactory.newInstance().newTemplates(stylesheet.m_source));
	}
}
