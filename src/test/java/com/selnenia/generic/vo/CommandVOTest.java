/*
 * Tests CommandVO's data bridge route. It checks how a command is packed into the string array the
 * back end reads. It checks that a run changes the machine and then drops temporary parameters. It
 * also checks the fixed statuses returned when no bridge or no module exists.
 */
package com.selnenia.generic.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import backend.MachineBackEnd;

import com.selnenia.generic.util.ParamsUtil;

import java.lang.reflect.Method;

import org.junit.Test;

public class CommandVOTest
{
	private static CommandVO bridgeCommand(String name, String daName)
	{
		CommandVO cmd = new CommandVO();
		cmd.setCmdName(name);
		cmd.setDAName(daName);
		cmd.setUserMask("7");
		cmd.setUserInfo("root");
		cmd.setParamsUtil(new ParamsUtil());
		return cmd;
	}

	@Test
	public void dataBridgeArrayHasCommandFirstAndUserLast() throws Exception
	{
		CommandVO cmd = bridgeCommand("setKeyboardMap", "dsada");
		cmd.getParamsUtil().add(new ParamVO("language", "de"));
		// populateParamsIntoArray is private, so it is reached by reflection. The array holds the
		// command first, then the parameters, then the user mask and user info.
		Method pack = CommandVO.class.getDeclaredMethod("populateParamsIntoArray");
		pack.setAccessible(true);
		assertArrayEquals(new String[] { "omacmd=setKeyboardMap", "language=de", "omausrmask=7", "omausrinfo=root" },
				(String[]) pack.invoke(cmd));
	}

	@Test
	public void dataBridgeRunReachesBackEndAndDropsTemporaryParams()
	{
		CommandVO cmd = bridgeCommand("setKeyboardMap", "dsada");
		// The third argument marks language as temporary: it is sent, then removed after the run,
		// while kept stays.
		cmd.getParamsUtil().add(new ParamVO("language", "de", true));
		cmd.getParamsUtil().add(new ParamVO("kept", "x"));
		assertEquals("<SMStatus>0</SMStatus>", cmd.executeSendCommand());
		assertEquals("de", MachineBackEnd.getInstance().machine().getProperty("KeyboardLanguage"));
		assertNull(cmd.getParamsUtil().getParam("language"));
		assertNotNull(cmd.getParamsUtil().getParam("kept"));
	}

	@Test
	public void failedRoutesAnswerFixedStatus()
	{
		// An unknown DAName answers status 1; an XML-RPC command with no module answers status 3.
		assertEquals("<SMStatus>1</SMStatus>", bridgeCommand("getosarch", "nobridge").executeSendCommand());
		CommandVO rpc = bridgeCommand("getosarch", null);
		rpc.setXmlRpcFlag("true");
		assertEquals("<SMStatus>3</SMStatus>", rpc.executeSendCommand());
	}
}
