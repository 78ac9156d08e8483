package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class EntryPagesTest
{
	@BeforeClass
	public static void startApplication() throws Exception
	{
		TestHost.start();
	}

	@Test
	public void newUserWalksFromEntryToStartPage() throws Exception
	{
		TestHost browser = new TestHost();
		TestHost.Reply reply = browser.get("/servlet/DSA");
		assertEquals(302, reply.status);
		assertEquals("/servlet/StartEULA", TestHost.target(reply));
		assertTrue(browser.get("/servlet/StartEULA").body.contains("/servlet/EULA?mode=starteula"));
		assertTrue(browser.get("/servlet/EULA?mode=starteula").body.contains("mode=processeula&amp;language=fr"));
		reply = browser.get("/servlet/EULA?mode=processeula&language=fr");
		assertTrue(reply.body.contains("name=\"dsalanguage\"") && reply.body.contains("value=\"fr\""));
		reply = browser.post("/servlet/DSA", "dsalanguage=fr");
		assertTrue(reply.body.contains("/servlet/DSABegin?DSA"));
		assertTrue(reply.body.contains("name=\"isNVRamCleared\" value=\"true\""));
		reply = browser.post("/servlet/DSABegin?DSA", "mode=dsa&user=root&password=&dsalanguage=fr&isNVRamCleared=true");
		assertTrue(reply.body.contains("/servlet/DSACompTree?mode=startdsa"));
		reply = browser.get("/servlet/DSAIndexer?load=body");
		assertTrue(reply.body.contains("component=dsastartpage"));
		assertTrue(browser.get("/servlet/DSACompTree?mode=startdsa").body.contains("component=systools"));
	}
}
