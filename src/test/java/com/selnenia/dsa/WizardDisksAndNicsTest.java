package com.selnenia.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hard drive set-up (job 11) and network adapters and teaming (job 12), walked as a user. */
public class WizardDisksAndNicsTest
{
	private static final String WINDOWS = "Windows Server 2003";
	private static final String LINUX = "Red Hat Enterprise Linux 4";
	private static final String SUSE = "SUSE Linux Enterprise Server 9";
	private static final String NETWARE = "NetWare 6.5";
	private static final String PROVIDER = enc("MasterProfile+NICTeaming+Team+Provider");
	private static final String MEMBERS = enc("MasterProfile+NICTeaming+Team+Members");

	private static Properties s_machine;

	@BeforeClass
	public static void startApplication() throws Exception
	{
		TestHost.start();
		s_machine = (Properties) TestHost.machine().clone();
	}

	@Before
	public void resetMachine()
	{
		TestHost.machine().clear();
		TestHost.machine().putAll(s_machine);
	}

	@Test
	public void windowsHardDriveSetUpLeadsToTheAdapters() throws Exception
	{
		TestHost browser = signIn(WINDOWS);
		String body = page(browser, "ospartition");
		assertTrue(body.contains("id=\"winharddisk\"") && body.contains("Disk 0:1") && body.contains("Help: configharddrivewindowshelp"));
		assertFalse(body.contains("existingpartition"));
		assertEquals(TestHost.PAGE + "nicinfo", submit(browser, "setwinharddrive", "filesystem=NTFS&boot_size=4096"));
	}

	@Test
	public void adaptersAndTeamsAreSetUp() throws Exception
	{
		TestHost browser = signIn(WINDOWS);
		String body = page(browser, "nicinfo");
		assertTrue(body.contains("id=\"winconfigurenics\"") && body.contains("name=\"Network+00:11:43:AA:BB:03+IPMode\""));
		assertTrue(body.contains("component=teamprovider") && body.contains("Help: networkadapthelp<"));
		body = page(browser, "teamprovider");
		assertTrue(body.contains("id=\"teamprovider\"") && body.contains("value=\"1\" name=\"TeamId\"") && body.contains("<option value=\"Intel\">"));
		String team = submit(browser, "createteam", "TeamId=1&" + PROVIDER + "=Intel");
		assertEquals(TestHost.PAGE + "configureteam&NICTeamData=%3CTeamId%3E1%3C/TeamId%3E%3CProvider%3EIntel%3C/Provider%3E%3CSMStatus%3E0%3C/SMStatus%3E", team);
		body = browser.get(team).body;
		assertTrue(body.contains("id=\"configureteam\"") && body.contains("Team 1") && body.contains("value=\"Intel\" name=\"" + "MasterProfile+NICTeaming+Team+Provider\""));
		assertEquals(TestHost.PAGE + "nicinfo", submit(browser, "updateteam", "TeamId=1&" + PROVIDER + "=Intel&" + MEMBERS + "="
				+ enc("Broadcom NetXtreme 5704 Port 1,Broadcom NetXtreme 5704 Port 2")));
		body = page(browser, "nicinfo");
		assertTrue(body.contains("<td>Team1</td><td>Intel</td>") && body.contains("Help: networkadapteamwindowshelp"));
		assertEquals(TestHost.PAGE + "wininterview&mode=express", submit(browser, "setnicinfo", enc("Network+00:11:43:AA:BB:01+IPMode") + "=dhcp"));
	}

	@Test
	public void eachOsHasItsHardDrivePage() throws Exception
	{
		String[][] cases = { { LINUX, "lnxharddisk", "configharddrivelinuxhelp" }, { SUSE, "lnxharddisk", "configharddrivesleshelp" },
				{ NETWARE, "nwharddisk", "configharddrivenetwarehelp" } };
		for (String[] expected : cases) {
			String body = page(signIn(expected[0]), "ospartition");
			assertTrue(expected[0], body.contains("id=\"" + expected[1] + "\"") && body.contains("Help: " + expected[2]));
		}
		TestHost browser = signIn(WINDOWS);
		TestHost.machine().setProperty("ExistingPartition", "FAT32 2 GB");
		assertTrue(page(browser, "ospartition&fromRAID=yes").contains("id=\"fromraid\""));
		String body = page(browser, "ospartition&restoreDefaults=1");
		assertTrue(body.contains("id=\"restoredefaults\"") && body.contains("Existing partition: FAT32 2 GB"));
	}

	@Test
	public void hardDriveSubmitGoesOnByPartitionAndAdapters() throws Exception
	{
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
			resetMachine();
			TestHost.machine().setProperty("ExistingPartition", c[3]);
			if ("".equals(c[4])) {
				for (int i = 1; i <= 3; i++)
					TestHost.machine().remove("NIC." + i);
			}
			TestHost browser = signIn(c[0]);
			String next = submit(browser, c[1], c[2]);
			if (!"".equals(c[3])) {
				assertEquals(c[0], TestHost.PAGE + "confirmpartition", next);
				String body = page(browser, "confirmpartition");
				assertTrue(body.contains("id=\"confirmpartition\"") && body.contains(c[3]) && body.contains("Disk 0:1"));
				next = submit(browser, "setconfirmpartition", "");
			}
			assertEquals(c[0] + " " + c[3] + " " + c[4], TestHost.PAGE + c[5], next);
		}
	}

	@Test
	public void adapterHelpFollowsTeaming() throws Exception
	{
		TestHost browser = signIn(WINDOWS);
		TestHost.machine().setProperty("NIC.4", "Alteon AceNIC;00:11:43:AA:BB:04");
		String body = page(browser, "nicinfo");
		assertTrue(body.indexOf("Alteon AceNIC") < body.indexOf("Broadcom NetXtreme 5704 Port 1"));
		TestHost.machine().remove("NIC.4");
		TestHost.machine().setProperty("TeamPossible", "false");
		body = page(browser, "nicinfo");
		assertTrue(body.contains("Help: networkadapthelp<") && !body.contains("component=teamprovider"));
		TestHost.machine().setProperty("Team.1", "Intel;Broadcom NetXtreme 5704 Port 1,Broadcom NetXtreme 5704 Port 2");
		assertTrue(page(browser, "nicinfo").contains("Help: networkcompleteteamdisplayhelp"));
		TestHost.machine().setProperty("TeamPossible", "true");
		assertTrue(page(browser, "nicinfo").contains("Help: networkadapteamwindowshelp"));
		TestHost.machine().setProperty("Team.2", "Intel;Intel PRO/1000 MT");
		assertTrue(page(browser, "nicinfo").contains("Help: networkcompleteteamdisplayhelp"));
		TestHost.machine().remove("Team.2");
		browser = signIn(LINUX);
		body = page(browser, "nicinfo");
		assertTrue(body.contains("id=\"lnxconfigurenics\"") && body.contains("Help: networkadapteamlinuxhelp"));
		assertEquals(TestHost.PAGE + "lnxnwinterview&mode=express", submit(browser, "setnicinfo", enc("Network+00:11:43:AA:BB:03+IPMode") + "=static"));
		browser = signIn(NETWARE);
		body = page(browser, "nicinfo");
		assertTrue(body.contains("id=\"nwconfigurenics\"") && body.contains("Help: networkadapthelpnetware"));
		assertEquals(TestHost.PAGE + "lnxnwinterview&mode=express", submit(browser, "setnicinfo", enc("Network+00:11:43:AA:BB:03+IPMode") + "=dhcp"));
	}

	@Test
	public void chosenProviderIsOfferedForTheNextTeam() throws Exception
	{
		TestHost browser = signIn(WINDOWS);
		submit(browser, "createteam", "TeamId=1&" + PROVIDER + "=Intel");
		submit(browser, "updateteam", "TeamId=1&" + PROVIDER + "=Intel&" + MEMBERS + "=" + enc("Intel PRO/1000 MT"));
		String body = page(browser, "teamprovider");
		assertTrue(body.contains("value=\"2\" name=\"TeamId\"") && body.contains("<option value=\"Intel\" selected>"));
		String team = submit(browser, "createteam", "TeamId=2&" + PROVIDER + "=Intel");
		assertTrue(browser.get(team).body.contains("Teams: Team1"));
	}

	private static TestHost signIn(String os) throws Exception
	{
		TestHost browser = new TestHost();
		assertEquals(200, browser.post("/servlet/DSABegin?DSA", "mode=dsa&dsalanguage=en").status);
		assertEquals(TestHost.PAGE + "ospartition", submit(browser, "setos", "set_os_name=" + enc(os) + "&destinationURL=ospartition"));
		return browser;
	}

	private static String page(TestHost browser, String component) throws Exception
	{
		TestHost.Reply reply = browser.get(TestHost.PAGE + component);
		assertEquals(200, reply.status);
		return reply.body;
	}

	/** Posts a form; the page it sends to, with < and > of the query percent-encoded as a browser sends them. */
	private static String submit(TestHost browser, String component, String form) throws Exception
	{
		TestHost.Reply reply = browser.post(TestHost.SUBMIT + component, form);
		assertEquals(302, reply.status);
		return TestHost.target(new TestHost.Reply(302, reply.location.replace("<", "%3C").replace(">", "%3E"), null));
	}

	private static String enc(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
