/*
 * Stand-in for the Xalan-1 API (not served by any registry): makes processors that hand on to JAXP.
 */
package org.apache.xalan.xslt;

public class XSLTProcessorFactory
{
	public static XSLTProcessor getProcessor()
	{
		return new XSLTProcessor();
	}
}
