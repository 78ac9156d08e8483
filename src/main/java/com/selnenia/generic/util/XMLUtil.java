/*
 * Reads plugin and command definitions out of DOM documents into value objects, and offers a few
 * string helpers. dessectWPXML walks every WebPlugin element, creates a data-area or submit plugin
 * object by reflection from the vo package, and fills it from child elements. Nested blocks are
 * handed to the private process methods, and dessectCmdXML does the same for command elements.
 * Every scalar is read through getAtrributeValue or getNodeValue, which trim text, and each
 * finished object is stored in a HashMap. getNodeIterator parses a file and runs an XPath over it,
 * and checkForError inspects a status tag in a response string.
 */
package com.selnenia.generic.util;

import com.selnenia.generic.ivo.ICommand;
import com.selnenia.generic.ivo.IDataAreaPlugin;
import com.selnenia.generic.ivo.ISubmitPlugin;
import com.selnenia.generic.vo.ParamVO;
import com.selnenia.oma.common.OMALogging;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Contains utility functions for XML parsing.
 *
 */
public final class XMLUtil {
	/**
	 * Prefix joined with simple class names for Class.forName, so the value-object classes must
	 * live in that package and have accessible no-argument constructors for newInstance to
	 * succeed.
	 */
	private static final String PACKAGENAME = "com.selnenia.generic.vo.";
	/**
	 * This function takes a <code>Node</code> object
	 * (that represents an XML tag have XML attributes
	 * associated with it) and returns the value
	 * associates with the passed attribute name
	 * @param paramNode XML node object
	 * @param paramName XML attribute associated with the XML tag
	 * @return value of the attribute name
	 */

	public static final String getAtrributeValue(Node paramNode, String paramName) {
		String methodName = "getAtrributeValue";
		String returnValue = null;
		// A null node, or a null or empty name, skips the lookup and falls through to the
		// empty-string default below.
		if (null != paramNode && null != paramName && paramName.length() > 0) {
			try {
				// The first child's parent is paramNode itself, so both branches read paramNode's
				// own attribute map; the branch depends only on whether the node has children.
				Node tempNode = paramNode.getFirstChild();
				if (null != tempNode) {
					NamedNodeMap namedNodeMap = tempNode.getParentNode().getAttributes();
					if (null != namedNodeMap) {
						// getNamedItem returns null when the attribute is absent, which also ends
						// in the empty-string default.
						tempNode = namedNodeMap.getNamedItem(paramName);
						if (null != tempNode) {
							returnValue = tempNode.getNodeValue();
							if (null != returnValue) {
								returnValue = returnValue.trim();
							}
						}
					}
				} else {
					NamedNodeMap namedNodeMap = paramNode.getAttributes();
					if (null != namedNodeMap) {
						tempNode = namedNodeMap.getNamedItem(paramName);
						if (null != tempNode) {
							returnValue = tempNode.getNodeValue();
							if (null != returnValue) {
								returnValue = returnValue.trim();
							}
						}
					}
				}
			} catch (Exception e) {
				// Failures are logged and swallowed, and the caller still gets an empty string.
				OMALogging.getInstance().write(1, "XMLUtil." + methodName + " : Exception " + e.getMessage());
			}
		} else {
			OMALogging.getInstance().write(9, "XMLUtil." + methodName + " : Invalid node and attribute");
		}
		// Callers never receive null from here: a missing attribute, bad arguments and errors all
		// yield "", which is why the process methods test for "" rather than null.
		if (null == returnValue) {
			returnValue = "";
		}
		return returnValue;
	}

	/**
	 * This function takes a <code>Node</code> object
	 * (that represents an XML tag) and returns a
	 * string containing the value of the node
	 * @param paramNode XML node object
	 * @return value of the node
	 * @throws throws an <code>Exception</code> back to the caller.
	 */
	public static final String getNodeValue(Node paramNode) throws Exception {
		String methodName = "getNodeValue";
		String returnValue = null;
		if (null != paramNode) {
			try {
				// Only the first child is read, so <Name>abc</Name> gives "abc" from its text
				// node, while an element whose first child is another element yields null.
				Node tempNode = paramNode.getFirstChild();
				if (null != tempNode) {
					returnValue = tempNode.getNodeValue();
					if (null != returnValue) {
						returnValue = returnValue.trim();
					}
				}
			} catch (Exception e) {
				OMALogging.getInstance().write(1, "XMLUtil." + methodName + " : " + paramNode.toString() + " :\n" + e.getMessage());
				// Unlike getAtrributeValue, errors are rethrown after logging, so the outer catch
				// of the dessect methods aborts the whole parse.
				throw e;
			}
		} else {
			OMALogging.getInstance().write(9, "XMLUtil." + methodName + " : Invalid node");
		}
		// Returns null for a null node or a childless element such as <Name/>, and that null later
		// ends up in a map key.
		return returnValue;
	}

	/**
	 * This function takes a XML file along
	 * with a XPath location and returns
	 * the List Of nodes for that location
	 * @param paramFile XML file location
	 * @param paramXPath XPath location
	 * @return list of nodes of the XPath location
	 */

	public static final NodeIterator getNodeIterator(String paramFile, String paramXPath) {
		String methodName = "getNodeIterator";
		NodeIterator returnValue = null;
		try {
			if (null != paramFile && null != paramXPath && paramFile.length() > 0 && paramXPath.length() > 0) {
				// A fresh factory and parser are built on every call and the whole file is parsed
				// each time; nothing is cached between calls.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(new File(paramFile));
				// The XPath is evaluated with the parsed document as the context node.
				returnValue = XPathAPI.selectNodeIterator(document, paramXPath);
			} else {
				OMALogging.getInstance().write(9, "XMLUtil." + methodName + " : Invalid file-name & location");
			}
		} catch (FileNotFoundException e) {
			OMALogging.getInstance().write(1, "XMLUtil." + methodName + " : " + e.getMessage());
		} catch (ParserConfigurationException e) {
			OMALogging.getInstance().write(1, "XMLUtil." + methodName + " : " + e.getMessage());
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil." + methodName + " : " + e.getMessage());
		}
		// null is returned both for empty arguments and for every caught failure, so callers must
		// check before iterating.
		return returnValue;
	}

	/**
	 * This function takes a XML object
	 * representing agent information and returns
	 * a HashMap containg the information for WebPlugins
	 * @param paramDocument XML document object of agent(XPath)
	 * @return list containing web plugin information for the agent
	 */

	public static final HashMap dessectWPXML(Document paramDocument) {
		// Keys are componentName:type with the type exactly as written in the attribute, e.g.
		// ComponentName Foo with type="DataArea" gives "Foo:DataArea"; a later plugin with the
		// same key replaces the earlier one.
		HashMap wpElementsMap = new HashMap();
		try {
			IDataAreaPlugin dataAreaPlugin = null;
			ISubmitPlugin submitPlugin = null;
			// getElementsByTagName matches at any depth, in document order, and is case-sensitive,
			// unlike the case-insensitive child-name checks below.
			NodeList mainNodeList = paramDocument.getElementsByTagName("WebPlugin");
			for (int i = 0; i < mainNodeList.getLength(); i++) {
				Node plugin = mainNodeList.item(i);
				// The type comparison ignores case, and a missing attribute gives "", so that
				// element is skipped by the continue.
				String pluginType = getAtrributeValue(plugin, "type");
				if ("dataarea".equalsIgnoreCase(pluginType)) {
					// A new instance is created for each WebPlugin element, so values never carry
					// over from a previous element of the same type.
					dataAreaPlugin = (IDataAreaPlugin) Class.forName(PACKAGENAME + "DataAreaPluginVO").newInstance();
					dataAreaPlugin.setType(pluginType);
				} else if ("submit".equalsIgnoreCase(pluginType)) {
					submitPlugin = (ISubmitPlugin) Class.forName(PACKAGENAME + "SubmitPluginVO").newInstance();
					submitPlugin.setType(pluginType);
				} else {
					continue;
				}
				NodeList wpNodes = plugin.getChildNodes();
				int wpNodeSize = wpNodes.getLength();
				// Only direct children are examined; whitespace text nodes report the name #text
				// and match no branch.
				for (int j = 0; j < wpNodeSize; j++) {
					Node wpNode = wpNodes.item(j);
					if (null != wpNode) {
						String wpContent = wpNode.getNodeName();
						if ("ComponentName".equalsIgnoreCase(wpContent)) {
							if ("dataarea".equalsIgnoreCase(pluginType)) {
								dataAreaPlugin.setCompName(getNodeValue(wpNode));
							} else if ("submit".equalsIgnoreCase(pluginType)) {
								submitPlugin.setCompName(getNodeValue(wpNode));
							}
						} else if ("UserRight".equalsIgnoreCase(wpContent)) {
							if ("dataarea".equalsIgnoreCase(pluginType)) {
								dataAreaPlugin.setUserRight(getNodeValue(wpNode));
							} else if ("submit".equalsIgnoreCase(pluginType)) {
								submitPlugin.setUserRight(getNodeValue(wpNode));
							}
						} else if ("WPUtil".equalsIgnoreCase(wpContent)) {
							if ("dataarea".equalsIgnoreCase(pluginType)) {
								// The process methods return null when their own parsing fails, so
								// the plugin can hold a null utility while its map entry is still
								// added.
								dataAreaPlugin.setWPUtil(processWPUtil(wpNode));
							}
						} else if ("HelpMethod".equalsIgnoreCase(wpContent)) {
							if ("dataarea".equalsIgnoreCase(pluginType)) {
								dataAreaPlugin.setHelpUtil(processHelpUtil(wpNode));
							}
						} else if ("XSLMethod".equalsIgnoreCase(wpContent)) {
							if ("dataarea".equalsIgnoreCase(pluginType)) {
								dataAreaPlugin.setXSLUtil(processXSLUtil(wpNode));
							}
						} else if ("SubmitUtil".equalsIgnoreCase(wpContent)) {
							if ("submit".equalsIgnoreCase(pluginType)) {
								submitPlugin.setSubmitUtil(processSubmitUtil(wpNode));
							}
						}
					}
				}
				if ("dataarea".equalsIgnoreCase(pluginType)) {
					// The key is built after all children are read, so ComponentName may appear
					// anywhere among them; if it appears several times, the last one wins.
					wpElementsMap.put(dataAreaPlugin.getCompName() + ":" + dataAreaPlugin.getType(), dataAreaPlugin);
				} else if ("submit".equalsIgnoreCase(pluginType)) {
					wpElementsMap.put(submitPlugin.getCompName() + ":" + submitPlugin.getType(), submitPlugin);
				}
			}
			return wpElementsMap;
		} catch (Exception e) {
			// Any exception, including a failed class lookup or a rethrow from getNodeValue,
			// discards the partly built map, and the method returns null.
			OMALogging.getInstance().write(1, "XMLUtil.dessectWPXML : Error in parsing: " + e.getMessage() + "\n\n");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This function takes a XML object
	 * representing agent information and returns
	 * a HashMap containg the information for Commands
	 * @param paramDocument XML document object (Command.xml)
	 * @return list containing Command information
	 */
	public static final HashMap dessectCmdXML(Document paramDocument) {
		// Entries are keyed by the trimmed text of the Name child; commands with the same name
		// overwrite each other, and a command without Name is stored under a null key, which
		// HashMap allows.
		HashMap cmdElementsMap = new HashMap();
		try {
			ICommand cmd = null;
			NodeList mainNodeList = paramDocument.getElementsByTagName("command");
			for (int i = 0; i < mainNodeList.getLength(); i++) {
				Node plugin = mainNodeList.item(i);
				// A new CommandVO is created reflectively for each command element, so fields
				// never leak between commands.
				cmd = (ICommand) Class.forName(PACKAGENAME + "CommandVO").newInstance();
				NodeList cmdNodes = plugin.getChildNodes();
				int cmdNodeSize = cmdNodes.getLength();
				for (int j = 0; j < cmdNodeSize; j++) {
					Node cmdNode = cmdNodes.item(j);
					if (null != cmdNode) {
						String cmdContent = cmdNode.getNodeName();
						if ("Name".equalsIgnoreCase(cmdContent)) {
							cmd.setCmdName(getNodeValue(cmdNode));
						} else if ("DAName".equalsIgnoreCase(cmdContent)) {
							cmd.setDAName(getNodeValue(cmdNode));
						} else if ("UserInfo".equalsIgnoreCase(cmdContent)) {
							cmd.setUserInfo(getNodeValue(cmdNode));
						} else if ("UserMask".equalsIgnoreCase(cmdContent)) {
							cmd.setUserMask(getNodeValue(cmdNode));
						} else if ("XmlRpcFlag".equalsIgnoreCase(cmdContent)) {
							cmd.setXmlRpcFlag(getNodeValue(cmdNode));
						} else if ("ExecuteMode".equalsIgnoreCase(cmdContent)) {
							cmd.setExecuteMode(getNodeValue(cmdNode));
						} else if ("Module".equalsIgnoreCase(cmdContent)) {
							cmd.setModuleName(getNodeValue(cmdNode));
						} else if ("Agent".equalsIgnoreCase(cmdContent)) {
							cmd.setAgentName(getNodeValue(cmdNode));
						} else if ("Params".equalsIgnoreCase(cmdContent)) {
							// Params becomes a list of name/value pairs; a failure there yields
							// null for this command rather than aborting the parse.
							cmd.setParamsUtil(processParamsUtil(cmdNode));
						}
					}
				}
				cmdElementsMap.put(cmd.getCmdName(), cmd);
			}
			return cmdElementsMap;
		} catch (Exception e) {
			// As in dessectWPXML, an exception anywhere returns null instead of the commands
			// parsed so far.
			OMALogging.getInstance().write(1, "XMLUtil.dessectCmdXML : Error in parsing: " + e.getMessage() + "\n\n");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This function checks for a error XML (SM) in passed string
	 * @param paramHtml HTML or XML in string format
	 * @return boolean value of the result returned
	 */
	public static final boolean checkForError(String paramHtml) {
		// Returns false only for a status of exactly 0: for "<SMStatus>0</SMStatus>" the substring
		// is "<SMStatus>0", the text after its first '>' is "0", and no error is reported. Null
		// input, a missing tag, or any other text such as " 0 " counts as an error.
		if (null != paramHtml) {
			int indexOf = paramHtml.indexOf("<SMStatus>");
			int lIndexOf = paramHtml.indexOf("</SMStatus>");
			if (indexOf < 0 || lIndexOf <= 0) {
				return true;
			}
			String smStatus = paramHtml.substring(indexOf, lIndexOf);
			if ("0".equals(smStatus.substring(smStatus.indexOf('>') + 1))) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * This is a constructor of the <code>XMLUtil</code> class which is made
	 * private as this class holds only static method(s)
	 */

	private XMLUtil() {
	}

	// To replace HTML specific characters into equivalent normal form
	private static final String processURL(String paramURL) {
		// Decodes only &amp; and leaves other entities as they are, e.g. "a.jsp?x=1&amp;y=2"
		// becomes "a.jsp?x=1&y=2".
		paramURL = replaceStr(paramURL, "&amp;", "&", false);
		return paramURL;
	}

	/**
	 * To replace string with a string inside a search string
	 * @param paramFrom string inside which replacemnet has to be done
	 * @param paramReplace string to be replaced
	 * @param paramBy string by which replacement is done
	 * @param paramBack if true, only occurrences preceded by a space are replaced
	 * @return string for replaced string
	 */
	private static final String replaceStr(String paramFrom, String paramReplace, String paramBy, boolean paramBack) {
		String tempStr = paramFrom;
		String tempChar = "";
		int indexValue = 0;
		// The search resumes one character after the start of each match, so replaced text is not
		// rescanned: "&amp;amp;" becomes "&amp;" in one call, not "&".
		while ((indexValue = tempStr.indexOf(paramReplace, indexValue)) > -1) {
			if (paramBack) {
				tempChar = tempStr.substring(indexValue - 1, indexValue);
				if (tempChar.equals(" ")) {
					tempStr = tempStr.substring(0, indexValue) + paramBy
							+ tempStr.substring(indexValue + paramReplace.length(), tempStr.length());
					indexValue++;
				} else {
					indexValue++;
				}
			} else {
				tempStr = tempStr.substring(0, indexValue) + paramBy
						+ tempStr.substring(indexValue + paramReplace.length(), tempStr.length());
				indexValue++;
			}
		}
		return tempStr;
	}

	/**
	 * Builds the utility object for a data-area plugin from the util attribute and the
	 * WPUtilMethod and CmdUtil children.
	 */
	private static final WPUtil processWPUtil(Node wpUtilNode) {
		WPUtil wpUtil = new WPUtil();
		try {
			String wpUtilReqd = getAtrributeValue(wpUtilNode, "util");
			// A missing or empty util attribute is normalised to the string "false"; any other
			// value is stored as written.
			if ("".equals(wpUtilReqd)) {
				wpUtilReqd = "false";
			}
			wpUtil.setUtilReqd(wpUtilReqd);
			Node wpUtilChild = null;
			NodeList wpUtilChildren = wpUtilNode.getChildNodes();
			int cmdNodeSize = wpUtilChildren.getLength();
			for (int j = 0; j < cmdNodeSize; j++) {
				wpUtilChild = wpUtilChildren.item(j);
				if (null != wpUtilChild) {
					String wpUtilContent = wpUtilChild.getNodeName();
					// If several WPUtilMethod or CmdUtil children exist, the values from the last
					// one remain.
					if ("WPUtilMethod".equalsIgnoreCase(wpUtilContent)) {
						wpUtil.setAgent(getAtrributeValue(wpUtilChild, "agent"));
						wpUtil.setWPMethod(getNodeValue(wpUtilChild));
					} else if ("CmdUtil".equalsIgnoreCase(wpUtilContent)) {
						wpUtil.setExecuteProcess(getAtrributeValue(wpUtilChild, "execute"));
						wpUtil.setCommandName(getNodeValue(wpUtilChild));
					}
				}
			}
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil.processWPUtil : " + e.getMessage());
			// On any failure the caller receives null instead of a partly filled object.
			wpUtil = null;
		}
		return wpUtil;
	}

	private static final SubmitUtil processSubmitUtil(Node submitUtilNode) {
		SubmitUtil submitUtil = new SubmitUtil();
		try {
			String submitUtilReqd = getAtrributeValue(submitUtilNode, "util");
			if ("".equals(submitUtilReqd)) {
				submitUtilReqd = "false";
			}
			submitUtil.setUtilReqd(submitUtilReqd);
			// The errorurl, returnurl and alturl values go through processURL, so an &amp; left
			// after XML parsing becomes a plain &; a missing attribute gives "".
			String errorURL = processURL(getAtrributeValue(submitUtilNode, "errorurl"));
			submitUtil.setErrorURL(errorURL);
			Node submitUtilChild = null;
			NodeList submitUtilChildren = submitUtilNode.getChildNodes();
			int cmdNodeSize = submitUtilChildren.getLength();
			for (int j = 0; j < cmdNodeSize; j++) {
				submitUtilChild = submitUtilChildren.item(j);
				if (null != submitUtilChild) {
					String submitUtilContent = submitUtilChild.getNodeName();
					if ("SubmitUtilMethod".equalsIgnoreCase(submitUtilContent)) {
						submitUtil.setAgent(getAtrributeValue(submitUtilChild, "agent"));
						submitUtil.setWPMethod(getNodeValue(submitUtilChild));
					} else if ("CmdUtil".equalsIgnoreCase(submitUtilContent)) {
						submitUtil.setExecuteProcess(getAtrributeValue(submitUtilChild, "execute"));
						String returnURL = processURL(getAtrributeValue(submitUtilChild, "returnurl"));
						submitUtil.setReturnURL(returnURL);
						String altURL = processURL(getAtrributeValue(submitUtilChild, "alturl"));
						submitUtil.setAltURL(altURL);
						submitUtil.setCommandName(getNodeValue(submitUtilChild));
					}
				}
			}
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil.processSubmitUtil : " + e.getMessage());
			submitUtil = null;
		}
		return submitUtil;
	}

	private static final HelpUtil processHelpUtil(Node helpUtilNode) {
		HelpUtil helpUtil = new HelpUtil();
		try {
			String helpUtilReqd = getAtrributeValue(helpUtilNode, "util");
			if ("".equals(helpUtilReqd)) {
				helpUtilReqd = "false";
			}
			helpUtil.setUtilReqd(helpUtilReqd);
			// errorhelp is stored as the fallback file; a missing attribute leaves an empty
			// string, not null.
			helpUtil.setMethodErrorFile(getAtrributeValue(helpUtilNode, "errorhelp"));
			Node helpUtilChild = null, fileChild = null;
			NodeList helpUtilChildren = helpUtilNode.getChildNodes();
			NodeList fileChildren = null;
			int cmdNodeSize = helpUtilChildren.getLength();
			for (int j = 0; j < cmdNodeSize; j++) {
				helpUtilChild = helpUtilChildren.item(j);
				if (null != helpUtilChild) {
					String helpUtilContent = helpUtilChild.getNodeName();
					if ("HelpUtilMethod".equalsIgnoreCase(helpUtilContent)) {
						helpUtil.setParamType(getAtrributeValue(helpUtilChild, "paramtype"));
						helpUtil.setAgent(getAtrributeValue(helpUtilChild, "agent"));
						helpUtil.setHelpMethod(getNodeValue(helpUtilChild));
					} else if ("HelpFile".equalsIgnoreCase(helpUtilContent)) {
						// HelpFile is searched one level deeper, where its OrigFile and ErrorFile
						// children supply the normal and error file names.
						fileChildren = helpUtilChild.getChildNodes();
						for (int k = 0; k < fileChildren.getLength(); k++) {
							fileChild = fileChildren.item(k);
							if (null != fileChild) {
								String fileChildContent = fileChild.getNodeName();
								if ("OrigFile".equalsIgnoreCase(fileChildContent)) {
									helpUtil.setHelpFile(getNodeValue(fileChild));
								} else if ("ErrorFile".equalsIgnoreCase(fileChildContent)) {
									helpUtil.setErrorFile(getNodeValue(fileChild));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil.processHelpUtil : Error in parsing: " + e.getMessage());
			helpUtil = null;
		}
		return helpUtil;
	}

	private static final XSLUtil processXSLUtil(Node xslUtilNode) {
		XSLUtil xslUtil = new XSLUtil();
		try {
			String xslUtilReqd = getAtrributeValue(xslUtilNode, "util");
			if ("".equals(xslUtilReqd)) {
				xslUtilReqd = "false";
			}
			xslUtil.setUtilReqd(xslUtilReqd);
			// These values feed XSLUtil.getXSLFromUtil: util and paramtype choose between a
			// reflective call and the fixed files, and errorhelp is the fallback when that call
			// fails or returns null.
			xslUtil.setMethodErrorFile(getAtrributeValue(xslUtilNode, "errorhelp"));
			Node xslUtilChild = null, fileChild = null;
			NodeList xslUtilChildren = xslUtilNode.getChildNodes();
			NodeList fileChildren = null;
			int cmdNodeSize = xslUtilChildren.getLength();
			for (int j = 0; j < cmdNodeSize; j++) {
				xslUtilChild = xslUtilChildren.item(j);
				if (null != xslUtilChild) {
					String xslUtilContent = xslUtilChild.getNodeName();
					if ("XSLUtilMethod".equalsIgnoreCase(xslUtilContent)) {
						xslUtil.setParamType(getAtrributeValue(xslUtilChild, "paramtype"));
						xslUtil.setAgent(getAtrributeValue(xslUtilChild, "agent"));
						xslUtil.setXSLMethod(getNodeValue(xslUtilChild));
					} else if ("XSLFile".equalsIgnoreCase(xslUtilContent)) {
						// When util is not "true", OrigFile is returned if errorFlag is "false"
						// and ErrorFile in every other case.
						fileChildren = xslUtilChild.getChildNodes();
						for (int k = 0; k < fileChildren.getLength(); k++) {
							fileChild = fileChildren.item(k);
							if (null != fileChild) {
								String fileChildContent = fileChild.getNodeName();
								if ("OrigFile".equalsIgnoreCase(fileChildContent)) {
									xslUtil.setXSLFile(getNodeValue(fileChild));
								} else if ("ErrorFile".equalsIgnoreCase(fileChildContent)) {
									xslUtil.setErrorFile(getNodeValue(fileChild));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil.processXSLUtil : Error in parsing: " + e.getMessage());
			xslUtil = null;
		}
		return xslUtil;
	}

	private static final ParamsUtil processParamsUtil(Node paramsUtilNode) {
		ParamsUtil paramsUtil = new ParamsUtil();
		try {
			Node paramChild = null;
			NodeList paramChildren = paramsUtilNode.getChildNodes();
			int cmdNodeSize = paramChildren.getLength();
			for (int j = 0; j < cmdNodeSize; j++) {
				paramChild = paramChildren.item(j);
				if (null != paramChild) {
					String paramContent = paramChild.getNodeName();
					if ("Param".equalsIgnoreCase(paramContent)) {
						// Missing name or value attributes become empty strings, and every Param
						// child is added in document order, duplicates included.
						String paramName = getAtrributeValue(paramChild, "name");
						String paramValue = getAtrributeValue(paramChild, "value");
						paramsUtil.add(new ParamVO(paramName, paramValue));
					}
				}
			}
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "XMLUtil.processParamsUtil : Error in parsing: " + e.getMessage());
			// As in the other process methods, a failure returns null rather than the pairs
			// collected so far.
			paramsUtil = null;
		}
		return paramsUtil;
	}

}
