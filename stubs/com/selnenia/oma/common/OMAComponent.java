/*
 * Stand-in for the host framework's component list (the host is not part of this project). Reads
 * <Component name="" displayname="" url=""/> elements from a registration's transformed XML.
 */
package com.selnenia.oma.common;

import com.selnenia.oma.registration.OMAApplicationRegistration;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OMAComponent
{
	private final String m_sName;
	private final String m_sDisplayName;
	private final String m_sURL;

	private OMAComponent(String name, String displayName, String url)
	{
		m_sName = name;
		m_sDisplayName = displayName;
		m_sURL = url;
	}

	public static Vector buildComponentList(InputSource source, OMAApplicationRegistration registration)
			throws OMAComponentListCreationException
	{
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source)
					.getElementsByTagName("Component");
			Vector components = new Vector();
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				components.add(new OMAComponent(e.getAttribute("name"), e.getAttribute("displayname"), e.getAttribute("url")));
			}
			return components;
		} catch (Exception ex) {
			throw new OMAComponentListCreationException("OMAComponent.buildComponentList: " + ex);
		}
	}

	public String toString()
	{
		return m_sName + " (" + m_sDisplayName + ") " + m_sURL;
	}
}
