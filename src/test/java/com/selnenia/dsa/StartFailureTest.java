/*
 * Starts the application with a corrupted cmd-config.xml and checks that the entry page reports
 * the configuration load failure.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartFailureTest
{
	@BeforeClass
	public static void startWithBrokenCommandFile() throws Exception
	{
		TestHost.start("cmd-config.xml");
	}

	@Test
	public void failedLoadShowsErrorPage() throws Exception
	{
		assertTrue(new TestHost().get("/servlet/DSA").body.contains("Unable to load XMLRPC Server Configuration"));
	}
}
