/*
 * Walks the OS interview, summary, copy progress and final pages for each OS family over HTTP.
 * Each test signs in afresh with TestHost.signInWithOS on the shared application. page fetches a
 * data-area page that must answer 200 and asserts each expected fragment, with the body in the
 * failure message. Progress is driven by setting the back end's Progress property between page
 * loads. Machine state is not reset between tests, so each test sets the properties it reads.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The OS interview, summary, copy progress and final pages, walked as a user. */
public class WizardInstallTest
{
	/**
	 * The page a negative progress value links to.
	 */
	private static final String ERROR = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin";

	@BeforeClass
	public static void startApplication() throws Exception
	{
		TestHost.start();
	}

	private static String page(TestHost browser, String component, String... expected) throws Exception
	{
		String body = browser.page(component);
		for (String text : expected)
			assertTrue(text + " in " + body, body.contains(text));
		return body;
	}

	@Test
	public void windowsInterviewExpressAndAdvancedThenSetOSInterview() throws Exception
	{
		TestHost browser = TestHost.signInWithOS("Windows Server 2003");
		// An empty interview submit for Windows leads to the express interview. The express page
		// links to the advanced mode, which has its own view and help code.
		assertEquals(TestHost.PAGE + "wininterview&mode=express", browser.submit("interview", ""));
		page(browser, "wininterview&mode=express", "id=\"wininterview\"", "Windows Server 2003 interview", "<option value=\"SP2\">",
				"Broadcom NetXtreme 5704 Port 1", "name=\"DeploymentInfo+Owner+Name\"", "component=wininterview&amp;mode=advanced",
				"Help: interviewwindows2000helpe");
		page(browser, "wininterview&mode=advanced", "id=\"winadvinterview\"", "name=\"DeploymentInfo+Network+IPAddress\"",
				"Help: interviewwindows2000helpa");
		// The interview answers are posted field by field, and the submit leads on to the summary.
		assertEquals(TestHost.PAGE + "ossummary", browser.submit("setosinterview",
				TestHost.form("DeploymentInfo+Owner+Name", "Ann", "DeploymentInfo+Network+ShareType", "SMB")));
	}

	@Test
	public void linuxAndNetWareInterviewsThroughCmdUtilPage() throws Exception
	{
		// Each row holds an OS, a view prefix and the express help code. The advanced code
		// replaces an optional trailing e with a: interviewnetwarehelpe becomes
		// interviewnetwarehelpa, and interviewlinuxhelp becomes interviewlinuxhelpa.
		String[][] cases = { { "Red Hat Enterprise Linux 4", "lnx", "interviewlinuxhelp" }, { "NetWare 6.5", "nw", "interviewnetwarehelpe" } };
		for (String[] os : cases) {
			TestHost browser = TestHost.signInWithOS(os[0]);
			assertEquals(TestHost.PAGE + "lnxnwinterview&mode=express", browser.submit("interview", ""));
			// The trailing < makes the help code match exactly, because the Linux express code is
			// a prefix of its advanced code.
			page(browser, "lnxnwinterview&mode=express", "id=\"" + os[1] + "interview\"", "Intel PRO/1000 MT",
					"name=\"DeploymentInfo+Network+ShareType\"", "Help: " + os[2] + "<");
			page(browser, "lnxnwinterview&mode=advanced", "id=\"" + os[1] + "advinterview\"", "name=\"DeploymentInfo+Network+Domain\"",
					"Help: " + os[2].replaceFirst("e?$", "a"));
		}
	}

	@Test
	public void summaryShowsSettingsAndSmbShareThenStartsCopy() throws Exception
	{
		TestHost browser = TestHost.signInWithOS("Windows Server 2003");
		assertEquals(TestHost.PAGE + "ossummary", browser.submit("setosinterview",
				TestHost.form("DeploymentInfo+Computer+Name", "web01", "DeploymentInfo+Network+ShareType", "SMB")));
		page(browser, "ossummary", "id=\"winsummary\"", "Windows Server 2003", "DeploymentInfo+Computer+Name", "web01",
				"Network share: SMB", "name=\"saveprofile\"", "Help: summaryhelp");
		// Saving the summary starts the copy. It redirects to the progress page, and Progress then
		// reads 0.
		assertEquals(TestHost.PAGE + "progress&type=uidata", browser.submit("setsummary", TestHost.form("savesummary", "true", "ejectcd", "true")));
		assertEquals("0", TestHost.machine().getProperty("Progress"));
	}

	@Test
	public void copyProgressRunsToCompleteThenLinksToFinal() throws Exception
	{
		TestHost browser = TestHost.signInWithOS("Windows Server 2003");
		TestHost.machine().setProperty("Progress", "0");
		String refresh = "component=progress&amp;type=progressdata";
		// The first load shows 0%. The progressdata load after it reports 25% even though Progress
		// is still 0. At 100 the page stops refreshing and links to the final page instead.
		page(browser, "progress&type=uidata", "id=\"wincopyprogress\"", "Done: 0%", refresh, "Help: copyprogresshelp");
		page(browser, "progress&type=progressdata", "Done: 25%", "Copying operating system files", refresh);
		TestHost.machine().setProperty("Progress", "100");
		String body = page(browser, "progress&type=progressdata", "Done: 100%", "component=osfinal");
		assertFalse(body.contains(refresh));
	}

	@Test
	public void copyProgressNegativeIsErrorAndNonNumericKeepsLastPercent() throws Exception
	{
		TestHost browser = TestHost.signInWithOS("NetWare 6.5");
		// Progress 15 shows 40%. A non-numeric value keeps 40% and the refresh. At -1 the page
		// still shows 40% but links to the error page instead of refreshing, and that page names
		// the copy step.
		TestHost.machine().setProperty("Progress", "15");
		page(browser, "progress&type=progressdata", "id=\"nwcopyprogress\"", "Done: 40%");
		TestHost.machine().setProperty("Progress", "copying");
		page(browser, "progress&type=progressdata", "Done: 40%", "type=progressdata");
		TestHost.machine().setProperty("Progress", "-1");
		String body = page(browser, "progress&type=progressdata", "Done: 40%", ERROR);
		assertFalse(body.contains("type=progressdata"));
		assertTrue(browser.get(ERROR).body.contains("Copying operating system files"));
	}

	@Test
	public void viewsPerOSFamilyForSummaryProgressAndFinal() throws Exception
	{
		// Maps each OS to its view prefix. With NFS chosen, the summary shows no SMB share. The
		// final page shows the expected machine strings and a reboot link back to the entry.
		String[][] cases = { { "Windows Server 2003", "win" }, { "Red Hat Enterprise Linux 4", "lnx" },
				{ "SUSE Linux Enterprise Server 9", "lnx" }, { "NetWare 6.5", "nw" } };
		for (String[] os : cases) {
			TestHost browser = TestHost.signInWithOS(os[0]);
			if (!os[0].startsWith("SUSE")) // SUSE has no interview: its summary asks for no share
				assertEquals(TestHost.PAGE + "ossummary",
						browser.submit("setosinterview", TestHost.form("DeploymentInfo+Network+ShareType", "NFS")));
			assertFalse(page(browser, "ossummary", "id=\"" + os[1] + "summary\"").contains("Network share: SMB"));
			page(browser, "progress&type=uidata", "id=\"" + os[1] + "copyprogress\"", os[0]);
			page(browser, "osfinal", "id=\"" + os[1] + "final\"", "PowerEdge 2850", "7XK2B1J", os[0], "href=\"/servlet/DSA?reboot=1\"",
					"Help: finalhelp");
		}
	}
}
