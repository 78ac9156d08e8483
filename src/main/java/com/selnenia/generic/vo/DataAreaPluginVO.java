/*
 * Holds the settings of one data-area plugin component and passes page requests on to its optional
 * helpers. getXML, getHelpFileName and getXSLFileName each hand the servlet request to WPUtil,
 * HelpUtil or XSLUtil. Each returns null when its helper was never set, so callers must treat null
 * as not configured. The type, component name and user right are only stored and printed; nothing
 * in the class reads them when serving a request.
 */
package com.selnenia.generic.vo;

import com.selnenia.generic.ivo.IDataAreaPlugin;
import com.selnenia.generic.util.HelpUtil;
import com.selnenia.generic.util.WPUtil;
import com.selnenia.generic.util.XSLUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * DataAreaPluginVO class is maintaining dataarea plugin information which is
 * inner configured component.
 * </p>
 * 
 * 
 */
public final class DataAreaPluginVO implements IDataAreaPlugin {
	
	//Object Fields
	private String type = null;
    private String compName = null;
    /**
     * Stored and returned as given; this class does not compare it with any user's rights.
     */
    private String userRight = null;
    /**
     * Each helper is optional; a null helper makes the matching request method below return null
     * instead of failing.
     */
    private WPUtil wpUtil = null;
    private HelpUtil helpUtil = null;
    private XSLUtil xslUtil = null;
    
	/**
     * This method is used to set type of IDataAreaPlugin 
     */    
	public void setType(String type){
		this.type=type;
	}
	
	/**
     * This method is used to retrieve type of IDataAreaPlugin 
     */    
	public String getType(){
		return this.type;		
	}
	
	/**
     * This method is used to set compnent name of IDataAreaPlugin 
     */    
	public void setCompName(String compName){
		this.compName=compName;
	}
	
	/**
     * This method is used to retrieve compnent name of IDataAreaPlugin 
     */    
	public String getCompName(){
		return this.compName;		
	}
	
	/**
     * This method is used to set userright of IDataAreaPlugin 
     */    
	public void setUserRight(String userRight){
		this.userRight=userRight;
	}
	
	/**
     * This method is used to retrieve userright of IDataAreaPlugin 
     */    
	public String getUserRight(){
		return this.userRight;		
	}

	/**
     * This method is used to set WPUtil object of IDataAreaPlugin 
     */    
	public void setWPUtil(WPUtil wpUtil){
		this.wpUtil=wpUtil;
	}

	/**
     * This method is used to retrieve WPUtil object of IDataAreaPlugin 
     */    
	public WPUtil getWPUtil(){
		return this.wpUtil;
		
	}

    /**
     * This method is used to set HelpUtil object of IDataAreaPlugin 
     */  	
	public void setHelpUtil(HelpUtil helpUtil) {
		this.helpUtil=helpUtil;		
	}
	
	/**
     * This method is used to retrieve HelpUtil object of IDataAreaPlugin 
     */  	
	public HelpUtil getHelpUtil() {
		return this.helpUtil;		
	}
	
	/**
     * This method is used to set XSLUtil object of IDataAreaPlugin 
     */  	
	public void setXSLUtil(XSLUtil xslUtil) {
		this.xslUtil=xslUtil;		
	}

	/**
     * This method is used to retrieve XSLUtil object of IDataAreaPlugin 
     */  	
	public XSLUtil getXSLUtil() {
		return this.xslUtil;		
	}
	/**
     * This method return toString of DataAreaPluginVO 
     */        
	public String toString() {	
				
		// Unset helpers print as empty text, but a null type, name or right prints as "null",
		// because StringBuffer.append writes a null String that way.
		return
			new StringBuffer()
			.append ("[[ Component Name -> ").append (getCompName())
				.append (" : ")
			.append ("Component Type -> ").append (getType())
				.append (" ]] -----------> ")
			.append ("User Right -> ").append (getUserRight())
				.append (" : ")
			.append ("[ WebPlugin Util ] ---> ").append (null == getWPUtil() ? (""):(getWPUtil().toString()))
				.append (" : ")
			.append ("[ Help Util ] ---> ").append (null == getHelpUtil() ? (""):(getHelpUtil().toString()))
				.append (" : ")
			.append ("[ XSL Util ] ---> ").append (null == getXSLUtil() ? (""):(getXSLUtil().toString()))
			.toString();
	}

	/**
     * This method retrieves XML from WPUtil.
     */
	public String getXML(HttpServletRequest request) {
		
		// Returns null when no WPUtil is set; otherwise it returns whatever the helper builds from
		// the request.
		return (null == getWPUtil() ? null : getWPUtil().getXMLFromUtil(request));
	}

	/**
     * This method is used to retrieve Help file name from HelpUtil
     */
	public String getHelpFileName(HttpServletRequest request) {
		
		// Follows the same null-when-unset rule as getXML, passing the request to HelpUtil.
		return (null == getHelpUtil() ? null: getHelpUtil().getHelpFromUtil(request));		
	}

	/**
     * This method is used to retrieve XSL file name from XSLUtil
     */
	public String getXSLFileName(HttpServletRequest request) {
		
		// Follows the same rule, passing the request to XSLUtil.
		return (null == getXSLUtil() ? null : getXSLUtil().getXSLFromUtil(request));
	}
}
