/*
 * Declares a contract for compiling an XSL stylesheet, from a file path or a Reader, and applying
 * it to XML read from a Reader, with the output sent to a Writer. process uses the stylesheet
 * compiled by an earlier load, so load must be called first.
 */
package com.selnenia.dsa;

import java.io.Reader;
import java.io.Writer;

public interface IXSLValidator{
  /**
   * This method will process an XML doc using the loaded
   * XSL stylesheet.
   * @param out Writer
   * @param XML Reader
   * @exceptions Exception
   * @throws InstantiationException
   */
  void process(Reader XML, Writer out) throws InstantiationException, Exception;

  /**
   * This method will compile and validate the XSL stylesheet.
   * It will throw an exception if it fails.
   * @param xslFile String: full path to the .xsl file.
   * @exception Exception
   */
  void load(String xslFile) throws Exception;
  
  /**
   * This method will compile and validate the XSL stylesheet.
   * It will throw an exception if it fails.
   * @param XSL Reader
   * @exception Exception
   */
  void load(Reader XSL) throws Exception;
}
