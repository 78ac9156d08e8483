/*
 * Covers ParamsUtil, the list of ParamVO name/value pairs a command carries. The tests pack it
 * into name=value strings, copy it into a Hashtable, fill values from a request, and drop
 * parameters marked temporary.
 */
package com.selnenia.generic.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnenia.dsa.TestRequest;
import com.selnenia.generic.vo.ParamVO;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ParamsUtilTest
{
	/**
	 * Expects alternating names and values in an even count, e.g. params("a", "1") adds a=1.
	 */
	private static ParamsUtil params(String... namesAndValues)
	{
		ParamsUtil pu = new ParamsUtil();
		for (int i = 0; i < namesAndValues.length; i += 2)
			pu.add(new ParamVO(namesAndValues[i], namesAndValues[i + 1]));
		return pu;
	}

	@Test
	public void toArrayDropsEmptyEntriesAndPacksTheRest()
	{
		ParamsUtil pu = params("a", "1", "b", "2", "c", "3");
		pu.getParam("b").setParamName(null);
		pu.getParam("b").setParamValue(null);
		// The entry with null name and value is skipped, but the array keeps the list's length, so
		// the unused last slot stays null.
		assertArrayEquals(new String[] { "a=1", "c=3", null }, pu.toArray());
	}

	@Test
	public void toNVMapKeepsKeysAlreadyInTheTable()
	{
		Hashtable table = new Hashtable();
		table.put("a", "old");
		// toNVMap adds only names missing from the table, so a keeps old while b is added.
		params("a", "1", "b", "2").toNVMap(table);
		assertEquals("old", table.get("a"));
		assertEquals("2", table.get("b"));
	}

	@Test
	public void populateFromRequestAndRemoveTempParams()
	{
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("x", "5");
		form.put("z", "9");
		Map<String, Object> attributes = new HashMap<String, Object>();
		// With populateFromInit false, only parameters already in the list take values from the
		// form. z, present only in the form, is not added, and x is not marked for removal.
		attributes.put("populateFromInit", "false");
		ParamsUtil pu = params("x", "", "keep", "k");
		pu.populateParamValueFromRequest(TestRequest.of(form, attributes, null));
		assertEquals("5", pu.getParam("x").getParamValue());
		assertNull(pu.getParam("z"));
		assertFalse(pu.getParam("x").getRemove());

		// With populateFromInit true, form fields missing from the list are added and marked for
		// removal.
		attributes.put("populateFromInit", "true");
		form.remove("x");
		pu.populateParamValueFromRequest(TestRequest.of(form, attributes, null));
		assertEquals("9", pu.getParam("z").getParamValue());
		assertTrue(pu.getParam("z").getRemove());
		// removeTempParams drops the added z, leaving the two original parameters.
		pu.removeTempParams();
		assertNull(pu.getParam("z"));
		assertEquals(2, pu.getCmdParamCount());
	}
}
