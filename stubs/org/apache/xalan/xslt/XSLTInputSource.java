/*
 * Stand-in for the Xalan-1 API (not served by any registry): an input handed on to a JAXP
 * StreamSource.
 */
package org.apache.xalan.xslt;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.stream.StreamSource;

public class XSLTInputSource
{
	final StreamSource m_source;

	public XSLTInputSource(Reader reader)
	{
		m_source = new StreamSource(reader);
	}

	public XSLTInputSource(InputStream stream)
	{
		m_source = new StreamSource(stream);
	}
}
