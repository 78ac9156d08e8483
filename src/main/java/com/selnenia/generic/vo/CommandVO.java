/*
 * Holds the settings of one configured command and runs it, either as an XML-RPC call or as a call
 * to a named data accessor. executeSendCommand reads xmlRpcFlag to pick the route. The XML-RPC
 * route packs the command into a Hashtable inside a Vector. The accessor route packs it into an
 * array of "name=value" strings. Both routes put the user mask and user info after the command
 * parameters. Failures are logged and turned into fixed SMStatus strings instead of being thrown.
 * Temporary parameters of the ParamsUtil are removed after every run, so all fields must be set
 * before executeSendCommand is called.
 */
package com.selnenia.generic.vo;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.util.ParamsUtil;
import com.selnenia.generic.xmlrpc.DSAXmlRpcClient;
import com.selnenia.generic.xmlrpc.DSAXmlRpcException;
import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.db.DataBridgeBroker;
import com.selnenia.oma.db.IOMADataBridge;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * CommandVO class is maintaining command information which is inner configured
 * component.
 * </p>
 * 
 * 
 */
public final class CommandVO implements ICommand {
	
	 //Object Fields
    private String cmdName = null;
    private String daName= null;
    private String userInfo= null; 
    private String userMask= null;
    /**
     * Parsed with Boolean.valueOf, so "true" in any letter case selects XML-RPC, and the default
     * "false" selects the data accessor.
     */
    private String xmlRpcFlag="false";
    /**
     * Passed unchanged as the mode argument of the XML-RPC execute call, and not used on the
     * accessor route.
     */
    private String executeMode="sync";
    private String moduleName=null;
    private String agentName=null;
    /**
     * Optional; when null the command is sent with only the fixed command name, mask and info
     * entries.
     */
    private ParamsUtil paramsUtil=null;
	
    /**
     * This method is used to set cmdName of ICommand 
     */    
	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
		
	}

	/**
     * This method is used to retrieve cmdName of ICommand 
     */    
	public String getCmdName() {
		
		return this.cmdName;
	}	

	/**
     * This method is used to set daName of ICommand 
     */    
	public void setDAName(String daName) {
		this.daName=daName;
	}
	
	/**
     * This method is used to retrieve daName of ICommand 
     */    
	public String getDAName() {	
		return this.daName;
	}

	/**
     * This method is used to set userInfo of ICommand 
     */    
	public void setUserInfo(String userInfo) {
		this.userInfo=userInfo;		
	}

	/**
     * This method is used to retrieve userInfo of ICommand 
     */    
	public String getUserInfo() {
		return this.userInfo;
	}

	/**
     * This method is used to set userMask of ICommand 
     */    
	public void setUserMask(String userMask) {
		this.userMask=userMask;
	}

	/**
     * This method is used to retrieve userMask of ICommand 
     */    
	public String getUserMask() {
		return this.userMask;
	}

	/**
     * This method is used to set xmlRpcFlag of ICommand 
     */    
	public void setXmlRpcFlag(String xmlRpcFlag) {
		this.xmlRpcFlag=xmlRpcFlag;		
	}

	/**
     * This method is used to retrieve xmlRpcFlag of ICommand 
     */    
	public String getXmlRpcFlag() {
		return this.xmlRpcFlag;
	}
	
	/**
     * This method is used to set executeMode of ICommand 
     */    
	public void setExecuteMode(String executeMode) {
		this.executeMode=executeMode;
	}
	
	/**
     * This method is used to retrieve executeMode of ICommand 
     */    
	public String getExecuteMode() {
		return this.executeMode;
	}

	/**
     * This method is used to set moduleName of ICommand 
     */    
	public void setModuleName(String moduleName) {
		this.moduleName=moduleName;		
	}
	
	/**
     * This method is used to retrieve moduleName of ICommand 
     */    
	public String getModuleName() {
		return this.moduleName;
	}

	/**
     * This method is used to set agentName of ICommand 
     */   
	public void setAgentName(String agentName) {
		this.agentName=agentName;		
	}
	
	/**
     * This method is used to retrieve agentName of ICommand 
     */   
	public String getAgentName() {
		return this.agentName;
	}

	/**
     * This method is used to set ParamsUtil of ICommand 
     */   
	public void setParamsUtil(ParamsUtil paramsUtil) {
		this.paramsUtil=paramsUtil;
	}

	/**
     * This method is used to retrieve ParamsUtil of ICommand 
     */   
	public ParamsUtil getParamsUtil() {
		return this.paramsUtil;
		
	}	
	
	/**
	 * This method retrieves the string representation of this object.
	 */
	public String toString() {
				
		// The execute mode, module and class name entries appear only when xmlRpcFlag parses as
		// true, and a null ParamsUtil prints as an empty section.
		return
			new StringBuffer()
			.append ("[[ Data Accessor Name -> ").append (getDAName())
				.append (" : ")
			.append ("Command Name -> ").append (getCmdName())
				.append (" ]] -----------> ")
			.append ("User Information -> ").append (getUserInfo())
				.append (" : ")
			.append ("User Rights -> ").append (getUserMask())
				.append (" : ")
			.append ("XmlRpc Mode -> ").append (getXmlRpcFlag())
			.append (" : ")
			.append ((true==Boolean.valueOf(getXmlRpcFlag()).booleanValue())?((new StringBuffer()).append("ExecuteMode of XmlRpc -> ").append(getExecuteMode()).append(" : ").toString()):"")
			.append ((true==Boolean.valueOf(getXmlRpcFlag()).booleanValue())?((new StringBuffer()).append("Module Name of XmlRpc -> ").append(getModuleName()).append(" : ").toString()):"")
			.append ((true==Boolean.valueOf(getXmlRpcFlag()).booleanValue())?((new StringBuffer()).append("Class Name of XmlRpc -> ").append(getAgentName()).append(" : ").toString()):"")
			.append ("[ Parameter Util ] ---> ").append (null == getParamsUtil() ? (""):(getParamsUtil().toString()))
			.toString();
	}

	/** 
     * Executes the command either through XmlRpc or through the data accessor,
     * depending on the XmlRpc flag.
     */
    public final String executeSendCommand() {
    	// Stays null when xmlRpcFlag is neither true nor "false" ignoring case, for example null
    	// or "yes", because then neither branch runs.
    	String result = null;
    	    	
    	// Boolean.valueOf ignores case, so "TRUE" also routes here.
    	if(true==Boolean.valueOf(getXmlRpcFlag()).booleanValue()){    		
    		//XmlRpc
			try {
				// executeRPC catches its own failures, so an exception reaching this catch comes
				// from building the Vector, such as a missing module name or a null value put into
				// the Hashtable.
				result = executeRPC(populateParamsIntoVector(), getExecuteMode());
			} catch (Exception e) {
				OMALogging.getInstance().write(1,
						(new StringBuffer())
						.append ("CommandVO.executeSendCommand: Exception in populateParamsIntoVector : ")
						.append (e.getMessage())
						.toString()
				);
				// Status 3 is kept for a failure while building the request, apart from the status
				// 1 that executeRPC and sendCmdToDA return.
				result = "<SMStatus>3</SMStatus>";
			}			
    		
    	}else if("false".equalsIgnoreCase(getXmlRpcFlag())){
    		//JavaAPI
    		result = sendCmdToDA(getDAName(), populateParamsIntoArray());    		
    	}
    	    	
    	//After executing the command remove the temporary parameters
    	if(null!=getParamsUtil()){
	    	// Runs after either route, and also when neither route was taken.
	    	getParamsUtil().removeTempParams();
    	}
    	
		return result;
    }
    
    /**
     * This method is used to execute the command through XmlRpc.
     */
    private static final String executeRPC(Vector v, String mode){
    	// Whatever the client returns, null included, is passed back; any exception becomes status
    	// 1, and for a DSAXmlRpcException its code is logged as well.
    	String strReturn="";
    	try {
			strReturn = DSAXmlRpcClient.getInstance().execute(v, mode);
		} catch (DSAXmlRpcException e) { 			
			OMALogging.getInstance().write(1,
					(new StringBuffer())
					.append ("CommandVO.executeRPC: DSAXmlRpcException: ")
					.append (e.getMessage())
					.append (" Code is : ")
					.append (e.getCode())
					.toString());
			strReturn="<SMStatus>1</SMStatus>";
		}catch(Exception ex){							
			OMALogging.getInstance().write(1,
					(new StringBuffer())
					.append ("CommandVO.executeRPC: GeneralException: ")
					.append (ex.getMessage())
					.toString()
			);
			strReturn="<SMStatus>1</SMStatus>";
		}
		return strReturn;	
	  }

    
    /**
     * This method is used to assign parameters to vector.
     */
	private Vector populateParamsIntoVector() throws Exception {
		// The whole request travels as one Hashtable, which is the only element of the Vector.
		Vector v=new Vector();
		
		Hashtable ht=null;
		 	
		if(null==getParamsUtil()){				
			// Hashtable throws NullPointerException on a null value, so a null command name, user
			// mask or user info fails the build and executeSendCommand returns status 3.
			ht=new Hashtable(5);
			ht.put("omacmd", getCmdName());
			// The module name is required, and a null or empty one aborts before anything is sent;
			// the agent name is optional and left out when null or empty.
			if(null==getModuleName() || "".equals(getModuleName())){
				throw new Exception((new StringBuffer())
						.append ("Module Name is not given for ")
						.append (getCmdName())
						.toString());
			}
			ht.put("module", getModuleName());
			
			if(null!=getAgentName() && !"".equals(getAgentName())){
				ht.put("agent", getAgentName());
			}			
		}else{
			// The capacity leaves room for the fixed keys plus one slot per command parameter.
			ht=new Hashtable(5+getParamsUtil().getCmdParamCount());
			ht.put("omacmd", getCmdName());
			if(null==getModuleName() || "".equals(getModuleName())){
				throw new Exception((new StringBuffer())
						.append ("Module Name is not given for ")
						.append (getCmdName())
						.toString());
			}
			ht.put("module", getModuleName());
			
			if(null!=getAgentName() && !"".equals(getAgentName())){
				ht.put("agent", getAgentName());
			}
			// Parameters are merged before the user keys are put, so omausrmask and omausrinfo
			// replace any parameter of the same name.
			getParamsUtil().toNVMap(ht);
		}
		
		ht.put("omausrmask", getUserMask());
		ht.put("omausrinfo", getUserInfo());			
		v.add(ht);		
		
		return v;
	}

	/**
     * This method is used to send command to dataaccessor.
     */
	private static final String sendCmdToDA(String daname, String[] cmd) {
		String strReturn="";
		
		try {
			// Looks up the bridge for the accessor name; an InitializationException raised
			// anywhere in this outer block yields status 1.
			IOMADataBridge dataBridge = DataBridgeBroker.getInstance().getDataBridge(daname);				 			
			try {
				
				// The inner catch logs an InvalidRequestException from the send under its own
				// message, and it also yields status 1.
				strReturn = dataBridge.sendCmd(cmd);				
		    } catch(InvalidRequestException ex1) {
		    	OMALogging.getInstance().write(1,
		    			(new StringBuffer())
		    			.append ("CommandVO.sendCmdToDA: InvalidRequestException: ")
		    			.append (ex1.getMessage())
		    			.toString()
		    	);
		    	strReturn="<SMStatus>1</SMStatus>";
		    }
		} catch(InitializationException ex2) {
			OMALogging.getInstance().write(1,
				(new StringBuffer())
				.append ("CommandVO.sendCmdToDA: Initialization Exception : ")
				.append (ex2.getMessage())
				.toString()
			);						
			strReturn="<SMStatus>1</SMStatus>";
		}		
		return strReturn;
	}

	/**
     * This method is used to assign parameters to array.
     */
	private String[] populateParamsIntoArray() {
		String[] outparams=null;
		/* The first entry is omacmd=, followed by the command parameters;
		   the last two entries are omausrmask= and omausrinfo=.
       */		
		if (null==getParamsUtil()) {			
			// Without ParamsUtil the array holds only the three fixed entries: omacmd at 0, mask
			// at 1 and info at 2.
			outparams = new String[3]; 
			outparams[0] = (new StringBuffer())
							.append ("omacmd=")
							.append (getCmdName())
							.toString();
		}else{							
			// With n command parameters the length is 3+n; for n=2 the parameters fill indexes 1
			// and 2, the mask goes to 3 and the info to 4.
			outparams = new String[3+getParamsUtil().getCmdParamCount()]; 
			outparams[0] = (new StringBuffer())
							.append ("omacmd=")
							.append (getCmdName())
							.toString();
			try { 				
				// Copies exactly getCmdParamCount entries from toArray; if the copy fails the
				// error is only logged, the parameter slots stay null and the array is still
				// returned.
				System.arraycopy(getParamsUtil().toArray(), 0, outparams, 1, getParamsUtil().getCmdParamCount());
			} catch(IndexOutOfBoundsException e){ 
				OMALogging.getInstance().write(1,
					(new StringBuffer())
					.append ("CommandVO.populateParamsIntoArray : Got Exception : ")
					.append (e.getMessage())
					.toString()
				);				
			} catch (ArrayStoreException e){ 
				OMALogging.getInstance().write(1,
					(new StringBuffer())
					.append ("CommandVO.populateParamsIntoArray : Got Exception : ")
					.append (e.getMessage())
					.toString()
				);				
			} catch (NullPointerException e){ 
				OMALogging.getInstance().write(1,
					(new StringBuffer())
					.append ("CommandVO.populateParamsIntoArray : Got Exception : ")
					.append (e.getMessage())
					.toString()
				);
			} catch(Exception ex){ 
				OMALogging.getInstance().write(1,
						(new StringBuffer())
						.append ("CommandVO.populateParamsIntoArray : Got Exception : ")
						.append (ex.getMessage())
						.toString()
				);
			}
		}
		// Written after the parameters in both branches, so the user mask and info are always the
		// last two entries.
		outparams[outparams.length - 2] = (new StringBuffer())
											.append ("omausrmask=")
											.append (getUserMask())
											.toString();
		outparams[outparams.length - 1] = (new StringBuffer())
											.append ("omausrinfo=")
											.append (getUserInfo())
											.toString();		
		return outparams;
	}	
	
}
