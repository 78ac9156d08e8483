/*
 * Decides which URL a form submit leads to. An instance is filled through its setters, and
 * executeSubmitUtil then reads those fields and picks one of two paths by utilReqd. With "true" it
 * calls a static method, found by reflection on the class named in agent, that takes the request
 * and returns a URL. With "false" it loads the command named in commandName, gives it the
 * request's user credentials and parameters, runs it and maps the outcome to returnURL or altURL.
 * Failures on either path fall back to errorURL, and any other utilReqd value returns null.
 */
package com.selnenia.generic.util;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.oma.common.OMALogging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public final class SubmitUtil
{

	/**
	 * Fully qualified class name handed to Class.forName on the util path.
	 */
	private String agent = null;
	/**
	 * Name of the static method on the agent class that receives the request and returns a URL.
	 */
	private String wpMethod = null;
	private String errorURL = null;
	/**
	 * Compared case-insensitively with "true" and "false" to select the path in executeSubmitUtil.
	 */
	private String utilReqd = null;
	/**
	 * Only "manual", in any case, triggers copying request parameters into the command.
	 */
	private String executeProcess = null;
	private String commandName = null;
	private String returnURL = null;
	private String altURL = null;
	
	/**
	 * Set agent for SubmitUtil.java
	 * @param agent
	 *
	 */
	public void setAgent(String agent) {
		this.agent = agent;
	}
	
	/**
	 * Set wpMethod for SubmitUtil.java
	 * @param wpMethod
	 *
	 */
	public void setWPMethod(String wpMethod) {
		this.wpMethod = wpMethod;
	}
	
	/**
	 * Set errorURL for SubmitUtil.java
	 * @param errorURL
	 *
	 */
	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}
	
	/**
	 * Set utilReqd for SubmitUtil.java
	 * @param utilReqd
	 *
	 */
	public void setUtilReqd(String utilReqd) {
		this.utilReqd = utilReqd;
	}
	
	/**
	 * Set executeProcess for SubmitUtil.java
	 * @param executeProcess
	 *
	 */
	public void setExecuteProcess(String executeProcess) {
		this.executeProcess = executeProcess;
	}
	
	/**
	 * Set commandName for SubmitUtil.java
	 * @param commandName
	 *
	 */
	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}
	
	/**
	 * Set returnURL for SubmitUtil.java
	 * @param returnURL
	 *
	 */
	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}
	
	/**
	 * Set altURL for SubmitUtil.java
	 * @param altURL
	 *
	 */
	public void setAltURL(String altURL) {
		this.altURL = altURL;
	}
	
	/**
	 * Returns string representation of object: SubmitUtil.java
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// StringBuffer appends "null" for unset fields, so the output always lists every setting.
		buf.append("Util Required -> ").append(getUtilReqd()).append(" : ").append("Executable Class -> ").append(getAgent()).append(" : ").append("Executable Method -> ").append(getWPMethod()).append(" : ");
		buf.append("Framework Error URL -> ").append(getErrorURL()).append(" : ").append("Util Independent Process Mode -> ").append(getExecuteProcess()).append(" : ");
		buf.append("Util Independent Command Name -> ").append(getCommandName()).append(" : ").append("Return URL -> ").append(getReturnURL()).append(" : ").append("Alternative URL -> ").append(getAltURL());
		return buf.toString();
	}
	
	/**
	 * Generates the URL for Util based and Util independent Submit REQUESTS
	 * @param request
	 * @return String - for Util based Request the return value is the URL returned by the invoked method, or
	 *                  the error URL in case of failure
	 *                - for Util independent Request the return value is the return URL on successful submission,
	 *                  the alternative URL if the command result reports an error, and the error URL on an unforeseen error.
	 */
	public String executeSubmitUtil(HttpServletRequest request) {
		String xml = null;
		// Read once up front so every failure branch below falls back to the same URL.
		String error = getErrorURL();
		if("true".equalsIgnoreCase(getUtilReqd())) { // special util required
			try {
				OMALogging.getInstance().write(9,new StringBuffer().append("SubmitUtil.executeSubmitUtil: looking for ").append(getAgent()).toString());
				// The class must be loadable by name; a miss lands in the ClassNotFoundException
				// handler and yields the error URL.
				Class cls = Class.forName(getAgent()); // get extension class
				// Only methods declared on the class itself are searched. Matching is by name
				// alone, and every matching method is invoked in turn, so the last outcome is
				// kept; if none matches, xml stays null and null is returned.
				Method[] theMethods = cls.getDeclaredMethods(); // get methods defined
				
				// loop through each method
				for(int i=0;i<theMethods.length;i++) {
					
					// find assigned method
					if(theMethods[i].getName().equals(getWPMethod())) {
						OMALogging.getInstance().write(9,new StringBuffer().append("SubmitUtil.executeSubmitUtil: invoking ").append(getAgent()).append(" (").
								append(getWPMethod()).append(")").toString());
						try {
							// The null target means the method must be static and accept a single
							// HttpServletRequest; anything else throws and is caught below.
							Object returnObj = theMethods[i].invoke(null, new Object[] { request });
							// received valid URL
							if(null != returnObj) {
								// A non-String result throws ClassCastException here, and the
								// generic handler turns it into the error URL.
								xml = (String) returnObj;
							} else { // invalid
								xml = error;
							}
						} catch(IllegalAccessException iae) {
							OMALogging.getInstance().write(1,new StringBuffer().append("SubmitUtil.executeSubmitUtil: IllegalAccessException").toString());
							xml = error;
						} catch(InvocationTargetException e) {
							OMALogging.getInstance().write(1,new StringBuffer().append("SubmitUtil.executeSubmitUtil: InvocationTargetException").toString());
							xml = error;
						} catch(Exception e) {
							OMALogging.getInstance().write(1,new StringBuffer().append("SubmitUtil.executeSubmitUtil: Exception").toString());
							xml = error;
						} // generic exception
					} // method invocation
				} // loop
				
		        OMALogging.getInstance().write(9,new StringBuffer().append("SubmitUtil.executeSubmitUtil: Return Value : ").append(xml).toString()); // returned URL
				// Returning inside the try means the outer handlers only see failures from loading
				// the class or listing its methods.
				return xml;
			} catch(ClassNotFoundException e) {
				OMALogging.getInstance().write(1,new StringBuffer().append("SubmitUtil.executeSubmitUtil: Cannot find class ").append(getAgent()).toString());
				xml = error;
			} catch(Exception e) {
				OMALogging.getInstance().write(1,new StringBuffer().append("SubmitUtil.executeSubmitUtil: \n").append(e.getMessage()).toString());
				xml = error;
			}
		} // util based request
		
		else if("false".equalsIgnoreCase(getUtilReqd())) { // util not required but command request
			CommandLoader.getInstance(); // create command loader
			// A null or non-command result, such as one for an unknown name, fails the instanceof
			// check below and leaves xml null.
			Object obj = CommandLoader.getCommand(getCommandName()); // retrieve command object for given name
			
			// valid command object
			if(obj instanceof ICommand) {
				ICommand cmdObj = (ICommand)obj; // cast command object
				CommandUtil.setUserCredentialsFromSession(request, cmdObj); // populate user session
				
				// if user selection from UI is to be received and populated as a command propertie(s)
				if("manual".equalsIgnoreCase(getExecuteProcess())) {
					ParamsUtil paramsUtil = cmdObj.getParamsUtil(); // retrieve paramUtil
					// valid paramsUtil
					if(null != paramsUtil) {
						
						// no pre-configured parameters available
						if(0 == paramsUtil.getCmdParamCount()) {
							// Must be set before populateParamValueFromRequest reads it. With no
							// preconfigured parameters every submitted field is added; otherwise
							// only configured names get request values.
							request.setAttribute("populateFromInit", "true"); // flag to populate all submitted request parameters
						} else {
							request.setAttribute("populateFromInit", "false"); // flag to only populate configured parameters
						}
						
						// set user parameter values into array of parameter objects
						paramsUtil.populateParamValueFromRequest(request);
					}
				} // process param control
				
				// Runs only after the request values have been populated.
				CommandUtil.setDefaultCommandParams(request, cmdObj); // set default parameters
				
				try {
					// The command's XML is never returned. It only chooses between the alternative
					// URL when an error is reported and the return URL on success, and an
					// exception from the command gives the error URL instead.
					xml = cmdObj.executeSendCommand(); // execute command and receive results
					
					// error
					if(XMLUtil.checkForError(xml)) {
						xml = getAltURL();
					} else { // success
						xml = getReturnURL();
					}
						
				} catch(Exception e) {
					xml = error;
				} // execute command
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
	
	private String getErrorURL() {
		return errorURL;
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
	
	private String getReturnURL() {
		return returnURL;
	}
	
	private String getAltURL() {
		return altURL;
	}
}
