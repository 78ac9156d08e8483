/*
 * Drives the setup wizard end to end through TestHost. Each test sets properties on the simulated
 * machine and signs a browser in. It then reads pages and posts submit components, and checks the
 * redirect target and the machine properties the submit changed. TestHost.start runs once for the
 * class, so every test shares one machine and sets the properties it relies on before signing in.
 * Navigation links are cut out of rendered page bodies with link and replayed, so the tests follow
 * what the pages actually show.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.MachineBackEnd;

import java.net.URLEncoder;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class WizardStartTest
{
	/**
	 * Every rejected submit in these tests redirects here; tests compare submit results with it
	 * and fetch it to read the error message.
	 */
	private static final String ERROR = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin";

	@BeforeClass
	public static void startApplication() throws Exception
	{
		// Runs once for the whole class, so properties one test leaves on the machine are seen by
		// later tests unless they overwrite them.
		TestHost.start();
	}

	/** The href of the body's first link to component, as a browser sends it. */
	private static String link(String body, String component)
	{
		// Finds the first component=name and walks back to the nearest href=" before it; the +6
		// skips the six characters of href=". It then reads forward to the closing quote. For
		// example, href="/servlet/DataArea?plugin=P&amp;component=datetime" gives
		// /servlet/DataArea?plugin=P&component=datetime once &amp; is turned back into &. The ^ is
		// sent as %5E, as a browser would. The component must appear in body.
		int at = body.indexOf("component=" + component);
		return body.substring(body.lastIndexOf("href=\"", at) + 6, body.indexOf('"', at)).replace("&amp;", "&").replace("^", "%5E");
	}

	private static String enc(String value) throws Exception
	{
		// Form-encodes values holding slashes, colons or spaces, e.g. 02/03/2026 becomes
		// 02%2F03%2F2026.
		return URLEncoder.encode(value, "UTF-8");
	}

	@Test
	public void startPageShowsSystemKeyboardAndReplication() throws Exception
	{
		// SKIP makes the start page render its normal view; other Action values select other
		// views, as the next test shows.
		TestHost.machine().setProperty("Action", "SKIP");
		TestHost browser = TestHost.signIn("");
		String body = browser.page("dsastartpage");
		assertTrue(body.contains("id=\"dsastartpage\"") && body.contains("PE2850") && body.contains("7XK2B1J") && body.contains("32 bit"));
		assertTrue(body.contains("value=\"us\"") && body.contains("Help: homesetuphelp"));
		// The replication section is rendered only while the machine's Replication property is
		// true, which is checked at the end of this test.
		assertFalse(body.contains("id=\"replication\""));
		// Setting the keyboard redirects back to the start page, which then shows the new layout;
		// it is put back to us so later tests see the default.
		assertEquals(TestHost.PAGE + "dsastartpage", browser.submit("setkeyboard", "language=fr"));
		assertTrue(browser.page("dsastartpage").contains("value=\"fr\""));
		browser.submit("setkeyboard", "language=us");
		// Next pushes the start page, so Back returns to it
		assertTrue(browser.get(link(body, "datetime")).body.contains("id=\"datetime\""));
		assertEquals(TestHost.PAGE + "dsastartpage", TestHost.target(browser.get("/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin")));
		// Replication is switched off again in finally so a failed assertion cannot leave it on
		// for the other tests sharing the machine.
		TestHost.machine().setProperty("Replication", "true");
		try {
			assertTrue(browser.page("dsastartpage").contains("id=\"replication\""));
		} finally {
			TestHost.machine().setProperty("Replication", "false");
		}
	}

	@Test
	public void bootTypeChoosesStartPageAndUtilityPartitionView() throws Exception
	{
		// NEEDSIGN with StateByteSet=no makes the start page ask for a reboot and the utility
		// partition page offer disk signing.
		TestHost.machine().setProperty("Action", "NEEDSIGN");
		TestHost.machine().setProperty("StateByteSet", "no");
		TestHost browser = TestHost.signIn("");
		String body = browser.page("dsastartpage");
		assertTrue(body.contains("id=\"confirmreboot\"") && body.contains("component=setraidreboot") && body.contains("Help: errorbiosbootdrive"));
		assertTrue(browser.page("utilpartition").contains("id=\"signdisks\""));
		// The setraidreboot submit moves Action to SKIP and records a dsareboot request. After it,
		// the start, utility partition and OS select pages switch to their SKIP views.
		assertEquals(TestHost.PAGE + "dsastartpage", browser.submit("setraidreboot", ""));
		assertEquals("SKIP", TestHost.machine().getProperty("Action"));
		assertEquals("dsareboot", TestHost.machine().getProperty("RebootRequested"));
		assertTrue(browser.page("dsastartpage").contains("id=\"dsastartpage\""));
		assertTrue(browser.page("utilpartition").contains("id=\"createup\""));
		assertTrue(browser.page("osselect").contains("value=\"ospartition\""));
		// With Action RAID the OS selection leads on to skipraid instead of ospartition, while the
		// start page stays the same.
		TestHost.machine().setProperty("Action", "RAID");
		assertTrue(browser.page("dsastartpage").contains("id=\"dsastartpage\""));
		assertTrue(browser.page("osselect").contains("value=\"skipraid\""));
	}

	@Test
	public void dateAndTimeAreShownAndSet() throws Exception
	{
		// The extra sign-in query isNVRamCleared=true makes the date page show the nvram notice
		// until a date is set.
		TestHost browser = TestHost.signIn("&isNVRamCleared=true");
		TestHost.machine().setProperty("TimeZone", "CET");
		String body = browser.page("datetime");
		assertTrue(body.contains("value=\"CET\"") && body.contains("id=\"nvram\""));
		// A valid date and time redirect to osselect and are stored in the machine's Date
		// property, after which the nvram notice is gone.
		assertEquals(TestHost.PAGE + "osselect", browser.submit("setdatetime", "dsa_date=" + enc("02/03/2026") + "&dsa_time=" + enc("09:30") + "&timezone=UTC"));
		assertEquals("02/03/2026", TestHost.machine().getProperty("Date"));
		body = browser.page("datetime");
		assertTrue(body.contains("value=\"09:30\"") && !body.contains("id=\"nvram\""));
		// Unparsable values redirect to the error page, which carries the expected date format.
		assertEquals(ERROR, browser.submit("setdatetime", "dsa_date=tomorrow&dsa_time=noon&timezone=UTC"));
		assertTrue(browser.get(ERROR).body.contains("The date must be MM/DD/YYYY"));
	}

	@Test
	public void osSelectionSetsFamilyDestinationAndResets() throws Exception
	{
		TestHost.machine().setProperty("Action", "RAID");
		TestHost browser = TestHost.signIn("");
		String body = browser.page("osselect");
		// The per-OS disk size fields are named by the OS string followed by minvdisk or maxvdisk.
		assertTrue(body.contains("<option value=\"NetWare 6.5\">") && body.contains("name=\"Windows Server 2003maxvdisk\""));
		String[][] families = { { "Windows Server 2003", "windows" }, { "SUSE Linux Enterprise Server 9", "sles" },
				{ "Red Hat Enterprise Linux 4", "linux" }, { "NetWare 6.5", "netware" } };
		// Each OS name is stored as OsType and selects its own help file for the partition page.
		// For example, the second entry gives configharddrivesleshelp.
		for (String[] os : families) {
			assertEquals(TestHost.PAGE + "ospartition", browser.submit("setos", "set_os_name=" + enc(os[0]) + "&destinationURL=ospartition"));
			assertEquals(os[0], TestHost.machine().getProperty("OsType"));
			assertTrue(browser.page("ospartition").contains("Help: configharddrive" + os[1] + "help"));
		}
		// destinationURL may be a full DataArea path written with ~ for ? and ^ for &, and the
		// submit redirects to its component. An unknown destination or OS name goes to the error
		// page instead.
		assertEquals(TestHost.PAGE + "skipraid", browser.submit("setos", "set_os_name=" + enc("NetWare 6.5") + "&destinationURL="
				+ enc("/servlet/DataArea~plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=skipraid")));
		assertEquals(ERROR, browser.submit("setos", "set_os_name=" + enc("NetWare 6.5") + "&destinationURL=E"));
		assertEquals(ERROR, browser.submit("setos", "set_os_name=Solaris&destinationURL=ospartition"));
		// a RAID choice and a controller stay while the OS stays, and go when it changes
		browser.submit("setskipraid", "configure=yes");
		browser.submit("setraidcontroller", "controller=" + enc("x;PERC 4e/Di;0;1028:0013"));
		browser.submit("setos", "set_os_name=" + enc("NetWare 6.5") + "&destinationURL=skipraid");
		// (?s) lets .* cross line breaks, so the checked radio button may sit anywhere in the
		// page.
		assertTrue(browser.page("skipraid").matches("(?s).*value=\"yes\"[^>]*checked.*"));
		assertTrue(browser.page("raidcontroller").contains("Chosen before: PERC 4e/Di"));
		browser.submit("setos", "set_os_name=" + enc("Windows Server 2003") + "&destinationURL=skipraid");
		assertTrue(browser.page("skipraid").matches("(?s).*value=\"no\"[^>]*checked.*"));
		assertFalse(browser.page("raidcontroller").contains("Chosen before"));
	}

	@Test
	public void raidIsSkippedChosenAndReturnedFrom() throws Exception
	{
		TestHost.machine().setProperty("Action", "RAID");
		TestHost browser = TestHost.signIn("");
		browser.page("dsastartpage");
		// The sizes are posted under the OS-named minvdisk and maxvdisk fields and are read back
		// later in the RAID wizard URL.
		browser.submit("setos", "set_os_name=" + enc("Windows Server 2003") + "&destinationURL=skipraid&"
				+ enc("Windows Server 2003minvdisk") + "=4&" + enc("Windows Server 2003maxvdisk") + "=1024");
		assertTrue(browser.page("skipraid").contains("PERC 4e/Di"));
		// configure=no goes straight to ospartition. configure=yes redirects to RAIDSwitch with
		// the single controller's OID, name and PCI id.
		assertEquals(TestHost.PAGE + "ospartition", browser.submit("setskipraid", "configure=no"));
		String raidSwitch = "/servlet/RAIDSwitch?ControllerOID=0&ControllerName=PERC%204e/Di&ControllerPciID=1028:0013";
		assertEquals(raidSwitch, browser.submit("setskipraid", "configure=yes"));
		String body = browser.page("raidcontroller");
		assertTrue(body.contains("value=\"x;PERC 4e/Di;0;1028:0013\""));
		// The controller option value is x;name;OID;PCI id, and choosing it gives the same
		// RAIDSwitch URL; skip goes to ospartition.
		assertEquals(raidSwitch, browser.submit("setraidcontroller", "controller=" + enc("x;PERC 4e/Di;0;1028:0013")));
		assertEquals(TestHost.PAGE + "ospartition", browser.submit("setraidcontroller", "controller=skip"));
		TestHost.Reply reply = browser.get(raidSwitch);
		assertEquals(302, reply.status);
		// RAIDSwitch redirects to the wizard under /oma/. The earlier sizes arrive in bytes: 4 ×
		// 1073741824 = 4294967296 and 1024 × 1073741824 = 1099511627776.
		String wizard = reply.location.substring(reply.location.indexOf("/oma/"));
		assertTrue(wizard, wizard.startsWith("/oma/loading.html?url=/servlet/SubmitForm~plugin=") && wizard.contains("^ControllerOID=.0^")
				&& wizard.contains("^Minosdrivesize=4294967296^Maxosdrivesize=1099511627776"));
		reply = browser.get(wizard.replace("^", "%5E"));
		assertTrue(200 == reply.status && reply.body.contains("/servlet/DSASwitch?exitRAID=1") && reply.body.contains("DSASwitch?docLocationForDSA="));
		// Leaving the wizard returns to osselect with RAIDNotifierexitRAID=1, which makes that
		// page show the exitraid notice.
		reply = browser.get("/servlet/DSASwitch?exitRAID=1");
		assertEquals(TestHost.PAGE + "osselect&RAIDNotifierexitRAID=1", TestHost.target(reply));
		assertTrue(browser.get(reply.location).body.contains("id=\"exitraid\""));
		// A finished wizard hands its choices back in docLocationForDSA, separated by ^. They lead
		// to ospartition and are saved where getsummaryinfo reads them.
		reply = browser.get("/servlet/DSASwitch?docLocationForDSA=" + enc("ControllerOID=0^Length=20^Layout=RAID 1"));
		assertEquals(TestHost.PAGE + "ospartition&fromRAID=1", TestHost.target(reply));
		Hashtable<String, String> command = new Hashtable<String, String>();
		command.put("omacmd", "getsummaryinfo");
		// The summary is read straight from the back end, not through a page, to see exactly what
		// was stored.
		String summary = MachineBackEnd.getInstance().execute(command);
		assertTrue(summary.contains("<Name>UserSelectedLength</Name><Value>20</Value>") && summary.contains("<Value>RAID 1</Value>")
				&& summary.contains("<Name>UserSelectedControllerOID</Name><Value>0</Value>"));
	}

	@Test
	public void systemToolsMakeDisketteEraseAndReboot() throws Exception
	{
		TestHost browser = TestHost.signIn("");
		browser.page("dsastartpage");
		String body = browser.page("systools");
		// The boot diskette page names the image file to be written.
		body = browser.get(link(body, "createbootdisk")).body;
		assertTrue(body.contains("Image: boot_ide.img"));
		assertTrue(browser.get(link(body, "donesystools")).body.contains("component=systools"));
		// Erasing clears ExistingPartition only when the typed service tag matches the machine's.
		// A wrong tag redirects to erasehdstagerror and leaves the partition as it was.
		TestHost.machine().setProperty("ExistingPartition", "C: NTFS");
		assertTrue(browser.get(link(browser.page("systools"), "eraseharddisk")).body.contains("name=\"servicetag\""));
		assertEquals(TestHost.PAGE + "erasehdstagerror", browser.submit("seterase", "servicetag=1234567"));
		assertEquals("C: NTFS", TestHost.machine().getProperty("ExistingPartition"));
		assertTrue(browser.page("erasehdstagerror").contains("component=eraseharddisk"));
		// The lowercase tag is accepted, so the tag comparison ignores case; the partition is
		// cleared and the reboot page follows.
		assertEquals(TestHost.PAGE + "sysreboot", browser.submit("seterase", "servicetag=7xk2b1j"));
		assertEquals("", TestHost.machine().getProperty("ExistingPartition"));
		assertTrue(browser.page("sysreboot").contains("/servlet/DSA?reboot=1"));
		// Following reboot2up and then doreboot2up records a reboot request into the utility
		// partition.
		body = browser.get(link(browser.page("systools"), "reboot2up")).body;
		assertTrue(browser.get(link(body, "doreboot2up")).body.contains("id=\"doreboot2up\""));
		assertEquals("reboot2utilpartition", TestHost.machine().getProperty("RebootRequested"));
	}
}
