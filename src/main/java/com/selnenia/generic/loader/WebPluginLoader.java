/*
 * Loads web plugin objects from an XML configuration file into a static map and serves lookups by
 * component name and type. The first getInstance call that succeeds fixes the singleton, and later
 * calls, with or without a file, return it without reloading. getWebPlugin, getWPCount and print
 * read the static map that doInitialization fills through setWPList, so they see data only after
 * getInstance(String) has parsed a file.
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

public final class WebPluginLoader {
	
	// implementation for singleton pattern
	public static final synchronized WebPluginLoader getInstance() {
		if (null == webpluginInstance) {
			try {
				webpluginInstance = new WebPluginLoader(null);
			}
			catch (Exception e) {
				// without a file name the constructor only logs a warning
			}
		}
		
		return webpluginInstance;
	}

	public static final synchronized WebPluginLoader getInstance(String webPluginConfigFile) throws Exception {
		if (null == webpluginInstance) {
			// A constructor failure leaves webpluginInstance null, so a retry with a corrected
			// path can still load the file.
			webpluginInstance = new WebPluginLoader(webPluginConfigFile);
		}
		
		return webpluginInstance;
	}
	
	// implementation for singleton pattern
	private WebPluginLoader () {
	
	}
	
	private WebPluginLoader (String webPluginConfigFile) throws Exception {
		if (null == webPluginConfigFile) {
			OMALogging.getInstance().write(7, "WebPluginLoader.WebPluginLoader : Null Value for file name and location");
		}
		else {
			doInitialization(webPluginConfigFile);
		}
	}
	
	
	public static synchronized Object getWebPlugin (String compName, String type) {
		// Map keys are "compName:type" strings; for example "menu" and "data" look up "menu:data".
		// Null arguments, a missing key, or a value that is neither plugin type all give null.
		return MapUtil.getWPObject(getWPList(), compName, type);
	}
	
	public void print () throws Exception {
		System.out.println("WebPluginLoader.toString -----------------");
		System.out.print("---------------------------------- \n\n" + MapUtil.iterateWP(getWPList()));
	}
	
	public static void main(String argv[]) {
	}

	
	// initialise all the objects for all components from xml file.
	private final static void doInitialization (String webPluginConfigFile) throws Exception {
		
		try {
			// A null or empty path parses nothing and keeps any earlier map.
			if (null != webPluginConfigFile && webPluginConfigFile.length() > 0) {
			
				DocumentBuilderFactory docBuilderfactory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				docBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Both entity features are set before newDocumentBuilder so that the builder is
				// created with them.
				docBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder docBuilder = docBuilderfactory.newDocumentBuilder();
				Document objDoc = docBuilder.parse(new File(webPluginConfigFile));
					
				// The map returned by dessectWPXML replaces any previous map as a whole.
				setWPList(XMLUtil.dessectWPXML(objDoc));
			}
		}
		catch (FileNotFoundException e) {
			OMALogging.getInstance().write(1, "WebPluginLoader.doInitialization : Got Exception : " + e.getMessage());
			throw new Exception(e.getMessage());	
		}
		catch (ParserConfigurationException e) {
			OMALogging.getInstance().write(1, "WebPluginLoader.doInitialization : Got Exception : " + e.getMessage());
			throw new Exception(e.getMessage());
		}
		catch (Exception e) {
			OMALogging.getInstance().write(1, "WebPluginLoader.doInitialization : Got Exception : " + e.getMessage());
			// Anything else, such as a parse error, is logged and rethrown with its original type.
			throw e;	
		}
	}


	private static void setWPList (HashMap map) {
		wpList = map;
	}
	
	private static HashMap getWPList () {		
		return wpList;
	}
	
	public static int getWPCount () {
		// Counts the keys of the stored map, and throws while no file has been loaded.
		return getWPList().keySet().size();
	}

	// single object for whole application
	private static WebPluginLoader webpluginInstance = null;

	private static HashMap wpList = null;

} // End of class
