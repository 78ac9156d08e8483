/*
 * Walks the wizard's hard drive and network adapter pages over HTTP, checking each page's view id
 * and help code and the page each submit redirects to. startApplication copies the back end's
 * machine properties once. resetMachine restores that copy before each test, and before each row
 * of the submit table, because tests add partitions, adapters and teams to this shared state.
 * Every browser signs in and picks an operating system through TestHost.signInWithOS, which must
 * redirect to the partition page.
 */
package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnenia.dsa.webplugins.DSAHelpUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hard drive set-up and network adapters and teaming, walked as a user. */
public class WizardDisksAndNicsTest
{
	/**
	 * Names as the OS selection form submits them. Each one selects its own views or help codes.
	 */
	private static final String WINDOWS = "Windows Server 2003";
	private static final String LINUX = "Red Hat Enterprise Linux 4";
	private static final String SUSE = "SUSE Linux Enterprise Server 9";
	private static final String NETWARE = "NetWare 6.5";
	/**
	 * Field names are encoded as a browser sends them, so each + becomes %2B and the server
	 * receives literal plus signs.
	 */
	private static final String PROVIDER = enc("MasterProfile+NICTeaming+Team+Provider");
	private static final String MEMBERS = enc("MasterProfile+NICTeaming+Team+Members");

	private static Properties s_machine;

	@BeforeClass
	public static void startApplication() throws Exception
	{
		TestHost.start();
		// A shallow copy is enough because every value is a string.
		s_machine = (Properties) TestHost.machine().clone();
	}

	@Before
	public void resetMachine()
	{
		// The object is changed in place because machine() returns the back end's own Properties,
		// so replacing it would not reach the server.
		TestHost.machine().clear();
		TestHost.machine().putAll(s_machine);
	}

	@Test
	public void windowsHardDriveSetUpLeadsToTheAdapters() throws Exception
	{
		// With no existing partition, the Windows disk page has no existing-partition notice and
		// its submit goes straight to the adapters page.
		TestHost browser = TestHost.signInWithOS(WINDOWS);
		String body = browser.page("ospartition");
		assertTrue(body.contains("id=\"winharddisk\"") && body.contains("Disk 0:1") && body.contains("Help: configharddrivewindowshelp"));
		assertFalse(body.contains("existingpartition"));
		assertEquals(TestHost.PAGE + "nicinfo", browser.submit("setwinharddrive", "filesystem=NTFS&boot_size=4096"));
	}

	/**
	 * Creates team 1 and fills it with two ports. createteam redirects to configureteam with the
	 * team data as escaped XML in the query, and updateteam returns to the adapter list. That list
	 * then shows the team with the teaming help code, and setnicinfo moves on to the express
	 * interview.
	 */
	@Test
	public void adaptersAndTeamsAreSetUp() throws Exception
	{
		TestHost browser = TestHost.signInWithOS(WINDOWS);
		String body = browser.page("nicinfo");
		assertTrue(body.contains("id=\"winconfigurenics\"") && body.contains("name=\"Network+00:11:43:AA:BB:03+IPMode\""));
		assertTrue(body.contains("component=teamprovider") && body.contains("Help: networkadapthelp<"));
		body = browser.page("teamprovider");
		assertTrue(body.contains("id=\"teamprovider\"") && body.contains("value=\"1\" name=\"TeamId\"") && body.contains("<option value=\"Intel\">"));
		String team = browser.submit("createteam", "TeamId=1&" + PROVIDER + "=Intel");
		// target writes < and > as %3C and %3E, so the expected URL uses the escaped form.
		assertEquals(TestHost.PAGE + "configureteam&NICTeamData=%3CTeamId%3E1%3C/TeamId%3E%3CProvider%3EIntel%3C/Provider%3E%3CSMStatus%3E0%3C/SMStatus%3E", team);
		body = browser.get(team).body;
		assertTrue(body.contains("id=\"configureteam\"") && body.contains("Team 1") && body.contains("value=\"Intel\" name=\"" + "MasterProfile+NICTeaming+Team+Provider\""));
		assertEquals(TestHost.PAGE + "nicinfo", browser.submit("updateteam", "TeamId=1&" + PROVIDER + "=Intel&" + MEMBERS + "="
				+ enc("Broadcom NetXtreme 5704 Port 1,Broadcom NetXtreme 5704 Port 2")));
		body = browser.page("nicinfo");
		assertTrue(body.contains("<td>Team1</td><td>Intel</td>") && body.contains("Help: networkadapteamwindowshelp"));
		assertEquals(TestHost.PAGE + "wininterview&mode=express", browser.submit("setnicinfo", enc("Network+00:11:43:AA:BB:01+IPMode") + "=dhcp"));
	}

	@Test
	public void eachOsHasItsHardDrivePage() throws Exception
	{
		// Each row gives an OS, its disk view id and its help code. The two Linux-family rows
		// share a view but not a help code.
		String[][] cases = { { LINUX, "lnxharddisk", "configharddrivelinuxhelp" }, { SUSE, "lnxharddisk", "configharddrivesleshelp" },
				{ NETWARE, "nwharddisk", "configharddrivenetwarehelp" } };
		for (String[] expected : cases) {
			String body = TestHost.signInWithOS(expected[0]).page("ospartition");
			assertTrue(expected[0], body.contains("id=\"" + expected[1] + "\"") && body.contains("Help: " + expected[2]));
		}
		TestHost browser = TestHost.signInWithOS(WINDOWS);
		// fromRAID and restoreDefaults select other views of the same page. Only the restore view
		// is checked for the existing partition.
		TestHost.machine().setProperty("ExistingPartition", "FAT32 2 GB");
		assertTrue(browser.page("ospartition&fromRAID=yes").contains("id=\"fromraid\""));
		String body = browser.page("ospartition&restoreDefaults=1");
		assertTrue(body.contains("id=\"restoredefaults\"") && body.contains("Existing partition: FAT32 2 GB"));
	}

	@Test
	public void hardDriveSubmitGoesOnByPartitionAndAdapters() throws Exception
	{
		// Per the table, an existing partition adds a confirmation step. After it, the next page
		// is the adapters page when adapters exist and the family's express interview when they
		// don't. SUSE rows always end on the summary.
		String win = "setwinharddrive", winForm = "filesystem=FAT32&boot_size=2048";
		String lnx = "setlnxharddrive", lnxForm = enc("Partition+Root+SizeMB") + "=4096&" + enc("Partition+Swap+SizeMB") + "=1024&myvar=0&mytmp=0";
		String nw = "setnwharddrive", nwForm = enc("Partition+SYS+SizeMB") + "=4096&" + enc("Partition+DOS+SizeMB") + "=500";
		String nics = "nicinfo", winInterview = "wininterview&mode=express", interview = "lnxnwinterview&mode=express";
		// OS, submit, form, existing partition, adapters, next page
		String[][] cases = { { WINDOWS, win, winForm, "", "", winInterview }, { WINDOWS, win, winForm, "FAT32 2 GB", "1", nics },
				{ WINDOWS, win, winForm, "FAT32 2 GB", "", winInterview }, { LINUX, lnx, lnxForm, "", "1", nics }, { LINUX, lnx, lnxForm, "", "", interview },
				{ LINUX, lnx, lnxForm, "ext3 10 GB", "1", nics }, { SUSE, lnx, lnxForm, "", "1", "ossummary" }, { SUSE, lnx, lnxForm, "ext3 10 GB", "1", "ossummary" },
				{ NETWARE, nw, nwForm, "", "1", nics }, { NETWARE, nw, nwForm, "", "", interview }, { NETWARE, nw, nwForm, "NSS 4 GB", "", interview } };
		for (String[] c : cases) {
			// Each row starts from the snapshot, so settings left by an earlier row cannot leak
			// into it.
			resetMachine();
			TestHost.machine().setProperty("ExistingPartition", c[3]);
			// An empty adapters column removes NIC.1 to NIC.3 from the machine.
			if ("".equals(c[4])) {
				for (int i = 1; i <= 3; i++)
					TestHost.machine().remove("NIC." + i);
			}
			TestHost browser = TestHost.signInWithOS(c[0]);
			String next = browser.submit(c[1], c[2]);
			// The confirm page must name the partition and the disk. Its empty submit gives the
			// next page that the final check compares.
			if (!"".equals(c[3])) {
				assertEquals(c[0], TestHost.PAGE + "confirmpartition", next);
				String body = browser.page("confirmpartition");
				assertTrue(body.contains("id=\"confirmpartition\"") && body.contains(c[3]) && body.contains("Disk 0:1"));
				next = browser.submit("setconfirmpartition", "");
			}
			// The message joins OS, partition and adapters so a failing row can be identified.
			assertEquals(c[0] + " " + c[3] + " " + c[4], TestHost.PAGE + c[5], next);
		}
	}

	@Test
	public void adapterHelpFollowsTeaming() throws Exception
	{
		TestHost browser = TestHost.signInWithOS(WINDOWS);
		// The added NIC.4 adapter must appear in the page before the preset Port 1 entry.
		TestHost.machine().setProperty("NIC.4", "Alteon AceNIC;00:11:43:AA:BB:04");
		String body = browser.page("nicinfo");
		assertTrue(body.indexOf("Alteon AceNIC") < body.indexOf("Broadcom NetXtreme 5704 Port 1"));
		TestHost.machine().remove("NIC.4");
		// The help code follows teaming. With teaming impossible there is the plain help and no
		// team link. A stored team with teaming off, or two teams with it on, gives the
		// complete-team help. One team with teaming on gives the Windows teaming help.
		TestHost.machine().setProperty("TeamPossible", "false");
		body = browser.page("nicinfo");
		assertTrue(body.contains("Help: networkadapthelp<") && !body.contains("component=teamprovider"));
		TestHost.machine().setProperty("Team.1", "Intel;Broadcom NetXtreme 5704 Port 1,Broadcom NetXtreme 5704 Port 2");
		assertTrue(browser.page("nicinfo").contains("Help: networkcompleteteamdisplayhelp"));
		TestHost.machine().setProperty("TeamPossible", "true");
		assertTrue(browser.page("nicinfo").contains("Help: networkadapteamwindowshelp"));
		TestHost.machine().setProperty("Team.2", "Intel;Intel PRO/1000 MT");
		assertTrue(browser.page("nicinfo").contains("Help: networkcompleteteamdisplayhelp"));
		TestHost.machine().remove("Team.2");
		// Linux and NetWare each have their own adapter view and help code, and both submit to the
		// shared Linux/NetWare express interview.
		browser = TestHost.signInWithOS(LINUX);
		body = browser.page("nicinfo");
		assertTrue(body.contains("id=\"lnxconfigurenics\"") && body.contains("Help: networkadapteamlinuxhelp"));
		assertEquals(TestHost.PAGE + "lnxnwinterview&mode=express", browser.submit("setnicinfo", enc("Network+00:11:43:AA:BB:03+IPMode") + "=static"));
		browser = TestHost.signInWithOS(NETWARE);
		body = browser.page("nicinfo");
		assertTrue(body.contains("id=\"nwconfigurenics\"") && body.contains("Help: networkadapthelpnetware"));
		assertEquals(TestHost.PAGE + "lnxnwinterview&mode=express", browser.submit("setnicinfo", enc("Network+00:11:43:AA:BB:03+IPMode") + "=dhcp"));
		// no help code stored yet
		Map<String, Object> flag = new HashMap<String, Object>(), session = new HashMap<String, Object>();
		// Called directly with errorFlag false and a Windows OS name in the session,
		// getNICInfoHelp still answers the NetWare adapter help.
		flag.put("errorFlag", "false");
		session.put("OSName", "windows");
		assertEquals("networkadapthelpnetware", DSAHelpUtil.getNICInfoHelp(TestRequest.of(new HashMap<String, String>(), flag, session)));
	}

	/**
	 * Once team 1 uses a provider, the provider page proposes team id 2 with that provider
	 * selected. The next team's page then lists Team1.
	 */
	@Test
	public void chosenProviderIsOfferedForTheNextTeam() throws Exception
	{
		TestHost browser = TestHost.signInWithOS(WINDOWS);
		browser.submit("createteam", "TeamId=1&" + PROVIDER + "=Intel");
		browser.submit("updateteam", "TeamId=1&" + PROVIDER + "=Intel&" + MEMBERS + "=" + enc("Intel PRO/1000 MT"));
		String body = browser.page("teamprovider");
		assertTrue(body.contains("value=\"2\" name=\"TeamId\"") && body.contains("<option value=\"Intel\" selected>"));
		String team = browser.submit("createteam", "TeamId=2&" + PROVIDER + "=Intel");
		assertTrue(browser.get(team).body.contains("Teams: Team1"));
	}

	private static String enc(String text)
	{
		// Encodes as form fields are encoded: a space becomes +, + becomes %2B and a comma becomes
		// %2C.
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
