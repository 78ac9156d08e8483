/*
 * Static helpers that build and query the HashMaps the loaders keep for plugins and commands.
 * getHashMapFromList turns a list of parsed objects into a map keyed by "compName:type" for
 * plugins that have a component name. getWPObject and getCmdObject fetch a value and filter it by
 * type. iterateWP and iterateCmd render all values as text for the loaders' print methods.
 */
package com.selnenia.generic.util;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.ivo.IDataAreaPlugin;
import com.selnenia.generic.ivo.ISubmitPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MapUtil {
	
	// empty constructor
	private MapUtil () {
	
	}
	
	/**
	 * Converts the list of dataAreaPlugin/submitPlugin objects into HashMap.
	 * component name and type - key
	 * object - value
	 * 
	 */
	
	public static HashMap getHashMapFromList (List list) {
		HashMap map = null;
		// A null or empty list returns null, not an empty map.
		if (null != list && list.size() > 0) {
			Iterator iterator = list.iterator();
			map = new HashMap();
			// Counts down list.size() times, so the iterator advances exactly once per element.
			for (int index = list.size(); index > 0; index--) {
				Object obj = iterator.next();
				if (obj instanceof IDataAreaPlugin) {
					IDataAreaPlugin plugin = (IDataAreaPlugin)obj;
					if (null != plugin.getCompName()) {
						// A null type still forms a key, such as "menu:null", and a repeated key
						// replaces the earlier plugin.
						map.put(plugin.getCompName() + ":" + plugin.getType(), plugin);
					}
					else {
						// Unnamed or foreign objects get an Integer key one above the current
						// size; for example, after two named plugins the next one gets 3. Because
						// the size never shrinks, these keys never collide with each other.
						map.put(new Integer(map.size()+1), obj);
					}
				}
				else if (obj instanceof ISubmitPlugin) {
					ISubmitPlugin plugin = (ISubmitPlugin)obj;
					if (null != plugin.getCompName()) {
						map.put(plugin.getCompName() + ":" + plugin.getType(), plugin);
					}
					else {
						map.put(new Integer(map.size()+1), obj);
					}
				}
				else {
					map.put(new Integer(map.size()+1), obj);
				}
			}
		}
		return map;
	}
	
	/**
	 * Returns the Object in case of WebPlugin
	 * Accepts the HashMap, component name, type as parameters.
	 * 
	 */
	public static Object getWPObject (HashMap map, String compName, String type) {
		// Checks containsKey before get, so a missing key returns null before any type test.
		if (null == compName || null == type ||
			null == map || map.isEmpty() ||
			!map.containsKey(compName + ":" + type)) {
			return null;
		}
		
		Object obj = map.get(compName + ":" + type);
		
			// Under a matching key, a value of any other type is hidden as null.
			if (obj instanceof IDataAreaPlugin || obj instanceof ISubmitPlugin) {
				return obj;
			}
			else {
				return null;
			}
			
	}

	/**
	 * Returns the Object in case of Command
	 * Accepts the HashMap, command name as parameters.
	 * 
	 */
	public static Object getCmdObject (HashMap map, String cmdName) {
		if (null == cmdName || null == map || map.isEmpty() || !map.containsKey(cmdName)
		) {
			return null;
		}
		
		Object obj = map.get(cmdName);
		
			// Same rule for commands: only ICommand values are returned.
			if (obj instanceof ICommand) {
				return obj;
			}
			else {
				return null;
			}
	}
	
	public static String iterateWP (HashMap map) throws Exception {
		if (null != map && !map.isEmpty()) {
			// Values come in HashMap order, which is unspecified, so the printed order may differ
			// between runs.
			Iterator iterator = map.values().iterator();
			StringBuffer sbuf =  new StringBuffer();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (obj instanceof IDataAreaPlugin) {
					IDataAreaPlugin plugin = (IDataAreaPlugin)obj;
					sbuf.append(plugin.toString()).append("\n\n");
				}
				else if (obj instanceof ISubmitPlugin) {
					ISubmitPlugin plugin = (ISubmitPlugin)obj;
					sbuf.append(plugin.toString()).append("\n\n");
				}
				else {
					// Any Integer-keyed value that is not a plugin, as getHashMapFromList may
					// store, makes the whole iteration fail.
					throw new Exception ("MapUtil.iterateWP : Unsupported Component Object");
				}
			}
			sbuf.append("\n\nIteration completed\n");
			return sbuf.toString();
		}
		// Null and empty maps both print as the empty string.
		return "";
	}

	public static String iterateCmd (HashMap map) throws Exception{
		if (null != map && !map.isEmpty()) {
			Iterator iterator = map.values().iterator();
			StringBuffer sbuf =  new StringBuffer();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (obj instanceof ICommand) {
					ICommand command = (ICommand)obj;
					sbuf.append(command.toString()).append("\n\n");
				}
				else {
					throw new Exception ("MapUtil.iterateCmd : Unsupported Component Object");
				}
			}
			sbuf.append("\n\nIteration completed\n");
			return sbuf.toString();
		}
		return "";	
	}

}
