/*
 * Xalan 1 adapter: load compiles a stylesheet from a file path or reader into a StylesheetRoot,
 * and process runs an XML reader through it into a writer. load must come before process, since
 * m_stylesheet stays null until a load succeeds.
 */
package com.selnenia.dsa;

import java.io.FileInputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.xalan.xslt.StylesheetRoot;
import org.apache.xalan.xslt.XSLTInputSource;
import org.apache.xalan.xslt.XSLTProcessorFactory;
import org.apache.xalan.xslt.XSLTResultTarget;

class XSLValidatorXalan1 implements IXSLValidator {
  // Data
  private StylesheetRoot m_stylesheet = null;

  // Exposed methods
  public void process(Reader rin, Writer rout) throws InstantiationException, Exception {
    XSLTInputSource in = new XSLTInputSource(rin);
    XSLTResultTarget out = new XSLTResultTarget(rout);

    m_stylesheet.process(in, out);
  }

  public void load(String ss) throws Exception {
    FileInputStream fin = new FileInputStream(ss);
    XSLTInputSource in = new XSLTInputSource(fin);

    // A failed compile throws and leaves any earlier stylesheet in place.
    try {
      m_stylesheet = XSLTProcessorFactory.getProcessor().processStylesheet(in);
    } finally {
      fin.close();
    }
  }

  public void load(Reader rs) throws Exception {
    XSLTInputSource in = new XSLTInputSource(rs);

    m_stylesheet = XSLTProcessorFactory.getProcessor().processStylesheet(in);
  }
}
