/*
 * Chooses the name of the stylesheet view for each step of a setup wizard. The choice uses the
 * request attribute errorFlag, the OS name stored in the session under OSName, and request
 * parameters such as mode. Every method returns "errormesg" unless errorFlag equals "false" (any
 * case), so a missing flag also routes to the error page. The methods share no state.
 * getUtilityPartitionXSL uses DSAUtils to read the Action tag from the session's RaidInfo XML.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class DSAXSLUtil 
{
	
    public static String getStartXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getStartXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getStartXSL: ErrorFlag " + errorFlag);
    	// A null errorFlag fails this test, because the literal is the receiver.
    	if( "false".equalsIgnoreCase(errorFlag) )
    	{
    		
    		// The presence of NeedReboot is enough, whatever its value, and it is checked before
    		// PageName, so it takes precedence.
    		Object 	o1 = request.getAttribute("NeedReboot");
    		if( null != o1)
    		{
    	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getStartXSL: Going for a reboot to signdisk");
    	    	return "confirmreboot";
    		}
    		
    	    String pName = (String)request.getAttribute("PageName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getStartXSL: PageName " + pName);
	    	if( "skipraid".equalsIgnoreCase(pName))
	    	 {
	    	   return "skipraid";
	    	 }
	    	 else if( "selectos".equalsIgnoreCase(pName))
	    	 {
	    	   return "selectos";
	    	 }
	    	 else
	    	 {
		    	// Any other page name, including null, goes to the start page.
		    	return "dsastartpage";
	    	 }
    		
    	}
    	else
    	{
    		return "errormesg";
    	}
    }
    
    public static String getHardDriveXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getHardDriveXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getHardDriveXSL: ErrorFlag " + errorFlag);
    	// The session is fetched but not created. OSName is read only on the non-error path.
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getHardDriveXSL: OSName " + OSName);
	    	 if( "windows".equalsIgnoreCase(OSName))
	    	 {
	    	   return "winharddisk";
	    	 }
	    	 else if( "suse".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxharddisk";
	    	 }
	    	 else if( "linux".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxharddisk";
	    	 }
	    	 else
	    	 {
		    	return "nwharddisk";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    } // End of method
    
    public static String getNICInfoXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getNICInfoXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getNICInfoXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getNICInfoXSL: OSName " + OSName);
	    	 // Only "windows" and "linux" are recognised here; "suse", null or any other name
	    	 // gives nwconfigurenics.
	    	 if( "windows".equalsIgnoreCase(OSName))
	    	 {
	    	   return "winconfigurenics";
	    	 }
	    	 else if( "linux".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxconfigurenics";
	    	 }
	    	 else
	    	 {
		    	return "nwconfigurenics";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    } // End of method    
    
    public static String getWinInterviewXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getWinInterviewXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getWinInterviewXSL: ErrorFlag " + errorFlag);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String mode = request.getParameter("mode");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getWinInterviewXSL: Mode " + mode);
	    	 // Only mode "advanced" (any case) picks the advanced view; a missing parameter gives
	    	 // the basic one.
	    	 if( "advanced".equalsIgnoreCase(mode))
	    	 {
	    		 return "winadvinterview";
	    	 }
	    	 else
	    	 {
		    	return "wininterview";
	    	 }
		}
    	else
    	{
    		return "errormesg";
    	}
    } // End of method    

    public static String getLNXNWInterviewXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getLNXNWInterviewXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getLNXNWInterviewXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getLNXNWInterviewXSL: OSName " + OSName);
    		 String mode = request.getParameter("mode");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getLNXNWInterviewXSL: Mode " + mode);
	    	 // Only Linux and NetWare are handled. Any other OS, including "windows" or "suse",
	    	 // gives errormesg even when errorFlag is "false".
	    	 if( "linux".equalsIgnoreCase(OSName))
	    	 {
	    		 if( "advanced".equalsIgnoreCase(mode))
		    	 {
		    		 return "lnxadvinterview";
		    	 }
		    	 else
		    	 {
			    	return "lnxinterview";
		    	 }
	    	 }
	    	 else if( "netware".equalsIgnoreCase(OSName))
			 {
	    		 if( "advanced".equalsIgnoreCase(mode))
		    	 {
		    		 return "nwadvinterview";
		    	 }
		    	 else
		    	 {
			    	return "nwinterview";
		    	 }
			 }
	    	 else
	    	 {
		    	return "errormesg";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    }
    
    public static String getSummaryXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getSummaryXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getSummaryXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getSummaryXSL: OSName " + OSName);
	    	 // OS mapping is the same as in getHardDriveXSL: suse and linux share lnxsummary, and
	    	 // anything else gives nwsummary.
	    	 if( "windows".equalsIgnoreCase(OSName))
	    	 {
	    	   return "winsummary";
	    	 }
	    	 else if( "suse".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxsummary";
	    	 }
	    	 else if( "linux".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxsummary";
	    	 }
	    	 else
	    	 {
		    	return "nwsummary";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    }
    
    public static String getProgressXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getProgressXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getProgressXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getProgressXSL: OSName " + OSName);
	    	 if( "windows".equalsIgnoreCase(OSName))
	    	 {
	    	   return "wincopyprogress";
	    	 }
	    	 else if( "suse".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxcopyprogress";
	    	 }
	    	 else if( "linux".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxcopyprogress";
	    	 }
	    	 else if( "netWare".equalsIgnoreCase(OSName))
	    	 {
		    	return "nwcopyprogress";
	    	 }
	    	 else
	    	 {
	    		 return "errormesg";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    }
    
    public static String getFinalXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getFinalXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getFinalXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if(  "false".equalsIgnoreCase(errorFlag) )
    	{
    		String OSName = (String)session.getAttribute("OSName");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getFinalXSL: OSName " + OSName);
	    	 // OS mapping is the same as in getSummaryXSL, with anything not recognised going to
	    	 // nwfinal.
	    	 if( "windows".equalsIgnoreCase(OSName))
	    	 {
	    	   return "winfinal";
	    	 }
	    	 else if( "suse".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxfinal";
	    	 }
	    	 else if( "linux".equalsIgnoreCase(OSName))
	    	 {
		    	return "lnxfinal";
	    	 }
	    	 else
	    	 {
		    	return "nwfinal";
	    	 }
    	}
    	else
    	{
    		return "errormesg";
    	}
    }
    
    public static String getUtilityPartitionXSL(HttpServletRequest request) 
    {
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getUtilityPartitionXSL: inside the block");
    	String errorFlag = (String)request.getAttribute("errorFlag");
    	DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAXSLUtil.getUtilityPartitionXSL: ErrorFlag " + errorFlag);
    	HttpSession session = request.getSession(false);
    	if( "false".equalsIgnoreCase(errorFlag) )
    	{
    		String RaidInfo = (String)session.getAttribute("RaidInfo");
    		// A null or empty RaidInfo makes DSAUtils treat the XML as invalid, so getTagValue
    		// returns "" and the result is createup.
    		DSAUtils sysinfo = new DSAUtils( RaidInfo);
            String action = sysinfo.getTagValue("Action");
	    	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAXSLUtil.getUtilityPartitionXSL: Action " + action);
    		// The comparison is case-sensitive: only "NEEDSIGN" exactly selects signdisks, and any
    		// other Action, or none, selects createup.
    		if( "NEEDSIGN".equals(action) )
    		{
    			return "signdisks";         
    		}
    		else
    		{
    			return "createup";         
    		}
    	}
    	else
    	{
    		return "errormesg";
    	}
    }    

} // end of DSAXSLUtil class
