package com.selnenia.dsa.servlet;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.generic.loader.WebPluginLoader;
import com.selnenia.generic.util.CommandUtil;
import com.selnenia.generic.xmlrpc.DSAXmlRpcClient;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.servlet.common.OMAHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class DSAServlet extends OMAHttpServlet implements Runnable
{
	private Thread xmlRpcThread;
	private Thread wpThread;
	private Thread cmdThread;

	/**
	 *	init () function
	 *	Loads, each in its own thread:
	 *		the XMLRPC Server Configuration File (dsa/ini/xmlrpcsvr-config.ini)
	 *		the WebPlugin Configuration File (dsa/ini/webplugin-config.xml)
	 *		the Command Configuration File (dsa/ini/cmd-config.xml)
	 */

	public void init (ServletConfig config)
	{
		// Resolve the configuration directory
		wwwPath = new OMACSUtil ().getOMAWWWRootPath ();
		configPath = wwwPath.substring (0, wwwPath.lastIndexOf ("/") + 1)+ "dsa/ini/";

		// Instantiating the DSA Logger
		dsaLog = DSALogging.getInstance (configPath + "dsa.properties");
		if (dsaLog.getLogLevel () == DSALogging.cOff)
		{
			dsaLog.setLogLevel (DSALogging.cInformation);
		}
		if (dsaLog.getLogTargetMask () == DSALogging.cNone)
		{
			dsaLog.setLogTargetMask (3);
		}

		// Time to create and run all the three threads independently and wait for their results
		xmlRpcThread = new Thread (this, "XmlRpcThread");
		xmlRpcThread.start ();
		dsaLog.writeLog (DSALogging.cInformation, "Please wait, XMLRPCServer Configuration File is getting loaded......\n");

		wpThread = new Thread (this, "WPThread");
		wpThread.start ();
		dsaLog.writeLog (DSALogging.cInformation, "Please wait, WebPlugin Configuration File is getting loaded......\n");

		cmdThread = new Thread (this, "CmdThread");
		cmdThread.start ();
		dsaLog.writeLog (DSALogging.cInformation, "Please wait, Command Configuration File is getting loaded......\n");

		// Waiting for the thread completion of the rpc first
		joinThread (xmlRpcThread, true);

		// The next statement is used to knock off unnecessary thread if something is wrong in previous.
		if (rpc_Success == false)
		{
			if (wpThread.isAlive ())
			{
				wpThread.interrupt ();
				joinThread (wpThread, false);
			}

			if (cmdThread.isAlive ())
			{
				cmdThread.interrupt ();
				joinThread (cmdThread, false);
			}
		}
		else
		{
			// Waiting for the thread completion of the wp then
			joinThread (wpThread, true);

			// The next statement is used to knock off unnecessary thread if something is wrong in previous.
			if (isSuccess == false)
			{
				if (cmdThread.isAlive ())
				{
					cmdThread.interrupt ();
					joinThread (cmdThread, false);
				}
			}
			else
			{
				// Waiting for the thread completion
				joinThread (cmdThread, true);
			}
		}

		isSuccess = isSuccess & cmd_Success & rpc_Success;

		if (isSuccess)
		{
			dsaLog.writeLog (DSALogging.cInformation, "Starting execution......\n");
		}
		else
		{
			dsaLog.writeLog (DSALogging.cInformation, "Aborting execution......\n");
		}

		// Leave only the log file as target
		dsaLog.setLogTargetMask (DSALogging.cFile);
	}

	/**
	 *	joinThread () synchronized function: waits for the thread and, if flag is set,
	 *	marks its load as failed when the wait is interrupted
	 */

	private synchronized void joinThread (Thread myThread, boolean flag)
	{
		try
		{
			myThread.join ();
		}
		catch (InterruptedException ex)
		{
			if (flag)
			{
				// To set the variable to be false.
				if ("WPThread".equalsIgnoreCase (myThread.getName ()))
				{
					isSuccess = false;
				}
				else if ("CmdThread".equalsIgnoreCase (myThread.getName ()))
				{
					cmd_Success = false;
				}
				else if ("XmlRpcThread".equalsIgnoreCase (myThread.getName ()))
				{
					rpc_Success = false;
				}

				dsaLog.writeLog (DSALogging.cError, "", ex);
			}
		}
	}

	/**
	 *	run () function : implemented by Thread
	 */

	public void run ()
	{
		if ("WPThread".equalsIgnoreCase (Thread.currentThread ().getName ()))
		{
			try
			{
				WebPluginLoader.getInstance (configPath.concat ("webplugin-config.xml"));
				dsaLog.writeLog (DSALogging.cInformation, "WebPlugin Configuration File is loaded successfully.\n");
			}
			catch (InterruptedException ex)
			{
				isSuccess = false;
			}
			catch (Exception ex)
			{
				dsaLog.writeLog (DSALogging.cError, "WebPlugin Configuration File is not loaded. Exception is : \n" + ex.getMessage (), ex);
				isSuccess = false;
			}
		}
		else if ("CmdThread".equalsIgnoreCase (Thread.currentThread ().getName ()))
		{
			try
			{
				CommandLoader.getInstance (configPath.concat ("cmd-config.xml"));
				dsaLog.writeLog (DSALogging.cInformation, "Command Configuration File is loaded successfully.\n");
			}
			catch (InterruptedException ex)
			{
				cmd_Success = false;
			}
			catch (Exception ex)
			{
				dsaLog.writeLog (DSALogging.cError, "Command Configuration File is not loaded. Exception is : \n" + ex.getMessage (), ex);
				cmd_Success = false;
			}
		}
		else if ("XmlRpcThread".equalsIgnoreCase (Thread.currentThread ().getName ()))
		{
			try
			{
				DSAXmlRpcClient.getInstance (configPath.concat ("xmlrpcsvr-config.ini"));
				dsaLog.writeLog (DSALogging.cInformation, "XMLRPCServer Configuration File is loaded successfully.\n");
			}
			catch (InterruptedException ex)
			{
				rpc_Success = false;
			}
			catch (Exception ex)
			{
				dsaLog.writeLog (DSALogging.cError, "XMLRPCServer Configuration File is not loaded. Exception is : \n" + ex.getMessage (), ex);
				rpc_Success = false;
			}
		}
	}

	/**
	 *	doGet(HttpServletRequest, HttpServletResponse) function
	 */

	public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		dsaLog.writeLog (DSALogging.cInformation, "DSAServlet entering service block");

		PrintWriter out = response.getWriter ();

		// If everything works good, then show the start page, Else, show the error page originated from init () function
		if (isSuccess)
		{
			// Set when this servlet creates the session; it is invalidated again before returning
			boolean sessionCreatedHere = false;

			HttpSession session = request.getSession (false);

			if (null == session)
			{
				session = request.getSession (true);
				session.putValue ("UserRights", new Integer ("7"));
				session.putValue ("UserInfo", "root");

				sessionCreatedHere = true;
			}
			else 
			{
				// if a session is present, but marked as EULA session, then 
				// replace it with a new one.
				if (null != session.getAttribute ("eulasession"))
				{
					dsaLog.writeLog (DSALogging.cDebug, "Discovered EULA Session!!!");
					session.invalidate ();

					dsaLog.writeLog (DSALogging.cDebug, "EULA Session is " + session);
					session = request.getSession (true);
					dsaLog.writeLog (DSALogging.cDebug, "EULA Session identifier is "
									+session.getAttribute ("eulasession"));
					session.putValue ("UserRights", new Integer ("7"));
					session.putValue ("UserInfo", "root");
					sessionCreatedHere = true;
				}				
			}

			// Support for Web based Reboot, for a session the client already had
			String rebootString = request.getParameter ("reboot");
			if((null != rebootString) && "1".equals (rebootString))
			{
				if (sessionCreatedHere)
				{
					session.invalidate ();
				}
				else
				{
					CommandUtil.executeCmdNoParam (request, "dsareboot");
				}

				return;
			}

			// Check if the language has been set. 
			//	If not, then we need to show the EULA pages.
			//	Else, display the start page.			
			String dsaLang = request.getParameter ("dsalanguage");
			if(null != dsaLang)
			{
				dsaLog.writeLog (DSALogging.cInformation, "DSA Language : " + dsaLang);

				CommandUtil.executeCmdWithParam (request, "setlanguage", new String[]{"language"}, new String[]{dsaLang});

				if (sessionCreatedHere)
				{
					session.invalidate ();
				}

				// If the Language is not NULL, then NVRAM is cleared
				showDSAStartPage (out, dsaLang, true);
				return;
			}			

			String languageString = request.getParameter ("language");
			if(null != languageString)
			{
				String cmdReturnString = CommandUtil.executeCmdWithParam (request, "setKeyboardMap", new String[]{"language"}, new String[]{languageString});

				dsaLog.writeLog (DSALogging.cInformation, "BEFORE SETTING KEYBOARD LANGUAGE " + languageString);
				dsaLog.writeLog (DSALogging.cInformation, "KeyBoard Language return value \n" + cmdReturnString);

				if (sessionCreatedHere)
				{
					session.invalidate ();
				}

				showDSAStartPage (out, null, false);
				return;
			}		

			languageString = CommandUtil.executeCmdNoParam (request, "getlanguage");

			dsaLog.writeLog (DSALogging.cInformation, "getlanguage returned: " + languageString);

			com.selnenia.dsa.webplugins.DSAUtils dsaUtils = new com.selnenia.dsa.webplugins.DSAUtils (languageString);

			String isSet = dsaUtils.getTagValue ("Set");

			// If the language is not set 
			if (!"true".equalsIgnoreCase (isSet))
			{
				if (sessionCreatedHere)
				{
					session.invalidate ();
				}

				response.sendRedirect ("/servlet/StartEULA");
				return;
			}

			// Get the DSA Language from the getlanguage result
			languageString = dsaUtils.getTagValue ("Language");

			if ("".equals (languageString))
			{
				languageString = "en";
				CommandUtil.executeCmdWithParam (request, "setlanguage", new String[]{"language"}, new String[]{languageString});
			}

			dsaLog.writeLog (DSALogging.cInformation, "got language: " + languageString);

			if (sessionCreatedHere)
			{
				session.invalidate ();
			}

			showDSAStartPage (out, languageString, false);
		}
		else
		{
			// To display the error page saying that the configuration files could not be loaded.
			try
			{
				out.println ("<HTML>");
				out.println ("<HEAD>");
				out.println ("</HEAD>");

				out.println ("<BODY border=\"0\" bgcolor=\"#CCFFFF\">");

				out.println ("<TABLE valign=\"center\" align=\"center\">");

				out.println ("<TR>");
				out.println ("<TD align=\"center\">");
				out.println ("<H2>Unable to load XMLRPC Server Configuration, Webplugin Configuration and Command Configuration files.\n");
				out.println ("Please refer to dsagui.log under /var/log for further clarifications.</H2>");
				out.println ("</TD>");
				out.println ("</TR>");

				out.println ("</TABLE>");

				out.println ("</BODY>");
				out.println ("</HTML>");
			}
			catch (Exception ex)
			{
				out.println (ex);
				dsaLog.writeLog (DSALogging.cError, "", ex);
			}
		}

		dsaLog.writeLog (DSALogging.cInformation, "DSAServlet exiting service block");
	}

	/**
	 *	doPost(HttpServletRequest, HttpServletResponse) function
	 */

	public void doPost (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doGet (request, response);
	}

	private void showDSAStartPage (PrintWriter out, String lang, boolean clearNVRam)
	{
		dsaLog.writeLog (DSALogging.cInformation, "DSAServlet.showDSAStartPage : inside the block");
		try 
		{
			out.println ("<HTML>");
			out.println ("<HEAD>");
			out.println ("</HEAD>");

			out.println ("<BODY onload=\"javascript:init ()\">");

			out.println ("<SCRIPT language=\"javascript\">");
			out.println ("function init (){document.getElementById (\"temp\").action = \"/servlet/DSABegin?DSA\";document.getElementById (\"temp\").submit (); return;}");
			out.println ("</SCRIPT>");

			out.println ("<SCRIPT language=\"javascript\" src=\"/oma/js/disable-action.js\"></SCRIPT>");

			out.println ("<FORM id=\"temp\" name=\"temp\" method=\"post\">");

			out.println ("<input type=\"hidden\" id=\"mode\" name=\"mode\" value=\"dsa\"/>");
			out.println ("<input type=\"hidden\" id=\"user\" name=\"user\" value=\"root\"/>");
			out.println ("<input type=\"hidden\" id=\"password\" name=\"password\" value=\"\"/>");

			if (null != lang)
			{
				// Escape the value for use inside an HTML attribute
				String safeLang = lang.replace ("&", "&amp;").replace ("\"", "&quot;").replace ("<", "&lt;").replace (">", "&gt;");
				out.println ("<input type=\"hidden\" id=\"dsalanguage\" name=\"dsalanguage\" value=\"" + safeLang + "\"/>");
			}

			if (clearNVRam)
			{
				out.println ("<input type=\"hidden\" id=\"isNVRamCleared\" name=\"isNVRamCleared\" value=\"true\"/>");
			}
			else
			{
				out.println ("<input type=\"hidden\" id=\"isNVRamCleared\" name=\"isNVRamCleared\" value=\"false\"/>");
			}

			out.println ("</FORM>");

			out.println ("</BODY>");
			out.println ("</HTML>");
		} 
		catch (Exception ex) 
		{
			out.println (ex);
			dsaLog.writeLog (DSALogging.cError, "", ex);
		}
		dsaLog.writeLog (DSALogging.cInformation, "DSAServlet.showDSAStartPage : about to exit the block");
	}	

	private static boolean rpc_Success = true;
	private static boolean isSuccess = true;
	private static boolean cmd_Success = true;

	private String configPath = "";
	private String wwwPath = "";

	// Class Variables
	private DSALogging  dsaLog = null;
}
