/*
 * Stand-in for the machine's back end (a server that commands the machine, not part of this
 * project). It answers the XML-RPC method named in xmlrpcsvr-config.ini ("dsa.execute") and the
 * host's "dsada" data bridge. Each command arrives as one Hashtable (omacmd, module, agent, the
 * command's parameters, omausrmask, omausrinfo) and is answered with XML text that ends in
 * <SMStatus>. The pretend machine is described by a data file (setting backend.data, default
 * stubs/machine.properties); set commands change that state in memory and get commands answer from
 * it. It never reboots, erases or configures anything real.
 */
package backend;

import com.selnenia.generic.genutil.IniParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.xmlrpc.WebServer;

public final class MachineBackEnd
{
	private static final String OK = "<SMStatus>0</SMStatus>";
	private static final String[] NOT_SETTINGS = { "omacmd", "module", "agent", "omausrmask", "omausrinfo" };

	private static MachineBackEnd s_instance = null;

	/** The pretend machine, loaded from the data file. */
	private final Properties m_machine = new Properties();
	/** Every parameter the set commands received, by name, for the summary. */
	private final Map<String, String> m_settings = new TreeMap<String, String>();

	private MachineBackEnd(String dataFile) throws IOException
	{
		try (InputStream in = new FileInputStream(dataFile)) {
			m_machine.load(in);
		}
	}

	public static synchronized MachineBackEnd getInstance()
	{
		if (null == s_instance) {
			try {
				s_instance = new MachineBackEnd(System.getProperty("backend.data", "stubs/machine.properties"));
			} catch (IOException ex) {
				throw new IllegalStateException("MachineBackEnd: cannot read the machine data file", ex);
			}
		}
		return s_instance;
	}

	/** The live state of the pretend machine. */
	public Properties machine()
	{
		return m_machine;
	}

	/** Starts the XML-RPC server on 127.0.0.1 at the Server-Port of the given xmlrpcsvr-config.ini. */
	public static WebServer start(String iniFile) throws Exception
	{
		IniParser ini = new IniParser(iniFile);
		String method = ini.get("xmlrpc", "Server-Method");
		WebServer server = new WebServer(Integer.parseInt(ini.get("xmlrpc", "Server-Port")), InetAddress.getByName("127.0.0.1"));
		server.addHandler(method.substring(0, method.lastIndexOf('.')), getInstance());
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		String ini = (args.length > 0) ? args[0] : "src/main/dsa/ini/xmlrpcsvr-config.ini";
		start(ini);
		System.out.println("MachineBackEnd: answering on 127.0.0.1 as configured in " + ini);
	}

	/** The XML-RPC method: runs one command. */
	public synchronized String execute(Hashtable command)
	{
		String name = String.valueOf(command.get("omacmd"));
		if (name.startsWith("set") || name.equals("configureraid") || name.equals("getAdapterInfoForAdvance")) {
			for (Object key : command.keySet()) {
				if (!Arrays.asList(NOT_SETTINGS).contains(key))
					m_settings.put(escape(key), escape(command.get(key)));
			}
		}
		switch (name) {
		case "initialize":
		case "setnicdeviceinfo":
		case "sethard_driveinfo":
		case "setosinterview":
		case "configureraid":
		case "deleteraidcliscript":
			return OK;
		case "getboottype":
			return tag("Action", get("Action")) + tag("StateByteSet", get("StateByteSet"))
					+ tag("Controller", tag("ObjID", get("Controller.ObjID")) + tag("Name", get("Controller.Name"))
							+ tag("GlobalNo", get("Controller.GlobalNo")) + tag("PciID", get("Controller.PciID")))
					+ ("true".equals(get("Replication")) ? "<SMStatus>101</SMStatus>" : OK);
		case "getsysteminfo":
			return tag("SystemType", get("SystemType")) + tag("SystemName", get("SystemName"))
					+ tag("ServiceTag", get("ServiceTag")) + tag("KeyboardLanguage", get("KeyboardLanguage")) + OK;
		case "getLocaleKeyboardSetting":
			return tag("KeyboardLocale", get("KeyboardLanguage")) + OK;
		case "setKeyboardMap":
			return store("KeyboardLanguage", command.get("language"));
		case "getosarch":
			return tag("OSArchitecture", get("OSArchitecture")) + OK;
		case "getsystemtime":
			return tag("Date", get("Date", new SimpleDateFormat("MM/dd/yyyy").format(new Date())))
					+ tag("Time", get("Time", new SimpleDateFormat("HH:mm").format(new Date())))
					+ tag("TimeZone", get("TimeZone", "UTC")) + OK;
		case "setdatetime":
			if (!String.valueOf(command.get("date")).matches("\\d\\d/\\d\\d/\\d\\d\\d\\d")
					|| !String.valueOf(command.get("time")).matches("\\d\\d:\\d\\d"))
				return error(1, "The date must be MM/DD/YYYY and the time HH:MM");
			store("Date", command.get("date"));
			store("Time", command.get("time"));
			return store("TimeZone", command.get("timezone"));
		case "getoslist": {
			StringBuffer list = new StringBuffer();
			for (String[] os : list("OS"))
				list.append(tag("OS", tag("Name", os[0]) + tag("MinSize", os[1]) + tag("MaxSize", os[2])));
			return tag("OSList", list.toString()) + OK;
		}
		case "setostype":
			for (String[] os : list("OS")) {
				if (os[0].equals(command.get("ostype")))
					return store("OsType", os[0]);
			}
			return error(1, "Unknown operating system " + command.get("ostype"));
		case "getostype":
			return tag("OsType", get("OsType")) + OK;
		case "gethard_driveinfo": {
			StringBuffer drives = new StringBuffer();
			for (String[] disk : list("Disk"))
				drives.append(tag("Drive", tag("Name", disk[0]) + tag("SizeMB", disk[1])));
			return tag("HardDrives", drives.toString()) + OK;
		}
		case "getexistingpartitioninfo":
			return ("".equals(get("ExistingPartition")) ? "" : tag("ExistingPartition", get("ExistingPartition"))) + OK;
		case "eraseallharddrives":
			return store("ExistingPartition", "");
		case "getnicdeviceinfo": {
			StringBuffer nics = new StringBuffer();
			for (String[] nic : list("NIC"))
				nics.append(tag("NIC", tag("Name", nic[0]) + tag("MAC", nic[1])));
			return tag("NicPresent", list("NIC").isEmpty() ? "0" : "1") + tag("NICs", nics.toString()) + OK;
		}
		case "getservicepacklist": {
			StringBuffer packs = new StringBuffer();
			for (String[] pack : list("ServicePack"))
				packs.append(tag("ServicePack", pack[0]));
			return tag("ServicePacks", packs.toString()) + OK;
		}
		case "getsummaryinfo": {
			StringBuffer summary = new StringBuffer();
			for (Map.Entry<String, String> setting : m_settings.entrySet())
				summary.append(tag("Setting", tag("Name", setting.getKey()) + tag("Value", setting.getValue())));
			return tag("OsType", get("OsType")) + tag("Summary", summary.toString()) + OK;
		}
		case "setsummaryinfo":
			return store("Progress", "0");
		case "getprogressbarstatus":
			return progress();
		case "signdisk":
			store("StateByteSet", "yes");
			return store("Action", "SKIP");
		case "dsareboot":
		case "reboot2utilpartition":
			// recorded only: the stand-in never reboots
			return store("RebootRequested", name);
		case "getAdapterInfoForExpress":
			return adapters();
		case "getAdapterInfoForAdvance": {
			String teamId = String.valueOf(command.get("TeamId"));
			if ("null".equals(teamId) || "".equals(teamId))
				teamId = String.valueOf(teams().size() + 1);
			Object provider = command.get("MasterProfile+NICTeaming+Team+Provider");
			return tag("TeamId", escape(teamId)) + tag("Provider", escape(provider)) + OK;
		}
		case "getNicTeamNames": {
			StringBuffer names = new StringBuffer();
			for (String teamId : teams().keySet())
				names.append(tag("TeamName", "Team" + teamId));
			return tag("TeamNames", names.toString()) + OK;
		}
		case "setnicteaminfo":
			if (null == command.get("TeamId") || null == command.get("MasterProfile+NICTeaming+Team+Provider"))
				return error(1, "A team needs a TeamId and a provider");
			return store("Team." + command.get("TeamId"), command.get("MasterProfile+NICTeaming+Team+Provider") + ";"
					+ String.valueOf(command.get("MasterProfile+NICTeaming+Team+Members")).replace(";", ","));
		case "createbootdiskette":
			// nothing is written to a diskette
			return tag("ImageName", escape(command.get("imagename"))) + OK;
		case "getlanguage":
			return tag("Set", String.valueOf(!"".equals(get("Language")))) + tag("Language", get("Language")) + OK;
		case "setlanguage":
			return store("Language", command.get("language"));
		case "getcomponents": {
			StringBuffer components = new StringBuffer();
			for (String[] component : list("Component"))
				components.append(tag("Component", tag("Name", component[0]) + tag("DisplayName", component[1]) + tag("URL", component[2])));
			return tag("Components", components.toString()) + OK;
		}
		default:
			return error(2, "Unknown command " + name);
		}
	}

	/** Each status call moves the copy on by ProgressStep percent, up to 100. */
	private String progress()
	{
		String percent = get("Progress");
		if (percent.matches("\\d+")) {
			percent = String.valueOf(Math.min(100, Integer.parseInt(percent) + Integer.parseInt(get("ProgressStep"))));
			m_machine.setProperty("Progress", percent);
		}
		String step = "".equals(percent) ? "Waiting for the summary" : "Copying operating system files";
		return tag("PercentCompleted", percent) + tag("Progress", tag("Step", step)) + tag("Language", get("Language")) + OK;
	}

	private String adapters()
	{
		Map<String, String[]> teams = teams();
		StringBuffer adapters = new StringBuffer();
		int unconfigured = 0;
		for (String[] nic : list("NIC")) {
			String team = "";
			for (Map.Entry<String, String[]> entry : teams.entrySet()) {
				if (("," + entry.getValue()[1] + ",").contains("," + nic[0] + ","))
					team = "Team" + entry.getKey();
			}
			if ("".equals(team))
				unconfigured++;
			adapters.append(tag("Adapter", tag("Name", nic[0]) + tag("MAC", nic[1]) + tag("Team", team)));
		}
		StringBuffer teamList = new StringBuffer();
		for (Map.Entry<String, String[]> entry : teams.entrySet())
			teamList.append(tag("Team", tag("TeamId", entry.getKey()) + tag("Name", "Team" + entry.getKey()) + tag("Provider", entry.getValue()[0])));
		StringBuffer providers = new StringBuffer();
		for (String provider : get("Providers").split(";"))
			providers.append(tag("Provider", provider));
		return tag("TeamPossible", get("TeamPossible")) + tag("TeamCount", String.valueOf(teams.size()))
				+ tag("NicCount", String.valueOf(list("NIC").size())) + tag("UnconfiguredNicCount", String.valueOf(unconfigured))
				+ tag("Providers", providers.toString()) + tag("Adapters", adapters.toString()) + tag("Teams", teamList.toString()) + OK;
	}

	/** Teams by id: provider and comma-separated member names. */
	private Map<String, String[]> teams()
	{
		Map<String, String[]> teams = new TreeMap<String, String[]>();
		for (String key : m_machine.stringPropertyNames()) {
			if (key.startsWith("Team."))
				teams.put(key.substring(5), m_machine.getProperty(key).split(";", 2));
		}
		return teams;
	}

	/** The numbered entries PREFIX.1, PREFIX.2, ... of the data file, split at ';'. */
	private List<String[]> list(String prefix)
	{
		List<String[]> entries = new ArrayList<String[]>();
		for (int i = 1; null != m_machine.getProperty(prefix + "." + i); i++)
			entries.add(m_machine.getProperty(prefix + "." + i).split(";"));
		return entries;
	}

	private String get(String key)
	{
		return get(key, "");
	}

	private String get(String key, String fallback)
	{
		return m_machine.getProperty(key, fallback);
	}

	private String store(String key, Object value)
	{
		m_machine.setProperty(key, (null == value) ? "" : escape(value));
		return OK;
	}

	private static String error(int status, String message)
	{
		return tag("Error", escape(message)) + "<SMStatus>" + status + "</SMStatus>";
	}

	private static String escape(Object text)
	{
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String tag(String name, String text)
	{
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
