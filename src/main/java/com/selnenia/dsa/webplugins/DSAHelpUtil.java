/*
 * Picks the name of the help page to show for each setup wizard screen from request attributes,
 * request parameters and session values. Every method first checks the request attribute
 * errorFlag, which DSAParentWebPlugin sets to "true" or "false" after checking plugin output.
 * Unless that flag equals "false", ignoring case, the result is "errorpagehelp", so an unset flag
 * also yields the error page. Otherwise the choice depends on the session's OSName and
 * NICHelpCode, the mode parameter, or the PageName and NeedReboot attributes.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//====================== 
// public class DSAHelpUtil
//----------------------
public final class DSAHelpUtil {

	public static String getStartHelp(HttpServletRequest request) {

		DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAHelpUtil.getStartHelp: inside the block");
			
		String sErrorFlag = (String)request.getAttribute("errorFlag");
		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAHelpUtil.getStartHelp: ErrorFlag ").append(sErrorFlag).toString());
		
		if("false".equalsIgnoreCase(sErrorFlag)) {		
			// The mere presence of NeedReboot, whatever its value, takes precedence over PageName.
			if( null != request.getAttribute("NeedReboot")) {
				DSALogging.getInstance().writeLog(DSALogging.cDebug,"DSAHelpUtil.getStartXSL: Going for a reboot to signdisk");
				return "errorbiosbootdrive";
			} else {
				String PageName = (String)request.getAttribute("PageName");
				DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
					append("DSAHelpUtil.getStartHelp: PageName ").append(PageName).toString());
				
				// Any PageName other than the two matched here, including null, gives the home
				// setup help.
				if( "skipraid".equalsIgnoreCase(PageName) )
					return "wantraidhelp";
					
				else if( "selectos".equalsIgnoreCase(PageName) ) {
					return "selectoshelp";
				}
				else
					return "homesetuphelp";
			}
		} else
			return "errorpagehelp";
	}


	public static String getHardDriveHelp(HttpServletRequest request) {

		DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAHelpUtil.getHardDriveHelp: inside the block");
			
		String sErrorFlag = (String)request.getAttribute("errorFlag");
		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAHelpUtil.getHardDriveHelp: ErrorFlag ").append(sErrorFlag).toString());
		
		// The session is fetched without creating one and is read only after the error check
		// passes.
		HttpSession session = request.getSession(false);
		if("false".equalsIgnoreCase(sErrorFlag)) {
			 String osName = (String)session.getAttribute("OSName");
			DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
				append("DSAHelpUtil.getHardDriveHelp: OSName ").append(osName).toString());
				

			// OSName is tested in this order, ignoring case; null or any other name, such as
			// "netware", ends on the NetWare page.
			if( "windows".equalsIgnoreCase(osName)) {
				return "configharddrivewindowshelp";
			} else if( "suse".equalsIgnoreCase(osName)) {
				return "configharddrivesleshelp";
			} else if( "linux".equalsIgnoreCase(osName) ) {
				return "configharddrivelinuxhelp";
			} else
				return "configharddrivenetwarehelp";

		} else
			return "errorpagehelp";
	}



	public static String getNICInfoHelp(HttpServletRequest request) {

		DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAHelpUtil.getNICInfoHelp: inside the block");
		String sErrorFlag = (String)request.getAttribute("errorFlag");
		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAHelpUtil.getNICInfoHelp: ErrorFlag ").append(sErrorFlag).toString());
		
		HttpSession session = request.getSession(false);
		if("false".equalsIgnoreCase(sErrorFlag)) {			 
			 String osName = (String)session.getAttribute("OSName");
			DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
				append("DSAHelpUtil.getNICInfoHelp: OSName ").append(osName).toString());
				
			// NICHelpCode is matched case-sensitively as the exact strings "0", "1" and "2", and
			// code "2" leads to the same completed-team page for both Windows and Linux.
			String nicHelpCode = (String)session.getAttribute("NICHelpCode");
			DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
				append("NIC HELP CODE = ").append(nicHelpCode).toString());
				
			if( "windows".equalsIgnoreCase(osName) ) {
				if("0".equals(nicHelpCode)){
					return "networkadapthelp";
				} 
				else if("1".equals(nicHelpCode)){
					return "networkadapteamwindowshelp";
				} 
				else if("2".equals(nicHelpCode)){
					return "networkcompleteteamdisplayhelp";
				}

			} else if( "linux".equalsIgnoreCase(osName) ) {
                if("0".equals(nicHelpCode)){
					return "networkadapthelplinux";
				}
				else if("1".equals(nicHelpCode)){
					return "networkadapteamlinuxhelp";
				} 
				else if("2".equals(nicHelpCode)){
					return "networkcompleteteamdisplayhelp";
				}
			}
			// Unknown or missing help codes and other operating systems fall back to the NetWare page
			return "networkadapthelpnetware";	
		} else
			return "errorpagehelp";
	}


	/**
	 * Only the mode parameter decides the result here; OSName is not consulted.
	 */
	public static String getWinInterviewHelp(HttpServletRequest request) {

		DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAHelpUtil.getWinInterviewHelp: inside the block");
			
		String sErrorFlag = (String)request.getAttribute("errorFlag");

		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAHelpUtil.getWinInterviewHelp: ErrorFlag ").append(sErrorFlag).toString());
		
		if("false".equalsIgnoreCase(sErrorFlag)) {
			// mode comes from the request parameters, not the attributes; anything but "advanced",
			// including null, gives the name ending in "e".
			String sMode = request.getParameter("mode");
			DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
				append("DSAHelpUtil.getWinInterviewHelp: Mode ").append(sMode).toString());
				
			if("advanced".equalsIgnoreCase(sMode))
				return "interviewwindows2000helpa";
			else
				return "interviewwindows2000helpe";
		} else
			return "errorpagehelp";
	}


	public static String getLNXNWInterviewHelp(HttpServletRequest request) {

		DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAHelpUtil.getLNXNWInterviewHelp: inside the block");
			
		String sErrorFlag = (String)request.getAttribute("errorFlag");

		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAHelpUtil.getLNXNWInterviewHelp: ErrorFlag ").append(sErrorFlag).toString());
		
		HttpSession session = request.getSession(false);
		if("false".equalsIgnoreCase(sErrorFlag)) {
			String osName = (String)session.getAttribute("OSName");
			DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
				append("DSAHelpUtil.getLNXNWInterviewHelp: OSName ").append(osName).toString());
				
			String sMode = request.getParameter("mode");
			DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
				append("DSAHelpUtil.getLNXNWInterviewHelp: Mode ").append(sMode).toString());
				
			// Unlike the other lookups, an unrecognised OSName here returns the error help page
			// even when no error was flagged.
			if( "linux".equalsIgnoreCase(osName) ) {
				if("advanced".equalsIgnoreCase(sMode))
					return "interviewlinuxhelpa";
				else
					return "interviewlinuxhelp";
			} else if( "netware".equalsIgnoreCase(osName) ) {
				// For NetWare a non-advanced mode returns the name ending in "e", while the Linux
				// default has no suffix.
				if("advanced".equalsIgnoreCase(sMode))
					return "interviewnetwarehelpa";
				else
					return "interviewnetwarehelpe";
			} else
				return "errorpagehelp";
		} else
			return "errorpagehelp";
	}
}
