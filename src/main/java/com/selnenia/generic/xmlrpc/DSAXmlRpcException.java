/*
 * Checked exception for XML-RPC client failures, carrying an optional integer code that stays -1
 * unless the two-argument constructor supplies one.
 */
package com.selnenia.generic.xmlrpc;

/**
 * This class is responsible to handle all exceptions of XmlRpc Client
 *	 
 */
public class DSAXmlRpcException extends Exception{
	
	private DSAXmlRpcException(){
		
	}
	/**
	 * Constructor having message with the exception
	 * @param _message Message to be set to this Exception
	 */
	public DSAXmlRpcException(String _message){
		super(_message);
	}
	
	/**
	 * Constructor having message along with error code with the exception
	 * @param _message Message to be set to this Exception
	 * @param _code Code to be set to this Exception
	 */
	public DSAXmlRpcException(String _message, int _code){
		super(_message);
		// execute passes the XmlRpcException fault code here.
		m_code = _code;		
	}
	/**
	 * Getter method for property m_code
	 * @return m_code
	 */
	public int getCode(){
		// Returns -1 for exceptions built with only a message.
		return m_code;		
	}
	
	/**
	 * This property contains code value (XMLRPC specific)
	 */
	private int m_code = -1;	
}
