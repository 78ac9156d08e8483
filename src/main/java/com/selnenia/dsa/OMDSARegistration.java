/*
 * Registers the DSA application with the OMA framework, supplying a fixed name, display name and
 * version, and builds its list of managed components. getComponentList asks the dsada data bridge
 * for component XML and wraps the reply under a single OMA root. It then transforms that XML with
 * a locale-specific stylesheet and parses the result into component objects. getDataBridge hands
 * out the same bridge, returning null instead of throwing when the bridge cannot be initialized.
 */
package com.selnenia.dsa;

import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAComponent;
import com.selnenia.oma.common.OMAComponentListCreationException;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.db.DataBridgeBroker;
import com.selnenia.oma.db.IOMADataBridge;
import com.selnenia.oma.registration.OMAApplicationRegistration;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Vector;

import org.xml.sax.InputSource;

public class OMDSARegistration extends OMAApplicationRegistration
{
    private static final String s_DSA = "dsa";
    private static final String s_DSA_Service = "DSA Service";
    private static final String s_DSA_Version = "1.0";
	
	private static final String s_OMA = "OMA";

	public OMDSARegistration()
	{
	}

	public IOMADataBridge getDataBridge()
	{
		IOMADataBridge bridge = null;

		OMALogging.getInstance().write(9, "OMAMRegistration.getDataBridge: entering");
		try {
			// "dsada" equals s_DSA + "da" as used in getComponentList, so both methods reach the
			// same bridge.
			bridge = DataBridgeBroker.getInstance().getDataBridge( "dsada" );
		} catch( InitializationException ex ) {
			// Callers must handle a null result, because an initialization failure is logged here
			// rather than rethrown.
			bridge = null;
			OMALogging.getInstance().write(1, "OMDSARegistration.getDataBridge: Initializatin exception getting bridge");
		}
		return bridge;
	}

	public String getProgramName()
	{
    	return s_DSA; 
	}

	public String getName()
	{ 
		return s_DSA; 
	}

	public String getDisplayName()
	{ 
		return s_DSA_Service; 
	}

	public String getVersion()
	{
		return s_DSA_Version;
	}

    /*
     * This method will call the data bridge and get the list
     * of entities to manage/monitor
     * @param loc Locale
     * @return Vector
     */
    public Vector getComponentList(Locale loc) throws OMAComponentListCreationException
    {
		Vector vComponentList = null;

		try {
			String strFile = new OMACSUtil().getXSLDocPath(loc, s_DSA, "web", "DSAComponentRegistration.xsl");
			OMAStylesheetLoader processor = new OMAStylesheetLoader(strFile);

			IOMADataBridge obj = DataBridgeBroker.getInstance().getDataBridge(s_DSA+"da");

			// The command passes OMA as both the user mask and the user info.
			String strXML = obj.sendCmd(new String[]{"omacmd=getcomponents", "omausrmask="+s_OMA, "omausrinfo="+s_OMA});

			// Wrapping gives the bridge's reply one root element, so the stylesheet receives a
			// single XML document.
			String strXMLDoc = "<"+s_OMA+">" + strXML + "</"+s_OMA+">";
			StringWriter out = new StringWriter();
			processor.process(new StringReader(strXMLDoc), out);

			// The transformed text is parsed as XML again, and this registration is passed along
			// to the built components.
			vComponentList = OMAComponent.buildComponentList( new InputSource(new StringReader(out.toString())), this );
		} catch (InvalidRequestException iex) {
			OMALogging.getInstance().write(1,  "OMDSARegistration.getComponentList: Invalid Request to data bridge: " + iex );
			throw new OMAComponentListCreationException("OMAMRegistration.getComponentList: Invalid Request to data bridge: " + iex );
		} catch (InitializationException iex) {
			OMALogging.getInstance().write(1,  "OMDSARegistration.getComponentList: Initialization Exception: " + iex );
			throw new OMAComponentListCreationException("OMAMRegistration.getComponentList: Initialization Exception: " + iex );
		} catch (Exception ex) {
			OMALogging.getInstance().write(1,  "OMDSARegistration.getComponentList: " + ex.toString() );
			throw new OMAComponentListCreationException("OMAMRegistration.getComponentList: Exception: " + ex );
		}
		return vComponentList;
    }
}
