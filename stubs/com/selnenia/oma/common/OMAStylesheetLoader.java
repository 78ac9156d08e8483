/*
 * Stand-in for the host framework's stylesheet loader (the host is not part of this project).
 * Takes a stylesheet path or inline "<?xml" stylesheet text and hands both on to XSLValidator.
 */
package com.selnenia.oma.common;

import com.selnenia.dsa.XSLValidator;

import java.io.Reader;
import java.io.Writer;

public class OMAStylesheetLoader
{
	private final XSLValidator m_validator;

	public OMAStylesheetLoader(String stylesheet)
	{
		m_validator = new XSLValidator(stylesheet);
	}

	public void process(Reader xml, Writer out) throws Exception
	{
		m_validator.process(xml, out);
	}
}
