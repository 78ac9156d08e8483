/*
 * Produces the XML for a page from one of two sources chosen by utilReqd, following the same flow
 * as SubmitUtil but returning content instead of a URL. With "true" a static method named wpMethod
 * on the class named agent is found by reflection and called with the request. With "false" the
 * command named commandName is loaded, given the request's credentials and parameters, and
 * executed. Every failure yields the fixed string "<SMStatus>1</SMStatus>", and any other utilReqd
 * value returns null.
 */
package com.selnenia.generic.util;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.oma.common.OMALogging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public final class WPUtil
{

	private String agent = null;
	private String wpMethod = null;
	/**
	 * Compared case-insensitively with "true" and "false" to pick the source in getXMLFromUtil.
	 */
	private String utilReqd = null;
	/**
	 * Only "manual", in any case, copies request parameters into the command before it runs.
	 */
	private String executeProcess = null;
	private String commandName = null;
	
	/**
	 * @param agent
	 */
	public void setAgent(String agent) {
		this.agent = agent;
	}
	
	/**
	 * @param wpMethod
	 */
	public void setWPMethod(String wpMethod) {
		this.wpMethod = wpMethod;
	}
	
	/**
	 * @param utilReqd
	 */
	public void setUtilReqd(String utilReqd) {
		this.utilReqd = utilReqd;
	}
	
	/**
	 * @param executeProcess
	 */
	public void setExecuteProcess(String executeProcess) {
		this.executeProcess = executeProcess;
	}
	
	/**
	 * @param commandName
	 */
	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}
	
	/**
	 * Returns string representation of object: WPUtil.java
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Util Required -> ").append(getUtilReqd()).append(" : ").append("Executable Class -> ").append(getAgent()).append(" : ").append("Executable Method -> ").append(getWPMethod()).append(" : ");
		// Unset fields show as "null".
		buf.append("Util Independent Process Mode -> ").append(getExecuteProcess()).append(" : ").append("Util Independent Command Name -> ").append(getCommandName());
		return buf.toString();
	}
	
	/**
	 * Returns the XML produced by the configured util method or command
	 * @param request
	 * @return XML result, or an error status XML on failure
	 */
	public String getXMLFromUtil(HttpServletRequest request) {
		String xml = null;
		if("true".equalsIgnoreCase(getUtilReqd()))
		{
			try {
				OMALogging.getInstance().write(9,new StringBuffer().append("WPUtil.getXMLFromUtil: looking for ").append(getAgent()).toString());
				Class cls = Class.forName(getAgent());
				// Matching is by name alone over the class's own declared methods. Every match is
				// invoked and the last result is kept; with no match xml stays null and null is
				// returned.
				Method[] theMethods = cls.getDeclaredMethods(); // get methods defined
				
				// loop through each method
				for(int i=0;i<theMethods.length;i++) {
					
					// find assigned method
					if(theMethods[i].getName().equals(getWPMethod())) {
						OMALogging.getInstance().write(9,new StringBuffer().append("WPUtil.getXMLFromUtil: invoking ").append(getAgent()).append(" (").append(getWPMethod()).append(")").toString());
						try {
							// The null target requires a static method taking a single
							// HttpServletRequest.
							Object returnObj = theMethods[i].invoke(null, new Object[] { request });
							
							// received valid result
							if(null != returnObj) {
								xml = (String) returnObj;
							} else { // no result
								// A null return is treated like a failure and produces the same
								// status string as the handlers below.
								xml = "<SMStatus>1</SMStatus>";
							}
						} catch(IllegalAccessException iae) {
							OMALogging.getInstance().write(1,new StringBuffer().append("WPUtil.getXMLFromUtil: IllegalAccessException").toString());
							xml = "<SMStatus>1</SMStatus>";
						} catch(InvocationTargetException e) {
							OMALogging.getInstance().write(1,new StringBuffer().append("WPUtil.getXMLFromUtil: InvocationTargetException").toString());
							xml = "<SMStatus>1</SMStatus>";
						} catch(Exception e) {
							OMALogging.getInstance().write(1,new StringBuffer().append("WPUtil.getXMLFromUtil: Exception").toString());
							xml = "<SMStatus>1</SMStatus>";
						} // generic exception
					} // method invocation
				} // loop
				
		        OMALogging.getInstance().write(9,new StringBuffer().append("WPUtil.getXMLFromUtil: Return Value : ").append(xml).toString()); //XML contents
				// Returned from inside the try, so the outer handlers only cover failures in
				// loading the class or listing its methods.
				return xml;
			} catch(ClassNotFoundException e) {
				OMALogging.getInstance().write(1,new StringBuffer().append("WPUtil.getXMLFromUtil: Cannot find class ").append(getAgent()).toString());
				xml = "<SMStatus>1</SMStatus>";
			} catch(Exception e) {
				OMALogging.getInstance().write(1,new StringBuffer().append("WPUtil.getXMLFromUtil: \n").append(e.getMessage()).toString());
				xml = "<SMStatus>1</SMStatus>";
			}
		}
		
		else if("false".equalsIgnoreCase(getUtilReqd())) { // util not required but command request
			CommandLoader.getInstance(); // create command loader
			// Unknown names or non-command objects fail the instanceof check below, and the method
			// then returns null.
			Object obj = CommandLoader.getCommand(getCommandName()); // retrieve command object for given name
			
			// valid command object
			if(obj instanceof ICommand) {
				ICommand cmdObj = (ICommand)obj; // cast command object
				CommandUtil.setUserCredentialsFromSession(request, cmdObj); // populate user session
				
				// if user selection from UI is to be received and populated as a command properties
				if("manual".equalsIgnoreCase(getExecuteProcess())) {
					ParamsUtil paramsUtil = cmdObj.getParamsUtil(); // retrieve paramUtil
					
					// valid paramsUtil
					if(null != paramsUtil) {
						
						// no pre-configured parameters available
						if(0 == paramsUtil.getCmdParamCount()) {
							// Set before populateParamValueFromRequest reads it: "true" when the
							// command has no preconfigured parameters, so all submitted fields are
							// added, and "false" so only configured names receive request values.
							request.setAttribute("populateFromInit", "true"); // flag to populate all submitted request parameters
						} else {
							request.setAttribute("populateFromInit", "false"); // flag to only populate configured parameters
						}
						
						// set user parameter values into array of parameter objects
						paramsUtil.populateParamValueFromRequest(request);
					}
				} // process param control
				
				CommandUtil.setDefaultCommandParams(request, cmdObj); // set default parameters
				
				try {
					// The command's XML is returned as it comes, without the error check
					// SubmitUtil applies.
					xml = cmdObj.executeSendCommand();
				} catch(Exception e) {
					xml = "<SMStatus>1</SMStatus>";
				} // execute command

				// return contents of the xml received
				return xml;
			} // valid command object
		} // util independent request
		
		return xml;
	}
	
	private String getAgent() {
		return agent;
	}
	
	private String getWPMethod() {
		return wpMethod;
	}
	
	private String getUtilReqd() {
		return utilReqd;
	}
	
	private String getExecuteProcess() {
		return executeProcess;
	}
	
	private String getCommandName() {
		return commandName;
	}
}
