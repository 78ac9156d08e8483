/*
 * Stand-in for the Xalan-1 API (not served by any registry): a compiled stylesheet that
 * transforms with JAXP.
 */
package org.apache.xalan.xslt;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;

public class StylesheetRoot
{
	private final Templates m_templates;

	StylesheetRoot(Templates templates)
	{
		m_templates = templates;
	}

	public void process(XSLTInputSource xml, XSLTResultTarget out) throws TransformerException
	{
		m_templates.newTransformer().transform(xml.m_source, out.m_result);
	}
}
