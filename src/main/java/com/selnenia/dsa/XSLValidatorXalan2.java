/*
 * JAXP adapter, picked when javax.xml.transform is available: load compiles the stylesheet from a
 * file path or reader into a Transformer, and process streams XML from a reader to a writer
 * through it. process must follow a successful load, since m_transformer starts out null.
 */
package com.selnenia.dsa;

import java.io.FileInputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

class XSLValidatorXalan2 implements IXSLValidator {
  // Data
  private Transformer m_transformer = null;

  // Exposed methods
  public void process(Reader rin, Writer rout) throws InstantiationException, Exception {
    Source in = new StreamSource(rin);
    Result out = new StreamResult(rout);

    m_transformer.transform(in, out);
  }

  public void load(String ss) throws Exception {
    FileInputStream fin = new FileInputStream(ss);
    Source xsl = new StreamSource(fin);

    // A new factory is made on each load, and a failed compile throws and keeps the previous
    // transformer.
    try {
      m_transformer = TransformerFactory.newInstance().newTransformer(xsl);
    } finally {
      fin.close();
    }
  }

  public void load(Reader rs) throws Exception {
    Source xsl = new StreamSource(rs);

    m_transformer = TransformerFactory.newInstance().newTransformer(xsl);
  }
}
