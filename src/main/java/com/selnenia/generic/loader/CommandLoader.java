/*
 * Loads command objects from an XML configuration file into a static map and serves lookups by
 * command name. The first getInstance call that succeeds fixes the singleton. A later call with a
 * different file returns the existing instance without reloading. getCommand, getCmdCount and
 * print all read the same static map, so they see nothing until getInstance(String) has parsed a
 * file through doInitialization and setCmdList.
 */
package com.selnenia.generic.loader;

import com.selnenia.generic.util.MapUtil;
import com.selnenia.generic.util.XMLUtil;
import com.selnenia.oma.common.OMALogging;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class CommandLoader {


	
	public static final synchronized CommandLoader getInstance() {
		if (null == commandInstance) {
			try {
				// With a null name the singleton exists but the command map stays unset. After
				// that, getInstance(String) returns this instance and never loads a file.
				commandInstance = new CommandLoader(null);
			}
			catch (Exception e) {
				// without a file name the constructor only logs a warning
			}
		}
		
		return commandInstance;
	}

	public static final synchronized CommandLoader getInstance(String commandConfigFile) throws Exception {
		if (null == commandInstance) {
			// If the constructor throws, commandInstance stays null, so the next call tries again.
			commandInstance = new CommandLoader(commandConfigFile);
		}
		
		return commandInstance;
	}
	
	// implementation for singleton pattern
	private CommandLoader () {
	
	}
	
	private CommandLoader (String commandFileName) throws Exception {
		if (null == commandFileName) {
			OMALogging.getInstance().write(7, "CommandLoader.CommandLoader : Null Value for file name and location");
		}
		else {
			doInitialization(commandFileName);
		}
	}
	
	
	public static synchronized Object getCommand (String commandName) {
		// Returns null for an unknown name, an empty or unloaded map, or a stored value that is
		// not an ICommand.
		return MapUtil.getCmdObject(getCmdList(), commandName);
	}
	
	public void print () throws Exception {
		System.out.println("CommandLoader.toString -----------------");
		System.out.print("---------------------------------- \n\n" + MapUtil.iterateCmd(getCmdList()));
	}
	
	public static void main(String argv[]) {
	}

	
	// initialise all the objects for all components from xml file.
	private final static void doInitialization (String commandConfigFile) throws Exception {
		
		try {
			// An empty name is skipped without a log entry, and any previously loaded map stays in
			// place.
			if (null != commandConfigFile && commandConfigFile.length() > 0) {
			
				DocumentBuilderFactory docBuilderfactory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				docBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder docBuilder = docBuilderfactory.newDocumentBuilder();
				Document objDoc = docBuilder.parse(new File(commandConfigFile));
					
				setCmdList(XMLUtil.dessectCmdXML(objDoc));
			}
		}
		catch (FileNotFoundException e) {
			OMALogging.getInstance().write(1, "CommandLoader.doInitialization : Got Exception : " + e.getMessage());
			// Rewraps the error as a plain Exception carrying only the message, so callers cannot
			// tell a missing file apart by its type.
			throw new Exception(e.getMessage());	
		}
		catch (ParserConfigurationException e) {
			OMALogging.getInstance().write(1, "CommandLoader.doInitialization : Got Exception : " + e.getMessage());
			throw new Exception(e.getMessage());
		}
		catch (Exception e) {
			OMALogging.getInstance().write(1, "CommandLoader.doInitialization : Got Exception : " + e.getMessage());
			// Other failures, such as a parse error, are rethrown unchanged after logging.
			throw e;	
		}
	}


	private static void setCmdList (HashMap map) {
		cmdList = map;
	}
	
	private static HashMap getCmdList () {		
		return cmdList;
	}
	
	public static int getCmdCount () {
		// Calls keySet on the stored map, so this needs a successfully loaded file first; while
		// the field is still null it throws.
		return getCmdList().keySet().size();
	}

	// single object for whole application
	private static CommandLoader commandInstance = null;

	private static HashMap cmdList = null;
	
	
} // End of class
