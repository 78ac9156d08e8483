/*
 * Checks how XMLUtil turns web plugin and command configuration XML into maps of plugin and
 * command objects, and its SMStatus error test. Plugins are keyed as component:type with the type
 * as written. The errorFlag request attribute chooses between normal and error help and view
 * files. A static method on this class serves as the agent for a default-parameter plugin, so the
 * test sees what it is passed.
 */
package com.selnenia.generic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnenia.dsa.TestRequest;
import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.ivo.IDataAreaPlugin;
import com.selnenia.generic.ivo.ISubmitPlugin;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XMLUtilTest
{
	private static Document parse(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * Builds a request whose errorFlag attribute selects the normal or the error file.
	 */
	private static HttpServletRequest errorFlag(String flag)
	{
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("errorFlag", flag);
		return TestRequest.of(new HashMap<String, String>(), attributes, null);
	}

	@Test
	public void dessectWPXMLReadsPluginsByNameAndType() throws Exception
	{
		HashMap map = XMLUtil.dessectWPXML(parse("<WebPlugins>"
				+ "<WebPlugin type=\"dataarea\"><ComponentName>page</ComponentName>"
				+ "<WPUtil util=\"true\"><WPUtilMethod agent=\"a.Agent\">getX</WPUtilMethod></WPUtil>"
				+ "<HelpMethod><HelpFile><OrigFile>h</OrigFile><ErrorFile>he</ErrorFile></HelpFile></HelpMethod>"
				+ "<XSLMethod util=\"false\"><XSLFile><OrigFile>v</OrigFile><ErrorFile>ve</ErrorFile></XSLFile></XSLMethod></WebPlugin>"
				+ "<WebPlugin type=\"DataArea\"><ComponentName>list</ComponentName><WPUtil><CmdUtil execute=\"auto\">getlist</CmdUtil></WPUtil></WebPlugin>"
				+ "<WebPlugin type=\"submit\"><ComponentName>page</ComponentName>"
				+ "<SubmitUtil util=\"false\" errorurl=\"/e?a=1&amp;amp;b=2\"><CmdUtil execute=\"manual\" returnurl=\"/r?a=1&amp;amp;b=2\""
				+ " alturl=\"/alt?a=1&amp;amp;b=2\">setx</CmdUtil></SubmitUtil></WebPlugin>"
				+ "<WebPlugin type=\"other\"><ComponentName>skip</ComponentName></WebPlugin>"
				+ "<WebPlugin><ComponentName>none</ComponentName></WebPlugin></WebPlugins>"));
		// Only dataarea plugins, in any case, and submit plugins are kept; the other type and the
		// untyped plugin are dropped, leaving three.
		assertEquals(3, map.size());
		IDataAreaPlugin page = (IDataAreaPlugin) map.get("page:dataarea");
		// The util objects' toString spells out each parsed setting, which is how these checks
		// read them.
		assertTrue(page.getWPUtil().toString().startsWith("Util Required -> true : Executable Class -> a.Agent : Executable Method -> getX"));
		assertEquals("h", page.getHelpFileName(errorFlag("false")));
		assertEquals("he", page.getHelpFileName(errorFlag("true")));
		assertEquals("v", page.getXSLFileName(errorFlag("false")));
		assertEquals("ve", page.getXSLFileName(errorFlag("true")));
		// Keys keep the type as written, so this plugin is found under list:DataArea.
		String list = ((IDataAreaPlugin) map.get("list:DataArea")).getWPUtil().toString();
		assertTrue(list.startsWith("Util Required -> false"));
		assertTrue(list.endsWith("Process Mode -> auto : Util Independent Command Name -> getlist"));
		String submit = ((ISubmitPlugin) map.get("page:submit")).getSubmitUtil().toString();
		assertTrue(submit.startsWith("Util Required -> false"));
		// The attributes hold &amp;amp;, which the XML parser turns into &amp;; the plugin reader
		// then yields a plain &.
		assertTrue(submit.contains("Framework Error URL -> /e?a=1&b=2 : Util Independent Process Mode -> manual"));
		assertTrue(submit.endsWith("Command Name -> setx : Return URL -> /r?a=1&b=2 : Alternative URL -> /alt?a=1&b=2"));
	}

	/** Help and view agent for the paramtype="default" plugin below. */
	public static String fromFlag(String errorFlag)
	{
		return "got " + errorFlag;
	}

	@Test
	public void defaultParamTypeHandsTheMissingErrorFlagToTheAgent() throws Exception
	{
		// With paramtype default, the plugin calls the agent's named static method with the
		// errorFlag attribute, so an unset flag arrives as null.
		String agent = "<XSLUtilMethod paramtype=\"default\" agent=\"" + XMLUtilTest.class.getName() + "\">fromFlag</XSLUtilMethod>";
		HashMap map = XMLUtil.dessectWPXML(parse("<WebPlugins><WebPlugin type=\"dataarea\"><ComponentName>p</ComponentName>"
				+ "<HelpMethod util=\"true\" errorhelp=\"eh\">" + agent.replace("XSLUtil", "HelpUtil") + "</HelpMethod>"
				+ "<XSLMethod util=\"true\" errorhelp=\"ev\">" + agent + "</XSLMethod></WebPlugin></WebPlugins>"));
		IDataAreaPlugin page = (IDataAreaPlugin) map.get("p:dataarea");
		assertEquals("got null", page.getHelpFileName(errorFlag(null)));
		assertEquals("got null", page.getXSLFileName(errorFlag(null)));
	}

	@Test
	public void dessectCmdXMLReadsCommands() throws Exception
	{
		HashMap map = XMLUtil.dessectCmdXML(parse("<commands><command><Name>cmd</Name><DAName>dsada</DAName>"
				+ "<XmlRpcFlag>true</XmlRpcFlag><ExecuteMode>async</ExecuteMode><Module>dsa</Module><Agent>ag</Agent>"
				+ "<Params><Param name=\"b\" value=\"1\"/><Param name=\"a\" value=\"2\"/><Param name=\"b\" value=\"3\"/></Params>"
				+ "</command></commands>"));
		ICommand cmd = (ICommand) map.get("cmd");
		assertEquals("cmd dsada true async dsa ag", cmd.getCmdName() + " " + cmd.getDAName() + " " + cmd.getXmlRpcFlag() + " "
				+ cmd.getExecuteMode() + " " + cmd.getModuleName() + " " + cmd.getAgentName());
		// Params are added in document order, so the later b replaces the earlier one
		assertEquals(2, cmd.getParamsUtil().getCmdParamCount());
		assertEquals("2", cmd.getParamsUtil().getParam("a").getParamValue());
		assertEquals("3", cmd.getParamsUtil().getParam("b").getParamValue());
	}

	@Test
	public void checkForErrorIsFalseOnlyForStatusZero()
	{
		// Only a present SMStatus of 0 counts as success; other values, a missing tag and null
		// input all report an error.
		assertFalse(XMLUtil.checkForError("<A>x</A><SMStatus>0</SMStatus>"));
		assertTrue(XMLUtil.checkForError("<SMStatus>2</SMStatus>"));
		assertTrue(XMLUtil.checkForError("<A>x</A>"));
		assertTrue(XMLUtil.checkForError(null));
	}
}
