/*
 * Holds a command's named parameters in a map keyed by name, with a ParamVO as each value.
 * Parameters enter through add, either as preconfigured entries or through
 * populateParamValueFromRequest, which reads servlet request parameters as steered by the
 * "populateFromInit" request attribute. The map is created lazily, so readers first call
 * getCmdParamCount, which reports 0 until the first successful add. Callers then export the
 * parameters as NAME=VALUE strings (toArray) or into a Hashtable (toNVMap). Afterwards they can
 * drop flagged entries (removeTempParams) or blank all values (nullifyParams).
 */
package com.selnenia.generic.util;

import com.selnenia.generic.vo.ParamVO;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public final class ParamsUtil
{
	
	/**
	 * Null until the first successful add; keys are parameter names and values are ParamVO
	 * objects.
	 */
	private HashMap cmdParams = null;
	
	/**
	 * Adds a preconfigured parameter to the hashmap
	 * @param paramVO - preconfigured parameter
	 *
	 */
	public void add(ParamVO paramVO) {
		// Entries without a usable name are silently ignored, so a null or empty name never
		// becomes a key.
		if(null == paramVO || paramVO.getParamName()==null || paramVO.getParamName().equals("")) { // invalid request to add
	    	return;
		}
	    
	    // first time
	    if(null == cmdParams) {
	    	// Created on demand; a later add with an existing name replaces the earlier ParamVO
	    	// rather than adding a second one.
	    	cmdParams = new HashMap();
	    }
	    
	    // push parameter to cache
	    cmdParams.put(paramVO.getParamName(),paramVO);
	}
	
	/**
	 * Returns a specific preconfigured parameter from the hashmap
	 * @param paramName - name of the requested parameter
	 * @return paramVO - preconfigured parameter, if available in the hashmap, NULL otherwise 
	 * 
	 *  Use: To get the requested parameter VALUE
	 *  		ParamVO paramVO = commandObj.getParamsUtil().getParam(<param_name>);
	 *  			if(null != paramVO) {
	 *  				paramVO.getParamValue();
	 *  			} else { 
	 *  				// does not exist
	 *  			}
	 *  	   To set new parameter VALUE
	 *		   paramVO.setParamValue(<param_value>);
	 */
	public ParamVO getParam(String paramName) {
	    try {
		    // Missing input or an unknown name yields null, and the catch below turns any
		    // unexpected failure into null too, so callers only ever need a null check.
		    if(null == paramName || null == cmdParams || cmdParams.isEmpty() || !cmdParams.containsKey(paramName)) {
	    		return null; // null param
	    	}
		    
		    // return value
	    	return (ParamVO)cmdParams.get(paramName);
	    } catch(Exception e) {
	    	return null;
	    }
	}
	
	/**
	 * Returns number of preconfigured parameters available for the payload
	 * @return cmdParamCount - number of preconfigured parameters set for the payload
	 *
	 */
	public int getCmdParamCount() {
	    return (null == cmdParams) ? 0 : cmdParams.size();
	}
	
	/**
	 * Returns a string array of parameters in "NAME=VALUE" format to be used for new command creation
	 * @return String[] paramValues
	 *
	 */
	public String[] toArray() {
	    // Stays null when there are no parameters, so callers get null rather than an empty array.
	    String[] paramValues = null;
	    int cmdParamCount = getCmdParamCount(); // get count
	    
	    // have parameters to send
	    if(cmdParamCount>0) {
	    	paramValues = new String[cmdParamCount]; // initialize payload
	    	// In the loop, i walks the map values while x is the next free output slot. x is
	    	// stepped back when an entry is rejected, so kept strings are packed at the front and
	    	// any slots past them stay null. Example: three parameters where the second yields "="
	    	// give {first, third, null}.
	    	Object[] values = cmdParams.values().toArray(); // get parameters
	    	
	    	// loop through parameters
	    	for(int i=0,x=0;i<cmdParamCount;i++,x++) {
	    		
	    		// parameter available
	    		if(null != values[i] && values[i] instanceof ParamVO) {
	    			ParamVO paramVO = (ParamVO)values[i]; // get parameter
	    			String nvp = paramVO.toString(); // get in NAME=VALUE format
	    			
	    			// valid parameter
	    			if(null != nvp && !"=".equals(nvp.trim())){
	    				paramValues[x] = nvp; // push into array
	    			} else {
	    				x--;
	    			}
	    		}
	    	}
	    }
	    
	    // return array
	    return paramValues;
	}
	
	/**
	 * Puts the parameter names and values into the given hashtable, keeping entries already present
	 * @param nvMap - name/value map to populate
	 *
	 */
	public void toNVMap(Hashtable nvMap) {
	    // Writes into the caller's table and leaves its existing keys untouched, so a value
	    // already present wins over this object's value.
	    int cmdParamCount = getCmdParamCount(); // get count
	    
	    // have parameters to send
	    if(cmdParamCount>0) {
	    	Object[] values = cmdParams.values().toArray(); // get parameters
	    	// loop through parameters
	    	for(int i=0;i<cmdParamCount;i++) {
	    		
	    		// parameter available
	    		if(null != values[i] && values[i] instanceof ParamVO) {
	    			ParamVO paramVO = (ParamVO)values[i]; // get parameter
	    			String pName = paramVO.getParamName();
	    			String pValue = paramVO.getParamValue();
	    			// Hashtable rejects null keys and values with a NullPointerException, so
	    			// entries missing either are skipped.
	    			if(pName != null && pValue != null){
		    			// valid parameter
		    			if(!nvMap.containsKey(pName)) nvMap.put(pName, pValue); // push into hashtable
	    			}	
	    		}
	    	}
	    }
	}

	/**
	 * Removes the parameters flagged for removal
	 * 
	 *
	 */
	public void removeTempParams() {
	    int cmdParamCount = getCmdParamCount(); // get count
	    
	    // have parameters
	    if(cmdParamCount>0) {
	    	// Removing through the iterator rather than the map keeps the iteration valid while
	    	// entries are deleted.
	    	Iterator iterator = cmdParams.values().iterator();
	    	
	    	while(iterator.hasNext()) {
	    		Object line = iterator.next();
				if(null != line && line instanceof ParamVO){
					ParamVO param = (ParamVO)line; // get param
					
					if(param.getRemove()) { // delete param
						iterator.remove();
					}
				}
	    	}
	    }
	}
	
	/**
	 * Nullifies all command parameter values
	 * 
	 *
	 */
	public void nullifyParams() {
	    // Names stay in the map with null values, and toNVMap then skips them because it needs a
	    // value.
	    int cmdParamCount = getCmdParamCount(); // get count
	    
	    // have parameters, loop through collection
	    if(cmdParamCount>0) {
	    	Collection paramCollection = cmdParams.values(); // get results
	    	
	    	// loop through parameters
	    	for(Iterator iterator = paramCollection.iterator(); iterator.hasNext(); ) {
	    		Object line = iterator.next(); // get object
				if(null != line && line instanceof ParamVO) {
					((ParamVO)line).setParamValue(null); // nullify param values
				}
	    	}
	    }
	}
	
	/**
	 * Method determines the implied user selection for an API and populates the corresponding parameter VOs
	 * @param request
	 * 
	 */
	public void populateParamValueFromRequest(HttpServletRequest request) {
		// The attribute is read as a string. "false" updates only names already in the map, "true"
		// adds every request parameter, and any other value, including an absent one, changes
		// nothing; SubmitUtil and WPUtil set it just before calling.
		String populate = (String)request.getAttribute("populateFromInit");
		
		if("false".equalsIgnoreCase(populate)) { // only populate specific parameters
			Enumeration params = request.getParameterNames();
	    	while (params.hasMoreElements()) 
	    	{
	    		String paramName = (String)params.nextElement();
	    		// Request parameters with no configured counterpart are ignored; for matches,
	    		// getParameter supplies only the first submitted value.
	    		if( (null != cmdParams) && (!cmdParams.isEmpty()) && (cmdParams.containsKey(paramName)) ) {
	    			((ParamVO)cmdParams.get(paramName)).setParamValue(request.getParameter(paramName));
	    		}
	    		
	    	}
		} else if("true".equalsIgnoreCase(populate)) { // populate all request parameters
			Enumeration params = request.getParameterNames();
	    	while (params.hasMoreElements()) 
	    	{
	    		String pName = (String)params.nextElement();
	    		// Each parameter becomes a new ParamVO created with true as its third argument;
	    		// because add keys by name, it replaces any existing entry with that name.
	    		String pValue = request.getParameter(pName);
	    		// add as removable parameter
	    		add(new ParamVO(pName,pValue,true));
	    	}
		}
	}
	
	/**
	 * Returns a String representation of the cmdParams
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
	    int cmdParamCount = getCmdParamCount(); // get count
	    String debugMsg = null;
	    
	    // have parameters, loop through collection
	    if(cmdParamCount>0) {
	    	StringBuffer debugBuf = new StringBuffer(); // initialize
	    	Collection paramCollection = cmdParams.values(); // get results
	    	Object[] payload = paramCollection.toArray(); // get payload
	    	
	    	// loop through parameters
	    	for(int i=0;i<cmdParamCount;i++) {
	    		if(null != payload[i] && payload[i] instanceof ParamVO) {
	    			debugBuf.append(((ParamVO)payload[i]).toString()).append("::::::"); // push debug msg
	    		}
	    	}
	    	
	    	// Entries are joined with "::::::" and the last separator is cut off, so two entries
	    	// give "a=1::::::b=2".
	    	debugMsg = debugBuf.toString().substring(0,debugBuf.toString().lastIndexOf("::::::")); // drop trailing separator
	    }
	    
		// return debug message
	    return debugMsg;
	}
}
