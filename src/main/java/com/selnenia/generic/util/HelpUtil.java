/*
 * Decides which help page name to return for a request, either from configured file names or from
 * a static method found by reflection. The setters store the settings. getHelpFromUtil reads the
 * request's errorFlag attribute and utilReqd to choose between helpFile, errorFile and the
 * reflective call. methodInvoke loads the agent class by name, invokes each declared method whose
 * name equals helpMethod, and falls back to methodErrorFile on a failure or a null result.
 */
package com.selnenia.generic.util;

import com.selnenia.oma.common.OMALogging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public final class HelpUtil {

	/**
	 * Fully qualified class name handed to Class.forName.
	 */
	private String agent = null;
	
	/**
	 * Compared with "true", ignoring case, to decide whether to use reflection.
	 */
	private String utilReqd = null;
	
	/**
	 * "default" in any case passes the errorFlag string; any other value, including null, passes
	 * the whole request.
	 */
	private String paramType = null;
	
	/**
	 * Method name to invoke; every declared method with this name is tried.
	 */
	private String helpMethod = null;
	
	private String helpFile = null;
	
	private String errorFile = null;
	
	/**
	 * Result of methodInvoke whenever no method yields a usable value.
	 */
	private String methodErrorFile = null;
	
	// empty constructor
	public HelpUtil () {
	
	}

	public void setAgent (String xmlData) {
		agent = xmlData;
	}

	public void setUtilReqd (String xmlData) {
		utilReqd = xmlData;
	}
	
	public void setParamType (String xmlData) {
		paramType = xmlData;
	}
	
	public void setHelpMethod (String xmlData) {
		helpMethod = xmlData;
	}
	
	public void setHelpFile (String xmlData) {
		helpFile = xmlData;
	}
	
	public void setErrorFile (String xmlData) {
		errorFile = xmlData;
	}
	
	public void setMethodErrorFile (String xmlData) {
		methodErrorFile = xmlData;
	}
	
	/**
	 * Converts this instance as a String object
	 * 
	 */
	public String toString () {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("Util Required -> ").append(getUtilReqd()).append(" : ")
			.append("Executable Class -> ").append(getAgent()).append(" : ")
			.append("Executable Method -> ").append(getHelpMethod()).append(" : ")
			.append("Parameter Type -> ").append(getParamType()).append(" : ")
			.append("Return Help File -> ").append(getHelpFile()).append(" : ")
			.append("Return Error File -> ").append(getErrorFile()).append(" : ")
			.append("Framework Error Help File -> ").append(getMethodErrorFile());
			
		return sbuf.toString();
	}
	
	public String getHelpFromUtil (HttpServletRequest request) {
		/*
		 * rule
		 * - if util mode is OFF then return the helpFile when errorFlag is "false",
		 *   otherwise the errorFile
		 * - if util mode is ON and paramType described
		 * --> if it is DEFAULT, then pass (HttpServletRequest).getAttribute("errorFlag") as object
		 * --> else pass HttpServletRequest object
		 */
		 
		String errorFlag = (String)request.getAttribute("errorFlag");
		// For example, utilReqd "TRUE" with paramType "Default" and errorFlag "false" calls
		// methodInvoke("false").
		if ("true".equalsIgnoreCase(getUtilReqd())) {
			if ("default".equalsIgnoreCase(getParamType())) {
				return methodInvoke (errorFlag);
			}
			else {
				return methodInvoke (request);
			}
		}
		else if ("false".equalsIgnoreCase(errorFlag)) {
			// Only an errorFlag equal to "false", ignoring case, reaches here; a null or any other
			// value gets errorFile below.
			return getHelpFile();
		}
		else {
			return getErrorFile();
		}
			
	}
	
	private String methodInvoke (Object obj) {
		/* STEPS:
		 * 1. load the agent class by name
		 * 2. look for its declared methods named helpMethod
		 * 3. invoke that method statically by passing object obj
		 * --> if it returns a value
		 * ---> return that String object
		 * ---> else
		 * ---> return methodErrorFile
		 * 4. on any failure log it
		 * 5. return methodErrorFile
		 */
		 
		 String returnVal = getMethodErrorFile();
		 
		try {	
			OMALogging.getInstance().write(9, "HelpUtil.methodInvoke: looking for " + getAgent());
			OMALogging.getInstance().write(9, "Object : " + obj + "\nClass : " + (null == obj ? null : obj.getClass()));
			
			// A null agent makes forName throw, and the generic handler at the end catches it.
			Class cls = Class.forName (getAgent());
			// Includes the class's own methods of any access but no inherited ones; a private
			// match fails below with IllegalAccessException.
			Method[] mList = cls.getDeclaredMethods();
			
			for (int index = 0; index < mList.length; index++) {
				Method method = mList[index];
		
				// Matching is by name only, so overloads are each invoked in array order and the
				// last result wins.
				if (method.getName().equals(getHelpMethod())) {
					OMALogging.getInstance().write(9, "HelpUtil.methodInvoke: invoking " + getAgent() + " (" + getHelpMethod() + ")");

					try {
						// A null receiver suits only static methods. An instance method, or a
						// parameter list that does not accept the single argument, throws and
						// lands in the generic catch.
						Object printReturn = method.invoke (null, new Object[] {obj});
						if (null != printReturn) {
							// A return value that is not a String throws ClassCastException here,
							// which the generic catch below handles.
							returnVal = (String) printReturn;
						}
						else {
							returnVal = getMethodErrorFile();
						}
					}
					catch (IllegalAccessException iae) {
						OMALogging.getInstance().write(1, "HelpUtil.methodInvoke: IllegalAccessException");
						returnVal = getMethodErrorFile();
					}
					catch (InvocationTargetException ite) {
						OMALogging.getInstance().write(1, "HelpUtil.methodInvoke: InvocationTargetException");
						returnVal = getMethodErrorFile();
					}
					catch (Exception ee) {
						OMALogging.getInstance().write(1, "HelpUtil.methodInvoke: Exception");
						returnVal = getMethodErrorFile();
					}
				}
			}
			
			// Also reached when no method name matched, in which case methodErrorFile is returned
			// unchanged.
			OMALogging.getInstance().write(9, "HelpUtil.methodInvoke: Return Value : " + returnVal);
			return returnVal;
		}
		catch (ClassNotFoundException cnfe) {
			OMALogging.getInstance().write(1, "HelpUtil.methodInvoke: Cannot find class " + getAgent());
			returnVal = getMethodErrorFile();	
		}
		catch (Exception ee) {
			OMALogging.getInstance().write(1, "HelpUtil.methodInvoke: \n" + ee.getMessage());
			returnVal = getMethodErrorFile();		
		}
		
		return returnVal;
	}
	
	private String getAgent () {
		return agent;
	}

	private String getUtilReqd () {
		return utilReqd;
	}
	
	private String getParamType () {
		return paramType;
	}
	
	private String getHelpMethod () {
		return helpMethod;
	}
	
	private String getHelpFile () {
		return helpFile;
	}
	
	private String getErrorFile () {
		return errorFile;
	}
	
	private String getMethodErrorFile () {
		return methodErrorFile;
	}
}
