/*
 * Test helper: a servlet request made as a java.lang.reflect.Proxy whose parameters, attributes
 * and session attributes are the given maps (no session when that map is null).
 */
package com.selnenia.dsa;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class TestRequest
{
	public static HttpServletRequest of(Map<String, String> parameters, Map<String, Object> attributes, Map<String, Object> session)
	{
		HttpSession hs = (null == session) ? null : (HttpSession) proxy(HttpSession.class, null, session, null);
		return (HttpServletRequest) proxy(HttpServletRequest.class, parameters, attributes, hs);
	}

	private static Object proxy(Class<?> type, Map<String, String> parameters, Map<String, Object> attributes, HttpSession hs)
	{
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "getParameter":
				return parameters.get(args[0]);
			case "getParameterNames":
				return Collections.enumeration(parameters.keySet());
			case "getAttribute":
				return attributes.get(args[0]);
			case "setAttribute":
				attributes.put((String) args[0], args[1]);
				return null;
			case "getSession":
				return hs;
			default:
				throw new UnsupportedOperationException(method.getName());
			}
		});
	}
}
