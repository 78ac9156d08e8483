/*
 * Renders a data-area page by looking up the plugin named by the "component" parameter, wrapping
 * its XML in an OMA envelope and transforming that with an XSL stylesheet into the string
 * returned. getXMLString records whether the plugin reported an error in the errorFlag request
 * attribute, which the DSAHelpUtil methods read, and applies the altComp, pop and push parameters
 * before transforming. The plugin found is kept in wp, so getHelpContextName answers only after
 * getXMLString has run on this instance.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.ivo.IDataAreaPlugin;
import com.selnenia.generic.loader.WebPluginLoader;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//====================== 
// public class DSAParentWebPlugin
//----------------------
public final class DSAParentWebPlugin extends OMADataAreaWebPlugin {
	  public DSAParentWebPlugin() {
	  }
	  
	  


		public String getXMLString(HttpServletRequest request){
		 
			String xmlData = "";
			HttpSession session = request.getSession(false);
			try{
				WebPluginLoader wpl = WebPluginLoader.getInstance();	//Load the web plugin
				String sComponent = request.getParameter("component");
				String sPlugInType  = "dataarea";
				
				DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
					append("DSAParentWebPlugin.getXMLString: Component is ").append(sComponent).toString());
					
				// "dataarea" selects the plugin kind; a result that is not an IDataAreaPlugin,
				// including null, is thrown as unsupported, and like every other exception here it
				// ends as an empty return value.
				Object oComponent=wpl.getWebPlugin(sComponent,sPlugInType);
			
				DSALogging.getInstance().writeLog(DSALogging.cInformation,"DSAParentWebPlugin.getXMLString: Plugin Component Object is " + oComponent);
				
				if(oComponent instanceof IDataAreaPlugin) {
					// Kept in the field so getHelpContextName can later ask the same plugin for
					// its help file.
					wp=(IDataAreaPlugin)oComponent;
					
					xmlData = wp.getXML(request);

					DSAUtils dsaUtils = new DSAUtils(xmlData);
					if(dsaUtils.isError()){
						request.setAttribute("errorFlag","true");
					} else {
						request.setAttribute("errorFlag","false");
						// The AlternativeComp tag is added, and the XML re-read from DSAUtils,
						// only when altComp is present and the plugin output had no error.
						String altComp = request.getParameter("altComp");
						if( null != altComp )
						{
							dsaUtils.addTag("AlternativeComp", altComp );
							xmlData = dsaUtils.getXMLString();
						}
						// When both pop and push are "true", deleteStack runs before
						// populateStack.
						String sPop = request.getParameter("pop");
						if( null != sPop && "true".equalsIgnoreCase(sPop) )
							DSAUtils.deleteStack(request);

						String sPush = request.getParameter("push");
						if( null != sPush && "true".equalsIgnoreCase(sPush) )
							DSAUtils.populateStack(request);

					}

					String sProgramName = (String) session.getAttribute("CurrentProgram");
					String sOEMInfo = DSAUtils.getOEMInfo( sProgramName);
							
	
					String sWebPluginData = new StringBuffer().
						append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA><OMAUserRights>").
						append(m_sUserRights).append("</OMAUserRights>").
						append( sOEMInfo).append(xmlData).append("</OMA>").
						toString();	   

					DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
						append("DSAParentWebPlugin.getXMLString: Data From webplugin:\n\n").
						append(sWebPluginData).toString());

					char ch;
					for (int i = 0; i < sWebPluginData.length(); i++) {
						ch = sWebPluginData.charAt(i);
						if (ch < 32 
							&& '\n' != ch //new line
							&& '\r' != ch //carriage return
							&& '\t' != ch //tab
							&& 0 != ch) // null
						{
							sWebPluginData = sWebPluginData.replace(ch, '.');
						}
					}
					
					OMAStylesheetLoader xslStyleSheetLoader = null;

					String xslFile = wp.getXSLFileName(request) + ".xsl";
					
					String productFamily = "dsa";
					String plugInLocale = "web";

					String auxXSLPath = getXSLDocPath(productFamily, plugInLocale, xslFile);

					DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
						append("DSAParentWebPlugin.getXMLString: Before Auxilliary XSLPath\n").append(auxXSLPath).toString());

					if( null != auxXSLPath) {

						/** We found a valid secondary XSL from the WebPlugin */
						
						if( auxXSLPath.startsWith("<?xml") ) {

							/** The secondary XSL is inline XML rather than a file path */

							/** Look if the DSAParentWebPlugin needs to include other XSL files */
							String[] priCustXSLPaths = getAuxStylesheeets(); 
							// Include elements are added only for inline stylesheet text, one per
							// entry in array order, each href being the file URL prefix plus the
							// path; getAuxStylesheeets returns null in this final class, so none
							// are added here.
							if ((null != priCustXSLPaths) && (priCustXSLPaths.length > 0)) {
								String fileURLPrefix = getFileTypeURLPrefix();
								for (int i = 0; i < priCustXSLPaths.length; i++) {
									StringBuffer includePath = new StringBuffer().append(auxXSLPath ).
										append("<xsl:include href=\"").append( fileURLPrefix).append(priCustXSLPaths[i]).
										append("\" />");										
									auxXSLPath = includePath.toString();
								}

								DSALogging.getInstance().writeLog(DSALogging.cDebug,new StringBuffer().
									append("DSAParentWebPlugin.getXMLString: Aux XSL added, new path=\n").
									append(auxXSLPath).toString());
							}
							
						} 
						xslStyleSheetLoader = new OMAStylesheetLoader(auxXSLPath); 
					} 

					StringWriter sOutput = new StringWriter();
					
					// With no result from getXSLDocPath the stylesheet comes from getXSLPath,
					// which returns null in this class.
					if( null == xslStyleSheetLoader ) 
						xslStyleSheetLoader=new OMAStylesheetLoader(getXSLPath());
					
					xslStyleSheetLoader.process(new StringReader(sWebPluginData),sOutput);

		            String strOut=sOutput.toString();
					// Keeps only the text after the last "?>", dropping a leading XML declaration:
					// "<?xml version="1.0"?><table/>" becomes "<table/>"; when "?>" is absent or
					// at index 0 the output is unchanged.
					if(strOut.indexOf("?>")>0)
		        		strOut=strOut.substring(sOutput.toString().lastIndexOf("?>")+ 2);
					
					DSALogging.getInstance().writeLog(DSALogging.cDebug, new StringBuffer().
						append("DSAParentWebPlugin.getXMLString: XML Output:\n").append(strOut).toString());
					
		            return  strOut;
				}
				else {
					throw new Exception("DSAParentWebPlugin : Unsupported Component : " + sComponent);
				}
			}
			catch(Exception ex){
				DSALogging.getInstance().writeLog(DSALogging.cError, new StringBuffer().
					append("DSAParentWebPlugin.getXMLString: Exception is ").append(ex.getMessage()).toString(), ex);

				return "";
			}
		}
			
		public String getXSLPath() {
			return null;
		}
	  
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}
		

	public int getRequiredUserRights()
	{
		return 1;
	}
		
	/**
	* Function Name: getHelpContextName
	* Description:   The Method gets the help file for the current page	
	*/
	public String getHelpContextName(HttpServletRequest request) {

		// Null until getXMLString has found a data-area plugin on this instance.
		if( null == wp )
			return null;
	        
		String sHelpFile = wp.getHelpFileName(request);

		DSALogging.getInstance().writeLog(DSALogging.cInformation, new StringBuffer().
			append("DSAParentWebPlugin.getHelpContextName: HelpFile is ").append(sHelpFile).toString());
        
		return sHelpFile;
	}
		/*
		 	This method can be overridden to return the aux stylesheets.

			Results from this method will be included in the
			xsl:include tags of the appended xsl files.

			returns: an array of .xsl files path, without the file URL prefix.
		 */

		public String[] getAuxStylesheeets() {
				return null;
		}
		
		/*
			Returns "file:" unless the VM version is below 1.2
		*/
		

		private String getFileTypeURLPrefix() {
			String prefix = "file:";	
			String verStr = System.getProperty("java.version");
			if( verStr != null ) 
			{
				//get java version
				try
				{
					// Keeps the text before the last dot of java.version and compares it as a
					// number: "1.1.8" gives 1.1, below 1.2, so the prefix becomes "file:/", while
					// "1.8.0" gives 1.8 and keeps "file:"; a version with no dot makes substring
					// throw and also keeps "file:".
					String verSubStr = verStr.substring(0,verStr.lastIndexOf('.'));
					float floatVer = new Double( verSubStr).floatValue();
					if( floatVer != 0 && floatVer < 1.2 )
					{//1.1.x
						prefix="file:/";
					} 	
				}
				catch( Exception ex )
				{
					prefix = "file:";
				}
			}
			return prefix;
		}
			
		private IDataAreaPlugin wp = null;
		
}
