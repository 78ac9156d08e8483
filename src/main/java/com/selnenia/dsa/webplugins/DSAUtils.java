/*
 * Wraps an XML fragment and answers queries about it: the value of a tag, the value of an
 * attribute, whether a tag exists and what the SMStatus code means. The same object is also the
 * SAX content handler for those queries. Each query first calls resetAll, then sets elementName,
 * m_sAttributeName and type, and runs init over the wrapped copy strXMLDummy. The callbacks
 * startElement, characters and endElement then store the match through parseValue into m_s32,
 * m_u32 or m_string, and the caller reads it back with a get_ method. Static helpers keep a
 * per-session Stack of visited locations and build a product description from OEM data.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.oma.common.OMACSUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DSAUtils extends DefaultHandler 
{
	/**
	 * Set by startElement on a tag match and used by endElement to decide whether the text just
	 * read belongs to the requested tag.
	 */
	private		boolean		flag 					= false;
	private	 	int			m_s32	   				; 
	private 	long		m_u32					; 
	private 	String 		m_string				;
	/**
	 * Stays true until characters runs, so endElement can tell an element with text from one
	 * without, such as <OO></OO>.
	 */
	private 	boolean 	nullFlag 				= true;
	public		String 		elementName 			= null; 
	public		String 		m_sAttributeName 		= null; 
	private		String 		m_sTagVal 				= null; 
	public		String 		type 					= null; 

	/**
	 * strXML holds the fragment as given; strXMLDummy holds the same text inside an <OMA> root,
	 * and only strXMLDummy is parsed.
	 */
	private		String 		strXML 					= null; 
	private		String 		strXMLDummy 			= null; 
	/**
	 * Set only by the constructor, for null, empty or malformed input; after that every query
	 * returns "", false or null and never parses.
	 */
	private		boolean		invalidXML 				= false;
	
	public static final String sType 				= "astring";
	
	/**
	 * tagExistQuery tells startElement to record a match in tagFound instead of only reading a
	 * value.
	 */
	private 	boolean 	tagExistQuery 			= false;
	private 	boolean 	tagFound 				= false;
	
	public static		HttpServletRequest 	 request  ;
	public static		String 	raidInfo ; 
	public static		String 	raidController ; 
	
    // Constructor
    public DSAUtils(String 	xmlString) 
    {
		// With invalidXML set, getXMLString returns null; for null or empty input strXML and
		// strXMLDummy stay null, and malformed input is found by parsing it once here.
		if (null == xmlString || 0 == xmlString.length())
		{
			invalidXML = true;
		}
		else
		{
			this.setXMLString(xmlString);
			this.init(strXMLDummy);
		}
    }
    
    /**
     * Pushes the requested document location onto the session's traverse path
     */
    public static void 
    populateStack(HttpServletRequest 	request)
    {
    	// Passing false means no session is created here; with no session, or with no traversePath
    	// attribute, nothing is pushed.
    	HttpSession 	hs = request.getSession(false);
    	if (null != hs)
    	{ 
    		Object 	o1 = hs.getAttribute("traversePath");	
    		if (null != o1)
    		{
    			Stack 	traversePathStack = (Stack) o1;
                String 	docLoc = request.getParameter("docLocationForDSA");
                if (null != docLoc)
                {
                	// Every '^' in the parameter becomes '&', so "a^b" is pushed as "a&b" after
                	// processURL.
                	docLoc = replaceStr(docLoc, "^", "&", false);
                } // End of if
                // Null, empty or whitespace-only locations are not pushed.
                if (null != docLoc && !docLoc.trim().equals(""))
                {	
                	DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAUtils.populateStack: URL being pushed is " + docLoc);
                	traversePathStack.push(processURL(docLoc));
                } // End of if
                
                // The same Stack object is stored again under traversePath.
                hs.setAttribute("traversePath", traversePathStack);
    		} // End of if
    	} // End of if
    	
    } // populateStack

    /**
     * Removes the last location from the session's traverse path
     */
    public static void 
    deleteStack(HttpServletRequest 	request)
    {
    	HttpSession 	hs = request.getSession(false);
    	if (null != hs)
    	{ 
    		DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAUtils.deleteStack: about to access session stack");
    		Object 	o1 = hs.getAttribute("traversePath");	
    		if (null != o1)
    		{
    			Stack 	traversePathStack = (Stack) o1;
    			// An empty stack is left as it is, so extra calls do nothing.
    			if (false == traversePathStack.empty())
    			{
    				traversePathStack.pop();
    			} // End of if
    		} // End of if
    	} // End of if
    	
    } // deleteStack
    
    /**
     * Builds the product description XML from the OEM info
     */
    public static String 
    getOEMInfo( String 	OEMInfoFile)
    {
    	OMACSUtil 	oUtil = new OMACSUtil();
    	String 		gOEMInfo = oUtil.getOEMInfoXML( OEMInfoFile);
 		StringBuffer sb = new StringBuffer();
 		sb.append("<Product>");
 		String Vendor = "dell";
 		String DisplayName = "Dell";
 		String defaultBrandName = "Dell PowerEdge";
 		String defaultAppName = "Server Assistant Media";
 		// Any CompanyName that contains "oem" in any case, such as "OEM Corp", selects the OEM
 		// branch.
 		String oemflag = oUtil.getAstrFromXML(gOEMInfo, "CompanyName");
 		if( oemflag.toLowerCase().indexOf("oem") != -1)
 		{
 			Vendor = "oem";
 			// In the OEM branch DisplayName and BrandName are written as empty elements, and the
 			// ProductPrefix below stays empty.
 			DisplayName = "";
 			defaultBrandName = "";
 		}
 		
 		sb.append("<Vendor>").append(Vendor).append("</Vendor>");
 		sb.append("<DisplayName>").append(DisplayName).append("</DisplayName>");
 		
 		String templateSName = "";
 		if("oem".equals(Vendor) == false) 
 		{
 			// For the default vendor the prefix is the two title fields joined by one space.
 			templateSName = oUtil.getAstrFromXML(gOEMInfo, "OEMTitleCompanyName") + ' ' + oUtil.getAstrFromXML(gOEMInfo, "OEMTitleCoreProductName");
 		}
 		sb.append("<ProductPrefix>").append(templateSName).append("</ProductPrefix>");
 
 		templateSName = oUtil.getAstrFromXML(gOEMInfo, "ProdName");
 		sb.append("<ProductName>").append(templateSName).append("</ProductName>");
 		
 		sb.append("<CD>");
 			sb.append("<BrandName>").append(defaultBrandName).append("</BrandName>");
 			sb.append("<AppName>").append(defaultAppName).append("</AppName>");
 		sb.append("</CD>");
 		
 		sb.append("</Product>");
 		
 		return sb.toString();
    } // getOEMInfo	

    /**
     * Strips command markers from a URL before it is stored in the traverse path
     */
    private static final 
    String processURL( String 	str) 
    {
    	// "genericCmdParam" and "RAIDNotifier" are removed wherever they appear. "restoreDefaults"
    	// gains the suffix "Reset", and the k1++ in replaceStr moves the search past the start of
    	// the new text, so the result is not matched again.
    	str = replaceStr(str, "genericCmdParam", "", false);
    	str = replaceStr(str, "RAIDNotifier", "", false);
    	str = replaceStr(str, "restoreDefaults", "restoreDefaultsReset", false);
    	return str;
    } // processURL
    
	/**
	 * This method helps in parsing a string and replacing it
	 */
    public static final 
    String replaceStr(	String 	strToParse, 
							String 	SourceString, 
							String 	OutString, 
							boolean needtocheckspacebefstring)
    {
        // k1 is where the next search starts. After each replacement it moves one character past
        // the start of the replaced text, so text that was just inserted is not matched again at
        // the same position.
        int k1 = 0;
        String stringtocompare;
        // Example without the space check: replaceStr("a^b^c", "^", "&", false) finds index 1 and
        // gives "a&b^c" with k1=2, then finds index 3 and gives "a&b&c" with k1=4, and stops when
        // indexOf returns -1.
        while ((k1 = strToParse.indexOf(SourceString, k1)) > -1)
        {
          if(needtocheckspacebefstring)
          {
            // With the space check, a match is replaced only if the character just before it is a
            // space; otherwise the search moves on by one.
            stringtocompare = strToParse.substring(k1 - 1, k1);
            if(stringtocompare.equals(" "))
            {
              strToParse = strToParse.substring(0, k1) + OutString + strToParse.substring(k1 + SourceString.length(), strToParse.length());
		      k1++;
            }
            else k1++;
          }
          else
          {
				strToParse = strToParse.substring(0, k1) + OutString + strToParse.substring(k1 + SourceString.length(), strToParse.length());
				k1++;
          }
        }
        return strToParse;
    }	

	/**
	 * Clears the result and match state from the previous query. Every query method calls this
	 * first, because one object serves many queries in turn.
	 */
	private void resetAll()
	{
		this.m_s32 					= 0; 
		this.m_u32 					= 0; 
		this.m_string 				= null;
		this.flag 					= false;
		this.nullFlag 				= true;
		this.elementName 			= null; 
		this.type 					= null; 
		this.m_sAttributeName 		= null; 
		this.m_sTagVal 				= null; 
		this.tagExistQuery			= false;
		this.tagFound 				= false;
	} // resetAll

    /**
     * This method helps in getting the value of a tag as a string
     * @param	sTAG			- The name of the tag, the value of which is to be return
     * @return					- The value of the tag, requested  
     */
	public String getTagValue(			String 	sTAG)
	{
		this.resetAll();
		if (false == invalidXML)
		{
			this.elementName = sTAG;
			this.type = sType;
			// The tag value ends up in m_string because type is "astring". If the tag is missing,
			// get_astring returns null, not "".
			this.init(strXMLDummy);
			return this.get_astring();
		}
		else 
		{
			return "";
		} // End of if
	} // getTagValue	
	
	/**
	 * This method helps in getting the appropriate value 
	 * @param	sTAG					- The tag name, whose values are to be returned
	 * @param	valueType				- The type of return value  
	 */
	public void getTagValue(			String sTAG, 
									String valueType)
	{
		this.resetAll();
		if (false == invalidXML)
		{
			this.elementName = sTAG;
			// The result is not returned; the caller reads it with get_s32, get_u32, get_ustring
			// or get_astring, depending on the type passed.
			this.type = valueType;
			this.init(strXMLDummy);
		} // End of if
	} // getTagValue	
	
	/**
	 * This method helps in getting the value of an attribute for a tag
	 * @param	elementName				- The name of the tag under which the attribute resides 
	 * @param	m_sAttributeName 		- The name of the attribute whose value is to be returned
	 */
	public String getTagAttrValue( 	String 	elementName, 
									String 	m_sAttributeName)
	{
		this.resetAll();
		if (false == invalidXML)
		{
			this.elementName 		= elementName;
			this.m_sAttributeName 	= m_sAttributeName; 
			this.type 				= sType; 
			// The attribute is read in startElement from the first matching start tag onward; with
			// several matches, the last one wins.
			this.init(strXMLDummy);
			return this.get_astring();
		}
		else 
		{
			return "";
		} // End of if
	} // getTagAttrValue
	
	public void getTagAttrValue( 	String 	elementName, 
									String 	m_sAttributeName, 
									String 	valueType) 
	{
		this.resetAll();
		if (false == invalidXML)
		{
			this.elementName 		= elementName;
			this.m_sAttributeName 	= m_sAttributeName; 
			this.type 				= valueType; 
			this.init(strXMLDummy);
		} // End of if
	} // getTagAttrValue	
	
	public boolean isError()
	{
		this.resetAll();
		if (false == invalidXML)
		{
			// A missing SMStatus tag leaves m_s32 at the 0 that resetAll set, so a fragment
			// without SMStatus reports no error.
			try
			{
				this.getTagValue("SMStatus", "s32");
			}
			catch (NumberFormatException nfe)
			{
				// An empty or non-numeric SMStatus is no success.
				return true;
			} // End of try ... catch
			if (this.get_s32() == 0)
			{
				return false;
			} // End of if
		} // End of if
		return true;
	} // isError

	public boolean isReplication()
	{
		this.resetAll();
		if (false == invalidXML)
		{
			try
			{
				this.getTagValue("SMStatus", "s32");
			}
			catch (NumberFormatException nfe)
			{
				return false;
			} // End of try ... catch
			// Only a status of exactly 101 counts; an invalid fragment, a missing tag or an empty
			// or non-numeric status gives false.
			if (this.get_s32() == 101)
			{
				return true;
			} // End of if
		} // End of if
		return false;
	} // isReplication	
	
	public boolean tagExists(			String 	sTAG)
	{
		this.resetAll();
		if (false == invalidXML)
		{
			this.tagExistQuery = true;
			this.elementName = sTAG;
			this.type = sType;
			this.init(strXMLDummy);
		} // End of if
		// tagFound is set by startElement; an invalid fragment always gives false.
		return this.tagFound;
	} // tagExists	
	
	public void addTag(String 	sTAG, 
							String 	NewAttribute)
	{
		// Changes only strXML. strXMLDummy keeps the constructor's content, so getXMLString shows
		// the appended tag but tag queries do not.
		strXML = strXML + "<" + sTAG + ">" + NewAttribute + "</" + sTAG + ">" ;
	} // addTag
	
	public String getElementAsStr(String sTAG)
	{
		String retValue = "";
		if (invalidXML)
		{
			return retValue;
		} // End of if
		try
		{
			// This uses a DOM parse of strXMLDummy instead of the SAX handler, so the child markup
			// of the first matching element is kept as text.
			InputSource is = new InputSource(new StringReader(strXMLDummy));
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			Document samplexml_dom = builder.parse(is);
			NodeList rows = samplexml_dom.getElementsByTagName(sTAG);
			Node nextErrorsSubTree = rows.item(0);
			// A tag that is not in the fragment gives "".
			if (null == nextErrorsSubTree)
			{
				return retValue;
			} // End of if

			OutputFormat format = new OutputFormat(); // Serialize DOM
			StringWriter stringOut = new StringWriter(); // Writer will be a String
			XMLSerializer serializer = new XMLSerializer(stringOut, format);
			serializer.serialize((Element) nextErrorsSubTree); // As a String

			String outerXML = stringOut.toString();

			// The serializer writes an XML declaration first; everything up to and including the
			// last "?>" is dropped, with the line break the serializer puts after it.
			if (0 < outerXML.indexOf("?>"))
			{
				outerXML = outerXML.substring(outerXML.lastIndexOf("?>") + 2).trim();
			}

			// Both the self-closing form, with or without attributes, and the empty pair count as
			// empty and give "".
			if (outerXML.endsWith("/>") || (outerXML.compareTo("<" + sTAG + "></" + sTAG + ">") == 0))
			{
				retValue = "";
			}
			else
			{
				int Start = outerXML.indexOf(">");
				// Skips the start tag, with any attributes, up to its first ">", and keeps the
				// text up to the first closing tag. For example, "<A><B>x</B></A>" with tag "A"
				// gives "<B>x</B>".
				retValue = outerXML.substring(Start + 1);
				int End = retValue.indexOf("</" + sTAG + ">");
				retValue = retValue.substring(0, End);
			}
		}
		catch (ParserConfigurationException pce)
		{
			DSALogging.getInstance().writeLog(DSALogging.cError, "DSAUtils.getElementAsStr: Error in creating DOM: " + pce.getMessage());
			retValue = "";
		}
		catch (org.xml.sax.SAXException se)
		{
			DSALogging.getInstance().writeLog(DSALogging.cError, "DSAUtils.getElementAsStr: Error in parsing: " + se.getMessage());
			retValue = "";
		}
		catch (java.io.IOException ioe)
		{
			DSALogging.getInstance().writeLog(DSALogging.cError, "DSAUtils.getElementAsStr: Error in reading URI: " + ioe.getMessage());
			retValue = "";
		}
		return retValue;
	} // getElementAsStr

    /**
     * Tag names match on localName and ignore case, so "smstatus" also finds <SMStatus>.
     */
    public void startElement(String 	uri, 
								String 	localName, 
								String 	qName, 
                              	Attributes 	cAttrs) throws org.xml.sax.SAXException
    {
        // Text read so far belongs to the parent, not to this element.
        nullFlag = true;
        /*  Set the flag whenever a tag name is encountered 		*/
        if (localName.equalsIgnoreCase(elementName))
        {
        	if ( this.tagExistQuery)
        	{
        		this.tagFound = true;
        	} // End of if
	    	// An attribute search reads the value straight from the start tag and returns without
	    	// setting flag, so endElement does not overwrite it with the element text.
	    	if (null != m_sAttributeName)
	    	{
		    	int attributeCount = cAttrs.getLength();
		    	for ( int i = 0; i < attributeCount; i++)
		    	{
		    		/* This is an attribute search 		*/
		    		if ( cAttrs.getLocalName( i).equalsIgnoreCase( m_sAttributeName))
		    		{
		    			this.parseValue(cAttrs.getValue( i));
		    		} // End of if
		    	} // End of loop
		    	return;
	    	}
	    	else 
	    	{
	    		/* This is a tag search 		*/
	    		flag = true; 
	    	} // End of if
        } // End of if
        
    } // startElement
    
    public void characters(char[] 	cTagTxt, 
							int 	iStart, 
							int 	iLen) throws org.xml.sax.SAXException
    {
        // The parser may deliver one text in several chunks, so the chunks since the last start or
        // end tag are joined; endElement uses them only while flag is set.
        m_sTagVal = nullFlag ? new String(cTagTxt, iStart, iLen) : m_sTagVal + new String(cTagTxt, iStart, iLen);
        nullFlag = false; 
    } // characters
    
    public void endElement(			String 	uri, 
									String 	localName, 
									String 	qName) throws org.xml.sax.SAXException
    {
        /*  Use the flag to check whether the tag name matches. If yes,
            then store the tag value. Else just skip it				*/

        // Only the end of the matched element itself takes the value, not the end of a child.
        if (!nullFlag)
        {
            if(flag == true && localName.equalsIgnoreCase(elementName))
            {
	            parseValue(m_sTagVal);
            	flag = false;
            } // End of if
            nullFlag = true;
            
        }
        else
        {
            DSALogging.getInstance().writeLog(DSALogging.cFinal, "DSAUtils.endElement : Null Value Found For " + localName);
            if(flag == true && localName.equalsIgnoreCase(elementName))
            {
            	// A matching element with no text sets a string type to "". For s32 or u32, the
            	// empty string fails to parse.
            	parseValue("");
            	flag = false;
            } // End of if
        }
        
    } // endElement

    public int get_s32()
    {
    	return m_s32; 
    }

    public long get_u32()
    {
    	return m_u32; 
    }

    public String get_ustring()
    {
    	return m_string; 
    }

    public String get_astring()
    {
    	return m_string; 
    }

    private void parseValue(String 	sValue)
    {
        // Type names ignore case, and "ustring" and "astring" both fill m_string. An unknown type
        // stores nothing.
        if ( this.type.equalsIgnoreCase( "s32")) 
        {
			m_s32 = Integer.parseInt(sValue); 
        }
		else if ( this.type.equalsIgnoreCase( "u32")) 
		{
			m_u32 = Long.parseLong(sValue); 
		}
		else if ( this.type.equalsIgnoreCase( "ustring") || this.type.equalsIgnoreCase( "astring")) 
		{
			m_string = sValue; 
		}
    } // parseValue	

    private void init(String 	sXML)
    {
        try
        {
            // This handler is registered on a new Xerces parser for each query. Parse errors are
            // logged here and not passed on; they mark the fragment invalid, which the
            // constructor's own parse finds before any query.
            XMLReader xmlr = new org.apache.xerces.parsers.SAXParser();
            xmlr.setContentHandler(this);
            StringReader stringReader = new StringReader(sXML);
            xmlr.parse(new InputSource(stringReader));
        }
        catch (java.io.IOException ioe)
        {
            /*  Most file access errors are exceptions. 	*/
            DSALogging.getInstance().writeLog(DSALogging.cError, "DSAUtils.init: Error in reading URI: " + ioe.getMessage());
        }
        catch (org.xml.sax.SAXException se)
		{

            DSALogging.getInstance().writeLog(DSALogging.cError, "DSAUtils.init: Error in parsing: " + se.getMessage());
            DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAUtils.init:  " + sXML);
            java.io.StringWriter w = new java.io.StringWriter();
            se.printStackTrace(new java.io.PrintWriter(w));
            DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAUtils.init:  " + w.toString());
            invalidXML = true;

		} // End of try ... catch
        
    } // init	
	
    public String getXMLString()
    {
    	if ( false == invalidXML)
    	{
    		return strXML;
    	} 
    	else 
    	{
    		return null;
    	} // End of if
    } // getXMLString	
    
    private void setXMLString(String 	sXML)
    {
    	this.strXML 		= sXML; 
		// Example: "<A/><B/>" becomes "<OMA><A/><B/></OMA>". With a single root, fragments that
		// have several top-level elements still parse.
		this.strXMLDummy 	= "<OMA>" + sXML + "</OMA>";
    } // setXMLString
    
    public static void main( String[] args)
	{
		// Runs each kind of query against a sample fragment and prints the results.
		DSAUtils properties = new DSAUtils( "<DD><OO></OO><SMStatus sdkjh=\"kjdskjds\" attr = \"value\">0</SMStatus><Test>Jordan</Test></DD>");

		System.out.println( "00---------------" + properties.getTagValue( "SMStatus"));
		System.out.println( "1---------------"  + properties.getTagAttrValue( "SMStatus", "attr"));
		System.out.println( "11---------------"  + properties.getTagAttrValue( "SMStatus", "sdkjh"));
		System.out.println( "2---------------"  + properties.tagExists( "Gibberish"));
		System.out.println( "3---------------"  + properties.tagExists( "OO"));
		System.out.println( "4---------------"  + properties.getTagValue( "Test"));
		System.out.println( "5---------------"  + properties.isError());

	} // main 
		
} // end of DSAUtils class
