/*
 * Drives the entry, license, sign-in, error and data-area servlets over HTTP through TestHost,
 * against one application started once per JVM. The tests read or set the back end's machine
 * properties to steer the pages and to check them. Each TestHost has its own cookies and therefore
 * its own session; signedIn posts the root sign-in in English. Language is blanked before every
 * test because the entry path depends on it and some tests set it.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnenia.dsa.webplugins.ErrorWebPlugin;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntryPagesTest
{
	/**
	 * Where a failing submit redirects; it is also fetched directly to read the error text.
	 */
	private static final String ERROR_PAGE = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin";

	@BeforeClass
	public static void startApplication() throws Exception
	{
		TestHost.start();
	}

	@Before
	public void languageUnset()
	{
		// An empty Language sends a new visitor through the license pages.
		TestHost.machine().setProperty("Language", "");
	}

	private static TestHost signedIn() throws Exception
	{
		TestHost browser = new TestHost();
		browser.post("/servlet/DSABegin?DSA", "mode=dsa&user=root&password=&dsalanguage=en");
		return browser;
	}

	/**
	 * Walks the first visit. The entry redirects to the license start, the license selects fr, and
	 * the language form posts to sign-in with NVRAM cleared. Sign-in links to the component tree
	 * and the indexer, and the tree shows system tools and the keyboard language taken from
	 * machine state.
	 */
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
		assertTrue(reply.body.contains("/servlet/DSAIndexer?load=body"));
		reply = browser.get("/servlet/DSAIndexer?load=body");
		assertTrue(reply.body.contains("component=dsastartpage"));
		reply = browser.get("/servlet/DSACompTree?mode=startdsa");
		assertTrue(reply.body.contains("component=systools"));
		assertTrue(reply.body.contains("Keyboard: " + TestHost.machine().getProperty("KeyboardLanguage")));
	}

	@Test
	public void entryWithLanguageSetPostsItToSignIn() throws Exception
	{
		TestHost.machine().setProperty("Language", "de");
		String body = new TestHost().get("/servlet/DSA").body;
		assertTrue(body.contains("\"/servlet/DSABegin?DSA\""));
		assertTrue(body.contains("name=\"dsalanguage\" value=\"de\"") && body.contains("name=\"isNVRamCleared\" value=\"false\""));
	}

	/**
	 * A reboot request from an unsigned browser is ignored, and that browser gets 401 on a data
	 * page. The same request from a signed-in session sets RebootRequested. Both language
	 * parameters reach the machine even without signing in.
	 */
	@Test
	public void entryParametersReachTheBackEnd() throws Exception
	{
		TestHost browser = new TestHost();
		TestHost.machine().remove("RebootRequested");
		browser.get("/servlet/DSA?reboot=1");
		assertNull(TestHost.machine().getProperty("RebootRequested"));
		assertEquals(401, browser.get(TestHost.PAGE + "datetime").status);
		signedIn().get("/servlet/DSA?reboot=1");
		assertEquals("dsareboot", TestHost.machine().getProperty("RebootRequested"));
		browser.get("/servlet/DSA?language=xx");
		assertEquals("xx", TestHost.machine().getProperty("KeyboardLanguage"));
		browser.get("/servlet/DSA?dsalanguage=xx");
		assertEquals("xx", TestHost.machine().getProperty("Language"));
	}

	/**
	 * Once a session has signed in, the license start page redirects it to the reload page, which
	 * is then served with status 200.
	 */
	@Test
	public void otherSessionOnEulaIsSentToReloadPage() throws Exception
	{
		TestHost browser = signedIn();
		TestHost.Reply reply = browser.get("/servlet/EULA?mode=starteula");
		assertEquals(302, reply.status);
		assertEquals("/dsa/reloaddsa.html", TestHost.target(reply));
		assertEquals(200, browser.get("/dsa/reloaddsa.html").status);
	}

	/**
	 * A bad date makes the back end fail. The submit redirects to the error page, which shows the
	 * back end's message and the error help code. When called with no session, the error plugin
	 * renders an empty string.
	 */
	@Test
	public void failingSubmitShowsTheBackEndsError() throws Exception
	{
		TestHost browser = signedIn();
		TestHost.Reply reply = browser.post(TestHost.SUBMIT + "setdatetime", "dsa_date=bad&dsa_time=10:00&timezone=UTC");
		assertEquals(302, reply.status);
		assertEquals(ERROR_PAGE, TestHost.target(reply));
		reply = browser.get(ERROR_PAGE);
		assertTrue(reply.body.contains("The date must be MM/DD/YYYY and the time HH:MM"));
		assertTrue(reply.body.contains("Help: errorpagehelp"));
		assertEquals("", new ErrorWebPlugin().getXMLStringFromWebPlugin(
				TestRequest.of(new HashMap<String, String>(), new HashMap<String, Object>(), null)));
	}

	/**
	 * Back reads the page that push=true saved. docLocationForDSA carries that page's URL with &
	 * written as %5E, and the redirect must lead back to it exactly.
	 */
	@Test
	public void dataAreaNeedsSessionAndBackReturnsToPushedPage() throws Exception
	{
		assertEquals(401, new TestHost().get(TestHost.PAGE + "datetime").status);
		TestHost browser = signedIn();
		String from = TestHost.PAGE + "osselect";
		assertEquals(200, browser.get(TestHost.PAGE + "datetime&push=true&docLocationForDSA=" + from.replace("&", "%5E")).status);
		TestHost.Reply reply = browser.get("/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin");
		assertEquals(302, reply.status);
		assertEquals(from, TestHost.target(reply));
	}
}
