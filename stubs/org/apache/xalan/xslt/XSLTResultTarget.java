/*
 * Stand-in for the Xalan-1 API (not served by any registry): an output handed on to a JAXP
 * StreamResult.
 */
package org.apache.xalan.xslt;

import java.io.Writer;

import javax.xml.transform.stream.StreamResult;

public class XSLTResultTarget
{
	final StreamResult m_result;

	public XSLTResultTarget(Writer writer)
	{
		m_result = new StreamResult(writer);
	}
}
