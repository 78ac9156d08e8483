/*
 * Exercises DSAUtils on small XML strings. It covers tag and attribute lookup, serializing an
 * element's children, the SMStatus error and replication checks, and string replacement. It also
 * covers the traversePath navigation stack kept in the session. Answers for missing tags, empty
 * input and malformed input are pinned down case by case.
 */
package com.selnenia.dsa.webplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnenia.dsa.TestRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class DSAUtilsTest
{
	@Test
	public void tagQueries()
	{
		// A fragment with two top-level elements still parses for lookups, including the trailing
		// SMStatus.
		DSAUtils xml = new DSAUtils("<A><B id=\"7\">x</B><C></C></A><SMStatus>0</SMStatus>");
		assertEquals("x", xml.getTagValue("B"));
		assertNull(xml.getTagValue("D"));
		// Empty input gives an empty string, while a tag missing from parsed input gives null.
		assertEquals("", new DSAUtils("").getTagValue("B"));
		assertEquals("7", xml.getTagAttrValue("B", "id"));
		assertTrue(xml.tagExists("C"));
		assertFalse(xml.tagExists("D"));
		// getElementAsStr returns the children's markup, with an empty child collapsed to <C/>. An
		// element with no children, a missing tag or empty input all give an empty string.
		assertEquals("<B id=\"7\">x</B><C/>", xml.getElementAsStr("A"));
		assertEquals("", xml.getElementAsStr("C"));
		assertEquals(Arrays.asList("x", "", "", ""), Arrays.asList(xml.getElementAsStr("B"), xml.getElementAsStr("D"),
				new DSAUtils("<E a=\"1\"/>").getElementAsStr("E"), new DSAUtils("").getElementAsStr("B")));
		// text in several chunks; an element's value is its own text, not its child's or parent's
		assertEquals("a&b", new DSAUtils("<T>a&amp;b</T>").getTagValue("T"));
		assertEquals("", xml.getTagValue("A"));
		assertEquals("", new DSAUtils("<P>text<T></T></P>").getTagValue("T"));
		// addTag only appends markup to the string; tagExists still answers from the content
		// parsed at construction, so D stays absent.
		xml.addTag("D", "y");
		assertTrue(xml.getXMLString().endsWith("<D>y</D>"));
		assertFalse(xml.tagExists("D"));
	}

	@Test
	public void statusQueries()
	{
		DSAUtils ok = new DSAUtils("<SMStatus>0</SMStatus>");
		DSAUtils failed = new DSAUtils("<SMStatus>2</SMStatus>");
		DSAUtils replication = new DSAUtils("<SMStatus>101</SMStatus>");
		DSAUtils none = new DSAUtils("<A/>");
		DSAUtils empty = new DSAUtils("<SMStatus></SMStatus>");
		DSAUtils malformed = new DSAUtils("<SMStatus>0</SMStatus><A>");
		// Any SMStatus other than 0 is an error, as is an absent tag; 101 counts both as an error
		// and as replication. Malformed input reads its status as empty and so reports an error.
		assertEquals(Arrays.asList(false, true, true, false, true, true),
				Arrays.asList(ok.isError(), failed.isError(), replication.isError(), none.isError(), empty.isError(), malformed.isError()));
		assertEquals(Arrays.asList(false, false, true, false, false),
				Arrays.asList(ok.isReplication(), failed.isReplication(), replication.isReplication(), none.isReplication(), empty.isReplication()));
		assertEquals("", malformed.getTagValue("SMStatus"));
	}

	@Test
	public void replaceStr()
	{
		assertEquals("a&b&c", DSAUtils.replaceStr("a^b^c", "^", "&", false));
		// With the last flag true only the first ^ is replaced.
		assertEquals("a &b^c", DSAUtils.replaceStr("a ^b^c", "^", "&", true));
	}

	@Test
	public void traversePathPushAndPop()
	{
		Stack stack = new Stack();
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("traversePath", stack);
		Map<String, String> form = new HashMap<String, String>();
		// The location uses ^ for &. The RAIDNotifier and genericCmdParam prefixes are stripped
		// and restoreDefaults becomes restoreDefaultsReset before the URL is pushed.
		form.put("docLocationForDSA", "/servlet/DataArea?plugin=P^component=osselect^RAIDNotifierexitRAID=1^restoreDefaults=1^genericCmdParamx=2");
		HttpServletRequest request = TestRequest.of(form, new HashMap<String, Object>(), session);
		DSAUtils.populateStack(request);
		assertEquals("/servlet/DataArea?plugin=P&component=osselect&exitRAID=1&restoreDefaultsReset=1&x=2", stack.peek());
		// A blank location pushes nothing, so the stack keeps its one entry.
		form.put("docLocationForDSA", " ");
		DSAUtils.populateStack(request);
		assertEquals(1, stack.size());
		// The second delete runs on an already empty stack and leaves it empty without failing.
		DSAUtils.deleteStack(request);
		DSAUtils.deleteStack(request);
		assertTrue(stack.isEmpty());
	}
}
