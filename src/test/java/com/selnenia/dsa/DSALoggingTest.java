/*
 * Checks the logger when its properties file does not exist, first logging to stderr and then
 * switching the target to the console.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The logger that DSAServlet starts from dsa.properties. */
public class DSALoggingTest
{
	@Test
	public void missingPropertiesFileThenTargetChangeKeepsStderrOpen()
	{
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			// With no file there is no output stream. After the switch, System.err must still
			// accept writes: checkError stays false and the new text follows the logged line.
			DSALogging log = DSALogging.getInstance("target/no-such-dsa.properties");
			assertNull(log.getOutputStream());
			log.setLogLevel(DSALogging.cError).setLogTargetMask(DSALogging.cStdError).writeLog(DSALogging.cError, "to stderr");
			log.setLogTargetMask(DSALogging.cConsole);
			System.err.print("still open");
			assertFalse(System.err.checkError());
			assertTrue(printed.toString(), printed.toString().endsWith("to stderr\nstill open"));
		} finally {
			System.setErr(err);
		}
	}
}
