/*
 * Checks the XSL wrappers against one small stylesheet and XML input. Both Xalan adapters load the
 * stylesheet file and must produce identical text. XSLValidator takes either a file path, which it
 * reloads when the file's modification time changes, or inline stylesheet text. Errors from
 * loading appear only when process is called.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

public class XSLValidatorTest
{
	/**
	 * The closing stylesheet tag is left off so file tests append it. The inline test checks that
	 * XSLValidator adds it. The template matches /A and writes got followed by B's text.
	 */
	private static final String XSL = "<?xml version=\"1.0\"?>"
			+ "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\"/><xsl:template match=\"/A\">got <xsl:value-of select=\"B\"/></xsl:template>";
	private static final String XML = "<A><B>x</B></A>";

	private static String run(IXSLValidator validator, String file) throws Exception
	{
		validator.load(file);
		StringWriter out = new StringWriter();
		validator.process(new StringReader(XML), out);
		return out.toString();
	}

	@Test
	public void bothAdaptersGiveTheSameOutput() throws Exception
	{
		File file = File.createTempFile("view", ".xsl");
		file.deleteOnExit();
		Files.write(file.toPath(), (XSL + "</xsl:stylesheet>").getBytes());
		assertEquals("got x", run(new XSLValidatorXalan2(), file.getPath()));
		assertEquals("got x", run(new XSLValidatorXalan1(), file.getPath()));
	}

	@Test
	public void changedStylesheetFileIsReloadedBeforeTheNextTransform() throws Exception
	{
		File file = File.createTempFile("view", ".xsl");
		file.deleteOnExit();
		Files.write(file.toPath(), (XSL + "</xsl:stylesheet>").getBytes());
		XSLValidator validator = new XSLValidator(file.getPath());
		StringWriter out = new StringWriter();
		validator.process(new StringReader(XML), out);
		// The modification time is pushed two seconds ahead so the rewritten file reads as newer
		// even within one timestamp unit. Both runs write to the same writer, so the result joins
		// both outputs.
		Files.write(file.toPath(), (XSL.replace("got ", ", now ") + "</xsl:stylesheet>").getBytes());
		file.setLastModified(file.lastModified() + 2000);
		validator.process(new StringReader(XML), out);
		assertEquals("got x, now x", out.toString());
	}

	@Test
	public void inlineStylesheetGetsItsClosingTag() throws Exception
	{
		StringWriter out = new StringWriter();
		new XSLValidator(XSL).process(new StringReader(XML), out);
		assertEquals("got x", out.toString());
	}

	@Test
	public void loadErrorsReachProcess()
	{
		// Neither constructor fails; a missing file or broken stylesheet is reported by the first
		// process call.
		XSLValidator missing = new XSLValidator(new File("target/no-such-view.xsl").getPath());
		assertThrows(FileNotFoundException.class, () -> missing.process(new StringReader(XML), new StringWriter()));
		// Xalan's factory only reports a malformed stylesheet, so the failure comes from the transform
		XSLValidator broken = new XSLValidator(XSL.replace("</xsl:template>", ""));
		assertThrows(Exception.class, () -> broken.process(new StringReader(XML), new StringWriter()));
	}
}
