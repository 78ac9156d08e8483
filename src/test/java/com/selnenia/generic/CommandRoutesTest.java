/*
 * Sends commands through each route against a live back end: an XML-RPC server started on a free
 * port, and the data bridge CommandVO uses for a DAName. It also checks the fixed statuses the
 * client returns when a command has no module or the server is gone. Tests run in name order
 * because the last one shuts the server down. Earlier tests share the back end's state, such as
 * the keyboard language and the progress counter.
 */
package com.selnenia.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.MachineBackEnd;

import com.selnenia.dsa.OMDSARegistration;
import com.selnenia.dsa.TestRequest;
import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.generic.util.CommandUtil;
import com.selnenia.generic.util.ParamsUtil;
import com.selnenia.generic.vo.CommandVO;
import com.selnenia.generic.vo.ParamVO;
import com.selnenia.generic.xmlrpc.DSAXmlRpcClient;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.xmlrpc.WebServer;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The command routes: XML-RPC sync and async, the data bridge, and the client's error answers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommandRoutesTest
{
	/**
	 * Kept so the last test can shut the server down.
	 */
	private static WebServer s_backEnd;

	@BeforeClass
	public static void startBackEnd() throws Exception
	{
		int port;
		// Port 0 makes the system pick a free port. The socket is closed at once and the number is
		// written into a copy of the server config.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Path ini = Files.createTempFile("xmlrpcsvr", ".ini");
		Files.write(ini, new String(Files.readAllBytes(Paths.get("src/main/dsa/ini/xmlrpcsvr-config.ini")), StandardCharsets.UTF_8)
				.replaceAll("Server-Port=\\d+", "Server-Port=" + port).getBytes(StandardCharsets.UTF_8));
		s_backEnd = MachineBackEnd.start(ini.toString());
		// a command may ask for the client before the configuration is read
		DSAXmlRpcClient.getInstance();
		// The client reads the same copied config, so it connects to the port just chosen.
		DSAXmlRpcClient.getInstance(ini.toString());
		// Loads the command definitions that CommandUtil looks up by name.
		CommandLoader.getInstance("src/main/dsa/ini/cmd-config.xml");
	}

	/** A request with a session signed in as root, as DSAServlet makes. */
	private static HttpServletRequest request()
	{
		Map<String, Object> session = new HashMap<String, Object>();
		// The rights and user go under the session keys the command utilities read when building a
		// command.
		session.put("UserRights", Integer.valueOf(7));
		session.put("UserInfo", "root");
		return TestRequest.of(new HashMap<String, String>(), new HashMap<String, Object>(), session);
	}

	@Test
	public void asyncCommandAnswersAndProgressAdvances()
	{
		// setsummaryinfo is an async command, yet its answer already carries status 0. Later
		// progress reads return 25 and then 50.
		assertTrue(CommandUtil.executeCmdWithParam(request(), "setsummaryinfo", new String[] { "savesummary" }, new String[] { "true" })
				.contains("<SMStatus>0</SMStatus>"));
		assertTrue(CommandUtil.executeCmdNoParam(request(), "getprogressbarstatus").contains("<PercentCompleted>25</PercentCompleted>"));
		assertTrue(CommandUtil.executeCmdNoParam(request(), "getprogressbarstatus").contains("<PercentCompleted>50</PercentCompleted>"));
	}

	@Test
	public void bridgeCommandChangesWhatXmlRpcReads()
	{
		// A DAName sends executeSendCommand over the data bridge instead of XML-RPC. The later
		// getsysteminfo over XML-RPC sees the new language, so both routes act on one machine.
		CommandVO command = new CommandVO();
		command.setCmdName("setKeyboardMap");
		command.setDAName("dsada");
		command.setUserMask("root");
		command.setUserInfo("7");
		ParamsUtil parameters = new ParamsUtil();
		parameters.add(new ParamVO("language", "de"));
		command.setParamsUtil(parameters);
		assertEquals("<SMStatus>0</SMStatus>", command.executeSendCommand());
		assertTrue(CommandUtil.executeCmdNoParam(request(), "getsysteminfo").contains("<KeyboardLanguage>de</KeyboardLanguage>"));
	}

	@Test
	public void commandWithoutModuleAnswersStatus3()
	{
		// XmlRpcFlag true with no module name gives status 3 without the server being asked.
		CommandVO command = new CommandVO();
		command.setCmdName("getlanguage");
		command.setXmlRpcFlag("true");
		command.setUserMask("root");
		command.setUserInfo("7");
		assertEquals("<SMStatus>3</SMStatus>", command.executeSendCommand());
	}

	@Test
	public void registrationListsTheBackEndsComponent() throws Exception
	{
		assertEquals("[dsa (Server Set-up) /servlet/DSA]", new OMDSARegistration().getComponentList(Locale.ENGLISH).toString());
	}

	@Test
	public void syncCommandWithParametersSetsWhatGetReads()
	{
		// The language set through a parameterized sync command is read straight back with
		// getlanguage.
		CommandUtil.executeCmdWithParam(request(), "setlanguage", new String[] { "language" }, new String[] { "ja" });
		String answer = CommandUtil.executeCmdNoParam(request(), "getlanguage");
		assertTrue(answer.contains("<Set>true</Set>") && answer.contains("<Language>ja</Language>"));
	}

	/** Runs last (name order): it shuts the back end down. */
	@Test(timeout = 60000)
	public void whenBackEndIsDownSyncAndAsyncAnswerStatus1() throws Exception
	{
		s_backEnd.shutdown();
		// the server closes its socket at its next accept timeout
		Thread.sleep(5000);
		// With the server gone, both sync and async commands answer status 1 instead of throwing.
		assertEquals("<SMStatus>1</SMStatus>", CommandUtil.executeCmdNoParam(request(), "getlanguage"));
		assertEquals("<SMStatus>1</SMStatus>", CommandUtil.executeCmdWithParam(request(), "setsummaryinfo",
				new String[] { "savesummary" }, new String[] { "true" }));
	}
}
