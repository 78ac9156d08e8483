/*
 * Holds the settings of one submit plugin component and runs its submit step by handing the
 * servlet request to its SubmitUtil. executeSubmit returns null when no SubmitUtil was set, so a
 * null result can mean either that none is configured or that the helper itself returned null. The
 * type, component name and user right are stored and printed but not used when executing.
 */
package com.selnenia.generic.vo;

import com.selnenia.generic.ivo.ISubmitPlugin;
import com.selnenia.generic.util.SubmitUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * SubmitPluginVO class is maintaining submit plugin information which is inner
 * configured component.
 * </p>
 * 
 * 
 */
public final class SubmitPluginVO implements ISubmitPlugin {

	// Data Member
	private String type = null;
	private String compName = null;
	private String userRight = null;
	/**
	 * Optional helper; all submit work is passed on to it.
	 */
	private SubmitUtil submitUtil = null;

	/**
	 * This method is used to set type for ISubmitPlugin object.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * This method is used to retrieve type of ISubmitPlugin object
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * This method is used to set component name for ISubmitPlugin object.
	 */
	public void setCompName(String compName) {
		this.compName = compName;
	}

	/**
	 * This method is used to retrieve component name of ISubmitPlugin object.
	 */
	public String getCompName() {
		return this.compName;
	}

	/**
	 * This method is used to set user right for ISubmitPlugin object.
	 */
	public void setUserRight(String userRight) {
		this.userRight = userRight;
	}

	/**
	 * This method is used to retrieve user right of ISubmitPlugin object.
	 */
	public String getUserRight() {
		return this.userRight;
	}

	/**
	 * This method is used to set submit utility object for ISubmitPlugin
	 * object.
	 */
	public void setSubmitUtil(SubmitUtil submitUtil) {
		this.submitUtil = submitUtil;
	}

	/**
	 * This method is used to retrieve submit utility object of ISubmitPlugin
	 * object.
	 */
	public SubmitUtil getSubmitUtil() {
		return this.submitUtil;
	}

	/**
	 * This method retrieves the string representation of this object.
	 */
	public String toString() {

		// A missing SubmitUtil prints as an empty section, while null string fields print as
		// "null".
		return new StringBuffer().append("[[ Component Name -> ").append(
				getCompName()).append(" : ").append("Component Type -> ")
				.append(getType()).append(" ]] -----------> ").append(
						"User Right -> ").append(getUserRight()).append(" : ")
				.append("[ Submit Util ] ---> ").append(
						null == getSubmitUtil() ? ("") : (getSubmitUtil()
								.toString())).toString();
	}

	/**
	 * This method is used to execute the submit components.
	 */
	public String executeSubmit(HttpServletRequest request) {
		// Without a SubmitUtil nothing runs and null is returned; otherwise the request goes to
		// the helper unchanged.
		return (null == getSubmitUtil() ? null : getSubmitUtil()
				.executeSubmitUtil(request));
	}
}
