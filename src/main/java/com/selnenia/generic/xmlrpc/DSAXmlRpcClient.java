/*
 * Wraps one shared Apache XML-RPC client whose server address, debug and keep-alive flags and
 * remote method name come from the "xmlrpc" section of an INI file. getInstance creates the single
 * instance once, and the path-taking overload runs doInitialization, which stores the client, URL
 * and method name in static fields that execute later reads. The execute method sends an argument
 * vector to that one configured method. It either blocks on a direct call or starts an
 * asynchronous call and waits until the inner Callback stores a reply or error and sets the
 * completion flag. Remote faults surface as DSAXmlRpcException carrying the XML-RPC code, and a
 * null reply becomes a fixed status string.
 */
package com.selnenia.generic.xmlrpc;

import com.selnenia.generic.genutil.IniParser;
import com.selnenia.oma.common.OMALogging;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import org.apache.xmlrpc.AsyncCallback;
import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This class provides access to DSA XmlRpcServer
 *	 
 */
public final class DSAXmlRpcClient {
	
	/**
	 * It returns a singleton instance of DSAXmlRPCClient class
	 * @return DSAXmlRpcClient returns single instance of DSAXmlRPCClient
	 */
	public static final synchronized DSAXmlRpcClient getInstance(){
		// Only the first call builds the instance, and this overload passes a null path, so
		// configuration stays unset until a later getInstance(path) reads the file.
		if(null== xmlRpcInstance){
			try{
				xmlRpcInstance = new DSAXmlRpcClient(null);
			} catch( Exception e){
			}
		}
		return xmlRpcInstance;
	}
	
	/**
	 * It returns a singleton instance of DSAXmlRPCClient class
	 * @param filePathWithName Absolute File Path with Name
	 * @return DSAXmlRpcClient returns single instance of DSAXmlRPCClient 
	 * @throws Exception object if any problem occurs	 
	 */
	public static final synchronized DSAXmlRpcClient getInstance(String filePathWithName) throws Exception{
		// The path is used only while no configured instance exists; if construction throws, the
		// field keeps its old value and the next call retries with its own path.
		if(null== xmlRpcInstance || null == getClient()){
			xmlRpcInstance = new DSAXmlRpcClient(filePathWithName);
		}
		return xmlRpcInstance;
	}
	
	/**
	 * This method is used when we want to call remote method from xmlrpc client
	 * @param vRequest is a vector object with arguments expected by remote procedure
	 * @param sMode mode of XMLPRC call
	 * @return String value
	 * @throws IOException if the remote call fails with an I/O error
	 * @throws DSAXmlRpcException if the remote call reports an error
	 */
	public synchronized String execute(Vector vRequest, String sMode) 
			throws DSAXmlRpcException, IOException{
		String sReturned = null;
		// Modes match ignoring case, so "SYNC" works too; any other mode, including null, skips
		// both branches and returns null.
		if(SYNC_MODE.equalsIgnoreCase(sMode)){
			try{
			    // The reply is cast to String, so the remote method must answer with a string.
			    Object obj = getClient().execute(getMethodName(), vRequest);
			    if ( null != obj ){
				    sReturned =(String) obj;
			    }else{
			    	// A null reply is replaced by this fixed status text instead of being returned
			    	// as null.
			    	sReturned = "<SMStatus>2</SMStatus>";
			    }
			} catch(XmlRpcException ex){
				// The XML-RPC fault code is kept so callers can read it through getCode.
				throw new DSAXmlRpcException(ex.getMessage(),ex.code);
			} 
		} else if(ASYNC_MODE.equalsIgnoreCase(sMode)){
			// A new Callback and a cleared flag for each call mean the wait below ends only on
			// this call's completion; execute is synchronized, so only one call waits at a time.
			cb = new Callback();
			isCallBackOver = false;
			client.executeAsync(getMethodName(),vRequest,cb);
			// busy-wait until the callback reports completion
			while(!isCallBackOver){}	
			// Once the flag is set, result holds either the server reply or the exception given to
			// handleError.
			Object obj =cb.getResult(); 
			if ( null != obj ){
				// A reply that is neither a String nor an Exception leaves sReturned null.
				if(obj instanceof String){
					sReturned = (String)obj;
				}else if(obj instanceof Exception){
					if(obj instanceof XmlRpcException){
						XmlRpcException ex = ((XmlRpcException)obj);
						throw new DSAXmlRpcException(ex.getMessage(),ex.code);
					}else if(obj instanceof IOException){
						// I/O failures are rethrown unchanged, matching the sync path, where they
						// propagate directly.
						throw (IOException)obj;
					}else{
						Exception ex = (Exception)obj;
						// Other exceptions are wrapped without a code, so getCode returns -1 for
						// them.
						throw new DSAXmlRpcException(ex.getMessage());
					}					
				}				 
			}else{
				// Same fixed status as the sync path for a null reply.
				sReturned = "<SMStatus>2</SMStatus>";
			}			
		}
		return sReturned;
	}

	public static void main(String args[]){
	}
	
	private void print() throws Exception{
		System.out.println("DSAXmlRpcClient.toString -----------------");
		System.out.print("---------------------------------- \n\n");		
		System.out.println(getClient()+"::::"+getSvrURL()+"::::"+getMethodName());
	}
	

	/**
	 * load the info from the ini file and
	 * initialize member variables
	 *
	 */
	private static final void doInitialization(String filePathWithName) throws Exception{
		
		// Every failure is logged at level 1 and then rethrown to the constructor and
		// getInstance(path).
		try {
			// Blank or whitespace-only paths are rejected before any file is opened.
			if(null == filePathWithName || filePathWithName.trim().length() <= 0 ){
					throw new Exception("XMLRPC Server Configuration file "+
							"name and location can not be null or empty");
			
			}else{
				IniParser ini = new IniParser(filePathWithName);	
				String sIP = ini.get(XMLRPC_SECTION,"Server-IP");
				String sPort = ini.get(XMLRPC_SECTION,"Server-Port");
				String sUrl = "http://"+sIP+":"+sPort;
				setSvrURL(sUrl);
				setClient(new XmlRpcClient(new URL(sUrl)));
				// Only "y" in any case enables a flag; these setters are called on the XmlRpc
				// class itself, so they apply to every client in the process.
				XmlRpc.setDebug(ini.get(XMLRPC_SECTION,"DebugMode").equalsIgnoreCase("y"));
				XmlRpc.setKeepAlive(ini.get(XMLRPC_SECTION,"KeepAlive").equalsIgnoreCase("y"));
				// This single method name is used by every execute call, in both modes.
				setMethodName(ini.get(XMLRPC_SECTION,"Server-Method"));
			}	
		} catch(FileNotFoundException ex){
			OMALogging.getInstance().write(1, 
					"DSAXmlRpcClient.doInitialization : Got Exception : "+ex.getMessage());
			throw new Exception(ex.getMessage());
		}catch( NullPointerException ex){
			OMALogging.getInstance().write(1, 
					"DSAXmlRpcClient.doInitialization : Got Exception : "+ex.getMessage());
			throw new Exception(ex.getMessage());
		}catch(Exception ex){
			OMALogging.getInstance().write(1, 
					"DSAXmlRpcClient.doInitialization : Got Exception : "+ex.getMessage());
			throw ex;
		}
	}
	/**
	 * set XMLRPC Method Name
	 * @param _methodname An XMLRPC method name
	 */
	private static void setMethodName(String _methodname){
		methodName = _methodname;
	}
	
	/**
	 * get XMLRPC Method Name
	 * @return XMLRPC method name
	 */
	private static String getMethodName(){
		return methodName;
	}
	/**
	 * Setter method for svrURL member variable
	 * @param str A String type value 
	 */
	private static void setSvrURL(String str){
		svrURL = str;
	}
	/**
	 * Getter method for svrURL member variable
	 * @return class member variable (svrURL)
	 */
	private static String getSvrURL(){
		return svrURL;
	}
	
	/**
	 * setter method for client member variable
	 * @param xclient An object of XmlRpcClient type
	 */
	private static void setClient(XmlRpcClient xclient){
		client = xclient;
	}
	
	/**
	 * getter method for client member variable
	 * @return object of XmlRpcClient type
	 */
	private static XmlRpcClient getClient(){
		return client;
	}
	
	/**
	 * It receives the notification for completion of aysnc call 
	 * @param bResult value which indicates the completion of aysn call
	 */
	private void notifyResult(boolean bResult){
		// The flag is volatile, so this write from the callback thread is seen by the waiting loop
		// in execute.
		isCallBackOver = bResult;
	}
	
	private DSAXmlRpcClient(){
	}
	
	private DSAXmlRpcClient(String filePathWithName) throws Exception{
		// A null path only logs at level 7 and leaves the client, URL and method name unset.
		if( null == filePathWithName){
			OMALogging.getInstance().write(7, 
					"DSAXmlRpcClient.DSAXmlRpcClient : Null Value for file name and location");
		}else{
			doInitialization(filePathWithName);
		}
	}
	
	/**
	 * Singleton instance of DSAXmlRpcClient Class
	 */
	private static DSAXmlRpcClient xmlRpcInstance = null;
	/**
	 * object of XmlRpcClient Class
	 */
	private static XmlRpcClient client;
	
	/**
	 * Callback object 
	 */
	private Callback cb = null;
	
	/**
	 * name of the XMLRPC Method name
	 */
	private static String methodName = null;
	
	/**
	 * server URL
	 */
	private static String svrURL = null;
	
	/**
	 * To identify completion of asyn call, default is false
	 * updated by Callback Class
	 */
	private volatile boolean isCallBackOver = false;
	
	/**
	 * Section of the INI file from which every key in doInitialization is read.
	 */
	private static final String XMLRPC_SECTION = "xmlrpc";
	
	/**
	 * Compared with equalsIgnoreCase against the mode passed to execute.
	 */
	private static final String SYNC_MODE = "sync";
	private static final String ASYNC_MODE = "async";
	
	/**
	 * Inner Class of DSAXmlRpcClient class	 
	 *
	 */
	private class Callback implements AsyncCallback{
		/**
		 * result from the XMLRPC method call
		 */
		private Object result = null;
		/**
		 * Default Constructor	 
		 */
		public Callback(){
		}
		/**
		 * getter method for result member variable
		 * @return result
		 */
		public Object getResult(){
			return result;
		}		
		
		/**
		 *	This method is called when result is arrived from the server.
		 *  It updates property of outer class 
		 *  @param result object type
		 *  @param url object of URL class
		 *  @param method name of the XMLRPC Method name
		 */
		public synchronized void handleResult(Object result, URL url, String method) {
			// The reply is stored before the flag is set, so execute reads result only after it is
			// in place.
			this.result = result;
			notifyResult(true);
		}
		
		/**
		 *	This method is called when some error occurred while excecuting XMLRPC call
		 *  @param exception the error raised by the call
		 *  @param url object of URL class
		 *  @param method name of the XMLRPC Method name
		 */
		public synchronized void handleError(Exception exception, URL url, String method) {
			// Errors share the result field; execute tells them apart from replies with
			// instanceof.
			this.result = exception;
			notifyResult(true);
		}
	}//End of Callback class
}//End of DSAXmlRpcClient class
