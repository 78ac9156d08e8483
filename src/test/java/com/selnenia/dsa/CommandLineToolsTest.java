/*
 * Runs the project's command-line entry points in-process and checks what they print. output
 * points System.out and System.err at one shared in-memory buffer, runs a Tool lambda, and puts
 * both streams back in a finally block, so a tool that throws still leaves the console as it was.
 * The captured text is then searched for marker lines or has its markers counted. Every test
 * passes paths relative to the project root, so the tests must run from that directory.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnenia.generic.test.GenericFrameworkTester;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class CommandLineToolsTest
{
	/**
	 * Lets a lambda call a main method that declares checked exceptions, which Runnable would not
	 * allow.
	 */
	private interface Tool
	{
		void run() throws Exception;
	}

	/** What a command-line tool prints on stdout and stderr. */
	private static String output(Tool tool) throws Exception
	{
		// The real streams are kept so they can be restored. Both replacements write to the same
		// autoflushing buffer, so stdout and stderr lines come out interleaved in the order they
		// were printed.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			tool.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	@Test
	public void xslValidatorRunsEveryViewOnItsSample() throws Exception
	{
		String printed = output(() -> XSLValidator.main(new String[] { "src/main/xsl", "src/test/resources/xml" }));
		// Passing the printed text as the message makes a failure show the whole run. A missing
		// sample or an empty main error line fails the test.
		assertFalse(printed, printed.contains("There is no XML File") || printed.contains("XSLValidator.main: \n"));
		// Counts the view stylesheets and expects six temporary-stylesheet builds for each one, so
		// 3 views would need 18. split with limit -1 keeps trailing empty pieces, so the number of
		// pieces minus one is the number of occurrences.
		int views = new File("src/main/xsl/dsa/template/web").list().length;
		assertEquals(6 * views, printed.split("buildTempXSL: XSL input=", -1).length - 1);
	}

	@Test
	public void xslValidatorIncludesTheEnglishPartsOnceForEnglish() throws Exception
	{
		// Builds a minimal tree in which the view calls a named template that is defined only in
		// the en copy of the view. The transform can therefore succeed only if that English part
		// is pulled in.
		Path xsl = Files.createTempDirectory("xsl"), xml = Files.createTempDirectory("xml");
		Files.createDirectories(xsl.resolve("dsa/template/web"));
		Files.createDirectories(xsl.resolve("dsa/template/en/web"));
		String header = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">";
		Files.write(xsl.resolve("dsa/template/web/v.xsl"), (header + "<xsl:template match=\"/\"><xsl:call-template name=\"title\"/></xsl:template></xsl:stylesheet>").getBytes());
		Files.write(xsl.resolve("dsa/template/en/web/v.xsl"), (header + "<xsl:template name=\"title\">T</xsl:template></xsl:stylesheet>").getBytes());
		Files.write(xml.resolve("v.xml"), "<A/>".getBytes());
		String printed = output(() -> XSLValidator.main(new String[] { xsl.toString(), xml.toString() }));
		assertFalse(printed, printed.contains("XSLValidator.main:"));
		assertEquals(6, printed.split("XSLValidator.getStylesheet: Wait time", -1).length - 1);
	}

	@Test
	public void genericFrameworkTesterLoadsTheShippedConfiguration() throws Exception
	{
		// The shipped command file is expected to be reported as lacking entries, while components
		// and commands are still listed.
		String printed = output(() -> GenericFrameworkTester.main(new String[] { "src/main/dsa/ini/webplugin-config.xml",
				"src/main/dsa/ini/cmd-config.xml" }));
		assertTrue(printed.contains("Component Name -> dsastartpage"));
		assertTrue(printed.contains("Command Name -> getboottype"));
		assertTrue(printed.contains("cmd-config.xml content is not correct. It lacks some entries."));
	}

	@Test
	public void dsaUtilsSelfTestPrintsItsAnswers() throws Exception
	{
		// Runs the self-test with no arguments and checks for four of its numbered answer lines.
		String printed = output(() -> com.selnenia.dsa.webplugins.DSAUtils.main(new String[0]));
		assertTrue(printed, printed.contains("00---------------0") && printed.contains("11---------------kjdskjds")
				&& printed.contains("3---------------true") && printed.contains("4---------------Jordan"));
	}
}
