/*
 * Holds one name/value parameter together with a removal flag. Both getters turn a null field into
 * an empty string, so toString gives "name=value" and never prints "null"; a parameter with both
 * parts null prints as "=". The flag is only stored here, and the two-argument constructor sets it
 * to false.
 */
package com.selnenia.generic.vo;

/**
 * <p>
 * ParamVO class is maintaining parameter information which is inner configured
 * component.
 * </p>
 * 
 * 
 */
public final class ParamVO {
	
	/**
     * This method is used to set ParamVO parameter information
     */   
    public ParamVO(String pName, String pValue) {                   
        this(pName, pValue, false);
    }

    /**
     * This method is used to set ParamVO parameter information
     */
    public ParamVO(String pName, String pValue, boolean remove) {                  
    	setParamName(pName);
        setParamValue(pValue);        
        // Stored only; nothing in this class acts on the flag.
        setRemove(remove);
    }    
    
    //Object Fields
    private String paramName=null;
    private String paramValue=null;
    private boolean isRemove=false;
    
    /**
     * This method is used to set ParamVO parameter information
     */   
    public void setParamName(String pName){    	
    	this.paramName=pName;
    }
    
    /**
     * This method is used to retrieve ParamVO parameter information
     */    
    public String getParamName(){
    	// A null name reads as "", so callers can join or compare it without a null check.
    	return (null == this.paramName ? "" : this.paramName);
    }
    
    /**
     * This method is used to set ParamVO parameter value
     */
    public void setParamValue(String pValue){    	
    	this.paramValue = pValue;
    }
    
    /**
     * This method is used to retrieve ParamVO parameter value
     */
    public String getParamValue(){ 
    	return (null == this.paramValue ? "" : this.paramValue); 
    }
 
    /**
	 * This method retrieves the string representation of this object.
	 */ 
    public String toString(){
    	// Built from the getters, so null parts print as empty text.
    	return new StringBuffer()
			.append (getParamName())
			.append ("=")
			.append (getParamValue())
			.toString();
    }		

    /**
     * This method is used to set ParamVO parameter isRemove variable.
     */ 
	public void setRemove(boolean flag){isRemove=flag;}
	
	/**
     * This method is used to retrieve ParamVO parameter isRemove variable.
     */   
	public boolean getRemove(){return isRemove;}

	/**
     * This method is used to replace char into escape sequences for ParamVO parameter value.
     */ 
	private String replaceCharWithEscape(String paramValue){
		// A null input is returned as null rather than escaped.
		if(paramValue == null) return(null);
		
		// Each charRep[i] is replaced by charsEscape[i]; "&" comes first, so the ampersands in
		// escapes added for later characters are not escaped again, and "<" becomes "&lt;" rather
		// than "&amp;lt;".
		String charRep[] = {        
			        "&",
			        "\"",
			        "<",
			        ">",
			        "'"
			       };

	    String charsEscape[] = {
	        "&amp;",
	        "&quot;",
	        "&lt;",
	        "&gt;",
	        "&apos;"
	      };

	    StringBuffer paramBuffer = new StringBuffer(paramValue);
	    StringBuffer parambuff = null;
	    for(int i=0; i < charRep.length; i++) {
	    	int index = paramBuffer.toString().indexOf(charRep[i]);
	    	
	    	while(index != -1) {
		          parambuff = new StringBuffer();
		          parambuff.append(paramBuffer.substring(0,index));
		          parambuff.append(charsEscape[i]);
		          parambuff.append(paramBuffer.substring(index+charRep[i].length()));
		          paramBuffer = parambuff;
		          // The search resumes after the inserted escape, so the new "&" in "&amp;" is not
		          // matched again; for "a&b" the match at 1 gives "a&amp;b" and the search resumes
		          // at index 6.
		          index += charsEscape[i].length();
		          index = paramBuffer.toString().indexOf(charRep[i], index);
		        }
	    	}
	    return(paramBuffer.toString());
	}
}
