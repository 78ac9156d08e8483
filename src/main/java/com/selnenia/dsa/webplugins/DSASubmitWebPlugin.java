/*
 * Runs a form submission: it looks up the submit plugin named by the "component" parameter, lets
 * it process the request, and returns the page path that plugin produces. After a successful
 * submit the pop and push parameters clear or fill the DSAUtils stack, in that order. Any failure
 * is logged and the reload page path is returned instead.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.ivo.ISubmitPlugin;
import com.selnenia.generic.loader.WebPluginLoader;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

//====================== 
// public class DSASubmitWebPlugin
//----------------------
public final class DSASubmitWebPlugin extends OMASubmitWebPlugin{
	
	/**
	 * Holds the plugin from the most recent successful lookup on this instance.
	 */
	private ISubmitPlugin wp = null;
	
	public DSASubmitWebPlugin() {
	}
	
	
			/**
	 * Function Name: setDataFromForm
	 * Description: Runs the submit plugin named by the "component" parameter and returns its output page.
	 */

		public String setDataFromForm(HttpServletRequest request){
	      		
			String sOutput="";
			try{
				WebPluginLoader wpl = WebPluginLoader.getInstance();		//Load the web plugin
			
				String sComponent = request.getParameter("component");
				
				DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
					append("DSASubmitWebPlugin.setDataFromForm: Component is ").append(sComponent).toString());
				// A null or unknown component, or an object that is not an ISubmitPlugin, is
				// thrown as unsupported and reaches the catch.
				Object oComponent=wpl.getWebPlugin(sComponent,"submit");	//Create an instance of the webplugin
			
				DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSASubmitWebPlugin.setDataFromForm: Plugin Component Object is " + oComponent);
				
				if(oComponent instanceof ISubmitPlugin) {
					wp=(ISubmitPlugin)oComponent;
										
					sOutput = wp.executeSubmit(request);

					// The stack is changed only after executeSubmit returns without throwing, so a
					// failing submit skips both steps.
					String sPop = request.getParameter("pop");
					if( null != sPop && "true".equalsIgnoreCase(sPop) )
						DSAUtils.deleteStack(request);

					String sPush = request.getParameter("push");
					if( null != sPush && "true".equalsIgnoreCase(sPush) )
						DSAUtils.populateStack(request);

				} else	
					throw new Exception("DSASubmitWebPlugin : Unsupported Component : " + sComponent );
				}
				catch(Exception ex){
					DSALogging.getInstance().writeLog(DSALogging.cError, new StringBuffer().
						append("DSASubmitWebPlugin.setDataFromForm: Exception is ").append(ex.getMessage()).toString(), ex);

					sOutput = "/dsa/reloaddsa.html";
				}

				DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
					append("DSASubmitWebPlugin.setDataFromForm: sOutput=").append(sOutput).toString());
				   
	        return sOutput;
	
	    }
	
		public int getRequiredUserRights(){
			return 7;
		}

		
		public String getXMLStringFromWebPlugin(HttpServletRequest request){
			return null;
		}	
}
