/*
 * Holds the settings parsed from an XSLMethod block and picks the XSL file name to load for each
 * request. When util is "true", it loads the agent class by name and calls its method named by
 * xslMethod, passing either the request's errorFlag attribute or the request itself, depending on
 * paramType. Otherwise it returns the fixed xslFile or errorFile according to errorFlag.
 * methodErrorFile is the fallback whenever the reflective call fails or returns null, and the
 * setters must be filled, as XMLUtil.processXSLUtil does, before getXSLFromUtil runs.
 */
package com.selnenia.generic.util;

import com.selnenia.oma.common.OMALogging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

/**
 * Class for containg information required to load a XSL file
 *
 */

public final class XSLUtil {

	
	public void setAgent(String paramValue) {
		agent = paramValue;
	}

	
	public void setUtilReqd(String paramValue) {
		utilReqd = paramValue;
	}

	
	public void setParamType(String paramValue) {
		paramType = paramValue;
	}

	
	public void setXSLMethod(String paramValue) {
		xslMethod = paramValue;
	}

	
	public void setXSLFile(String paramValue) {
		xslFile = paramValue;
	}

	
	public void setErrorFile(String paramValue) {
		errorFile = paramValue;
	}

	public void setMethodErrorFile(String paramValue) {
		methodErrorFile = paramValue;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Util Required -> " + getUtilReqd() + " : ");
		buffer.append("Executable Class -> " + getAgent() + " : ");
		buffer.append("Executable Method -> " + getXSLMethod() + " : ");
		buffer.append("Parameter Type -> " + getParamType() + " : ");
		buffer.append("Return XSL File -> " + getXSLFile() + " : ");
		buffer.append("Return Error File -> " + getErrorFile() + " : ");
		buffer.append("Framework Error XSL File -> " + getMethodErrorFile());
		return buffer.toString();
	}

	/**
	 * This method executes the method set in XSL util class
	 * and returns the file name of the XSL to be loaded
	 * @param paramRequest <code>HttpServletRequest</code> object
	 * @return returns string (file name of the XSL) to be loaded
	 */
	public String getXSLFromUtil(HttpServletRequest paramRequest) {
		String xslFile;
		// A missing attribute gives null, which in the fixed-file branch selects errorFile, since
		// only "false" selects xslFile.
		String errorFlag = (String) paramRequest.getAttribute("errorFlag");
		if ("true".equalsIgnoreCase(getUtilReqd())) {
			// Only paramtype "default" passes the flag string; any other value, including an empty
			// one, passes the whole request.
			if ("default".equalsIgnoreCase(getParamType())) {
				xslFile = methodInvoke(errorFlag);
			} else {
				xslFile = methodInvoke(paramRequest);
			}
		} else {
			if ("false".equalsIgnoreCase(errorFlag)) {
				xslFile = getXSLFile();
			} else {
				xslFile = getErrorFile();
			}
		}
		return xslFile;
	}

	/**
	 * This method executes the XSL agent method using reflect class
	 * @param paramReqStr argument passed to the agent method (error flag or request)
	 * @return returns string(repesenting file name of XSL) to be executed
	 */
	private String methodInvoke(Object paramReqStr) {
		String returnValue = getMethodErrorFile();
		try {
			OMALogging.getInstance().write(9, "XSLUtil.methodInvoke: looking for " + getAgent());
			OMALogging.getInstance().write(9, "Object : " + paramReqStr + "\nClass : " + (null == paramReqStr ? null : paramReqStr.getClass()));
			Class clzz = Class.forName(getAgent());
			// getDeclaredMethods sees only methods declared on that class, not inherited ones;
			// every method with the matching name is invoked in turn, the last result wins, and if
			// none matches the result stays methodErrorFile.
			Method[] methods = clzz.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(getXSLMethod())) {
					OMALogging.getInstance().write(9, "XSLUtil.methodInvoke: invoking " + getAgent() + " (" + getXSLMethod() + ")");
					try {
						// The target is null, so the method must be static and take one parameter
						// that accepts the argument; otherwise invoke throws, and methodErrorFile
						// is used, as it is for a non-String result.
						Object obj = methods[i].invoke(null, new Object[] { paramReqStr });
						if (null != obj) {
							returnValue = (String) obj;
						} else {
							returnValue = getMethodErrorFile();
						}
					} catch (IllegalAccessException ie) {
						OMALogging.getInstance().write(1, "XSLUtil.methodInvoke: IllegalAccessException");
						returnValue = getMethodErrorFile();
					} catch (InvocationTargetException ite) {
						OMALogging.getInstance().write(1, "XSLUtil.methodInvoke: InvocationTargetException");
						returnValue = getMethodErrorFile();
					} catch (Exception ex) {
						OMALogging.getInstance().write(1, "XSLUtil.methodInvoke: Exception");
						returnValue = getMethodErrorFile();
					}
				}
			}
			OMALogging.getInstance().write(9, "XSLUtil.methodInvoke: Return Value : " + returnValue);
		} catch (ClassNotFoundException cnfe) {
			OMALogging.getInstance().write(1, "XSLUtil.methodInvoke: Cannot find class " + getAgent());
			returnValue = getMethodErrorFile();
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XSLUtil.methodInvoke: \n" + e.getMessage());
			returnValue = getMethodErrorFile();
		}
		return returnValue;
	}

	private String getAgent() {
		return agent;
	}

	private String getUtilReqd() {
		return utilReqd;
	}

	private String getParamType() {
		return paramType;
	}

	private String getXSLMethod() {
		return xslMethod;
	}

	private String getXSLFile() {
		return xslFile;
	}

	private String getErrorFile() {
		return errorFile;
	}

	private String getMethodErrorFile() {
		return methodErrorFile;
	}

	/**
	 * agent must be a fully qualified class name, since it goes straight to Class.forName.
	 */
	private String agent = null;
	private String utilReqd = null;
	private String paramType = null;
	private String xslMethod = null;
	private String xslFile = null;
	private String errorFile = null;
	private String methodErrorFile = null;
}
