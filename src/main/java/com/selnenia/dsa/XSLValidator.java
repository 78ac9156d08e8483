/*
 * Checks XSL stylesheets by compiling them on a background thread and running XML through them,
 * with the result thrown away, so only load or transform errors matter. A validator is given
 * either a stylesheet path or inline stylesheet text; each setStylesheet call first waits for any
 * earlier load thread, resets the shared fields and starts run() on a new thread. run() builds the
 * Xalan 1 or Xalan 2 adapter and compiles the source, keeping any failure in m_loadException.
 * process() must join that thread before it transforms. main() builds one inline stylesheet per
 * locale and template and feeds it the XML file with the same base name.
 */
package com.selnenia.dsa;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 *  Syntax checks one or more reports against some of the production xsl
 *  files.
 *  Usage: Pass the path to the xsl template directory and the path to
 *  xml directory. This application will build the xsl files and test
 *  them against the corresponding xml files.
 */

public final class XSLValidator implements Runnable {
	// Data
	static private boolean m_bUseXalan2 = false; // static allocation per JVM

	// Instance data
	private IXSLValidator m_transformer = null;
	/**
	 * Current load thread; every setStylesheet and joinStylesheet call joins it before touching
	 * the shared fields, which keeps loads one at a time.
	 */
	private Thread m_thread = null;

	private String m_sStylesheetPath = null;
	private Reader m_rStylesheetReader = null;
	/**
	 * Failure from the last run(), cleared by each setStylesheet and rethrown by joinStylesheet,
	 * so a broken stylesheet only shows up when process() is called.
	 */
	private Exception m_loadException = null;
	/**
	 * Modification time of the stylesheet file at its last load, compared in joinStylesheet to
	 * decide whether to reload.
	 */
	private long m_nTimestamp = 0;
	/**
	 * Set only for inline stylesheet text, and used only in run()'s error output.
	 */
	private String m_sDynamicStylesheet = null;

	/**
	 * A trimmed constructor argument starting with this prefix is taken as stylesheet text rather
	 * than a file path.
	 */
	private static final String XML_IDENTIFYER = "<?xml";
	private static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String XSL_HEADER = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">";
	private static final String XSL_TRAILER = "</xsl:stylesheet>";

	// Static Methods
	static {
		// The class exists only when a JAXP transform API is on the classpath; this choice is made
		// once per JVM and read by every run().
		try {
			Class.forName("javax.xml.transform.TransformerFactory");
			System.out.println("XSLValidator: using XSLValidatorXalan2");

			m_bUseXalan2 = true;
		} catch (Exception exd) {
			System.out.println("XSLValidator: Xalan 2 library not found.");

			m_bUseXalan2 = false;
		}
	}

	// Instantiation
	public XSLValidator(String ss) {
		try {
			if (ss != null)
				ss = ss.trim();

			// Inline text from buildTempXSL ends with the last include and never with the closing
			// tag, so the trailer is appended here to make the document well formed.
			if (ss != null && ss.startsWith(this.XML_IDENTIFYER)) {
				if (!ss.endsWith(this.XSL_TRAILER)) {
					ss += this.XSL_TRAILER;
				}

				this.m_sDynamicStylesheet = ss;
				System.out
						.println("XSLValidator.[init(String)]: m_sDynamicStylesheet="
								+ this.m_sDynamicStylesheet);
				setStylesheet(new StringReader(ss));
			} else {
				// Anything that is not inline text, including null, is treated as a file path.
				setStylesheet(ss);
			}
		} catch (Exception exd) {
			// capture exceptions and report, processing will continue on a
			// failed stylesheet
			System.out.println("XSLValidator.[init(String)]: exception "
					+ exd.getMessage());
		}
	}

	public XSLValidator(Reader rs) {
		try {
			setStylesheet(rs);
		} catch (Exception exd) {
			// capture exceptions and report, processing will continue on a
			// failed stylesheet
			System.out.println("XSLValidator.[init(Reader)]: exception "
					+ exd.getMessage());
		}
	}

	// Instance methods
	/* Wait for the transform thread to finish. */
	protected synchronized void joinStylesheet() throws InstantiationException,
			Exception {
		try {
			long n0 = System.currentTimeMillis();
			// Blocks until the load started by setStylesheet or by an earlier reload has finished,
			// so m_transformer and m_loadException are final for that load.
			m_thread.join();

			long n1 = System.currentTimeMillis();
			System.out
					.println("XSLValidator.getStylesheet: Wait time = " + (n1 - n0));

			if (m_sStylesheetPath != null) {
				System.out.println("XSLValidator.getStylesheet: using("
						+ m_sStylesheetPath + ")");
	
				File fp = new File(m_sStylesheetPath);
	
				// File.lastModified gives 0 for a missing file, so a file that appears or
				// disappears also counts as changed; the reload started here is waited for, so
				// process uses the new stylesheet and sees its load error.
				if (this.m_nTimestamp != fp.lastModified()) {
					m_nTimestamp = fp.lastModified();
					m_loadException = null;
	
					m_thread = new Thread(this);
					m_thread.start();
					m_thread.join();
				}
			}

			if (m_loadException != null) {
				throw m_loadException;
			}
		} catch (InterruptedException ix) {
			// Any exception here is a failure
			throw new InstantiationException(
					"XSLValidator.getStylesheet: Processing interrupted.");
		}
	}

	/* Methods for loading and reloading the transformer. */
	public synchronized void setStylesheet(String ss)
			throws InstantiationException {
		try {
			if (m_thread != null) {
				m_thread.join();
			}

			System.out.println("XSLValidator.setStylesheet: Using stylesheet "
					+ ss);

			// Both sources are reset before the thread starts because run() prefers the path and
			// falls back to the reader.
			m_loadException = null;
			m_rStylesheetReader = null;
			m_sStylesheetPath = ss;

			// Records the time of the loaded version so joinStylesheet only reloads after the file
			// changes.
			this.m_nTimestamp = new File(this.m_sStylesheetPath).lastModified();

			m_thread = new Thread(this);
			m_thread.start();
		} catch (InterruptedException ix) {
			// Any exception here is a failure
			throw new InstantiationException(
					"XSLValidator.setStylesheet: Set failed.");
		}
	}

	public synchronized void setStylesheet(Reader rs)
			throws InstantiationException {
		try {
			if (m_thread != null) {
				m_thread.join();
			}

			System.out.println("XSLValidator.setStylesheet: Using reader object.");

			m_loadException = null;
			m_sStylesheetPath = null;
			m_rStylesheetReader = rs;

			m_thread = new Thread(this);
			m_thread.start();
		} catch (InterruptedException ix) {
			// Any exception here is a failure
			throw new InstantiationException(
					"XSLValidator.setStylesheet: Set failed.");
		}
	}

	public void process(Reader rin, Writer rout) throws InstantiationException,
			Exception {
		joinStylesheet();

		// Reached only when the last load succeeded, because joinStylesheet throws the stored load
		// exception first.
		m_transformer.process(rin, rout);
	}

	/**
	 * XSL loader thread methods.
	 */
	public void run() {
		try {
			// A new adapter is made for each load, so a reload never reuses a half-loaded
			// transformer object.
			if (m_bUseXalan2) {
				m_transformer = new XSLValidatorXalan2();
			} else {
				m_transformer = new XSLValidatorXalan1();
			}

			if (m_sStylesheetPath != null) {
				m_transformer.load(m_sStylesheetPath);
			} else if (m_rStylesheetReader != null) {
				m_transformer.load(m_rStylesheetReader);
			} else {
				throw new Exception("XSLValidator.run: XSL source not set");
			}
		} catch (Exception ex) {
			System.out.println("XSLValidator.run: " + ex.getMessage());

			if (m_sStylesheetPath != null) {
				System.out.println("XSLValidator.run: ss=" + m_sStylesheetPath);
			}

			if (this.m_sDynamicStylesheet != null) {
				System.out
						.println("XSLValidator.run: ss=" + this.m_sDynamicStylesheet);
			}

			// Not thrown here, since it would be lost on this thread; joinStylesheet rethrows it
			// in the caller's thread.
			m_loadException = ex;
		}
	}

	/**
	 * Syntax checks one or more reports. Usage: Pass the path to the xsl
	 * template directory and the path to xml directory. This application will
	 * build the xsl files and test them against the corresponding xml files.
	 */
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out
					.println("XSLValidator.main: Usage XSLValidator [xsl-directory] [xml-directory]");
			System.exit(1); // Abnormal exit
		}

		try {
			String app = "dsa";
			String type = "web";

			// specify all the locales
			String[] locales = { "en", "de", "fr", "es", "ja", "zh" };
			// get all the xsl files
			FileExtensionFilter xfilter = new FileExtensionFilter("xsl");
			// Templates are read from <xsl-directory>/dsa/template/web; both listings are sorted
			// before the lookup below.
			String[] xslFiles = new File(args[0] + "/" + app + "/template/web")
					.list(xfilter);
			sortArray(xslFiles);
			// get all the xml files
			FileExtensionFilter xmlFilter = new FileExtensionFilter("xml");
			String[] xmlFiles = new File(args[1]).list(xmlFilter);
			sortArray(xmlFiles);

			// Any exception ends the whole run, since the only catch is outside both loops; a
			// template with no matching XML is just reported.
			for (int i = 0; i < locales.length; i++) {
				// for each xslFile
				for (int j = 0; j < xslFiles.length; j++) {
					// get xml file
					String name = xslFiles[j].substring(0, xslFiles[j]
							.indexOf("."))
							+ ".xml";

					// if a matching xml file exists
					if (Arrays.binarySearch(xmlFiles, name, String.CASE_INSENSITIVE_ORDER) >= 0) {
						// The XML name is the template name up to its first dot plus ".xml", for
						// example "summary.xsl" gives "summary.xml" and "a.b.xsl" gives "a.xml".
						String xmlFile = args[1] + "/" + name;
						// Build XSL doc
						String xslDoc = XSLValidator.getXSLDocPath(
								locales[i], app, type, args[0], xslFiles[j]);

						// Given inline text, the constructor starts the compile and process()
						// waits for it, so both load and transform errors reach the catch below.
						XSLValidator xsl = new XSLValidator(xslDoc);
						FileReader xml = new FileReader(xmlFile);
						StringWriter strWriter = new StringWriter();

						try {
							xsl.process(xml, strWriter);
						} finally {
							xml.close();
						}
					} else
						System.out
								.println("XSLValidator.main: There is no XML File for the XSL file named "
										+ xslFiles[j]);
				}// end for
			}// end loop for locales
		} catch (Exception exd) {
			System.out.println("XSLValidator.main: \n" + exd.toString());
		}
	}

	// Utility methods.
	private static void sortArray(String[] arrayVal) {
		// Ordering ignores case, so "B.xsl" sorts before "c.xsl".
		Arrays.sort(arrayVal, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				String objVal1 = (String) obj1;
				String objVal2 = (String) obj2; // Class cast exceptions may
				// occur
				return objVal1.compareToIgnoreCase(objVal2);
			}
		});
	}

	private static String getXSLDocPath(String locale, String app, String type,
			String xslLocation, String templateXSL) {
		return XSLValidator.getXSLDocPathV(locale, app, type, xslLocation,
				templateXSL);
	}

	/** Joins the xsl files */
	private static String getXSLDocPathV(String locale, String app,
			String type, String xslLocation, String templateXSL) {
		String baseLanguage = "en";
		String tempXSLDoc = null;
		// Get the template XSL
		String templateXSLPathFile = XSLValidator.getTemplateXSLPathFile(app,
				type, xslLocation, templateXSL);

		// A missing template makes the method return null; the other three pieces are only logged
		// and left out when missing.
		if (!(new File(templateXSLPathFile)).exists()) {
			System.out
					.println("XSLValidator.getXSLDocPathV: failed to get template XSL: "
							+ templateXSLPathFile);
		} else {
			// Get the Base Language XSL. English xsl file will be included for
			// all the locales.
			String baseLanguageXSLPathFile = XSLValidator
					.getLanguageXSLPathFile(baseLanguage, app, type,
							xslLocation, templateXSL);

			if (!(new File(baseLanguageXSLPathFile)).exists()) {
				System.out
						.println("XSLValidator.getXSLDocPathV: failed to get EN XSL:"
								+ baseLanguageXSLPathFile);
				baseLanguageXSLPathFile = null;
			}

			String languageXSLPathFile = XSLValidator.getLanguageXSLPathFile(
					locale, app, type, xslLocation, templateXSL);

			// For English the locale file is the base file, which is already included.
			if (languageXSLPathFile.equals(baseLanguageXSLPathFile)) {
				languageXSLPathFile = null;
			} else if (!(new File(languageXSLPathFile)).exists()) {
				System.out
						.println("XSLValidator.getXSLDocPathV: failed to get language XSL:"
								+ languageXSLPathFile);
				languageXSLPathFile = null;
			}

			String globalXSLFile = XSLValidator.getGlobalLanguageXSLPathFile(
					locale, app, xslLocation);

			if (!(new File(globalXSLFile)).exists()) {
				System.out
						.println("XSLValidator.getXSLDocPathV: failed to get Global XSL:"
								+ globalXSLFile);
				globalXSLFile = null;
			}

			tempXSLDoc = buildTempXSL(templateXSLPathFile,
					baseLanguageXSLPathFile, languageXSLPathFile, globalXSLFile);
		}

		return tempXSLDoc;
	}

	private static String buildTempXSL(String templateXSLPathFile,
			String baseLanguageXSLPathFile, String languageXSLPathFile,
			String globalPortalXSLPathFile) {
		// Includes are written in a fixed order: template, English, locale, then globals, each as
		// a file URL.
		StringBuffer xslDoc = new StringBuffer(XML_DECL);
		xslDoc.append(XSL_HEADER);
		String xslURLPrefix = getFileTypeURLPrefix();
		xslDoc.append("<xsl:include href=\"").append(xslURLPrefix)
				.append(templateXSLPathFile).append("\" />");

		if (baseLanguageXSLPathFile != null) {
			xslDoc.append("<xsl:include href=\"").append(xslURLPrefix).append(
					baseLanguageXSLPathFile).append("\" />");
		} else {
			System.out
					.println("XSLValidator.buildTempXSL: failed to get english XSL");
		}

		if (languageXSLPathFile != null) {
			xslDoc.append("<xsl:include href=\"").append(xslURLPrefix).append(
					languageXSLPathFile).append("\" />");
		} else {
			System.out
					.println("XSLValidator.buildTempXSL: failed to get language XSL");
		}

		if (globalPortalXSLPathFile != null) {
			xslDoc.append("<xsl:include href=\"").append(xslURLPrefix).append(
					globalPortalXSLPathFile).append("\" />");
		}

		String xslDocPath = xslDoc.toString();
		System.out.println("XSLValidator.buildTempXSL: XSL input="
				+ xslDocPath);
		return xslDocPath;
	}

	private static String getTemplateXSLPathFile(String app, String type,
			String xslLocation, String templateXSL) {
		StringBuffer xslPathFileRef = new StringBuffer();
		System.out
				.println("XSLValidator.getTemplateXSLPathFile: entry  app="
						+ app + " type=" + type + " name=" + templateXSL);
		// Builds <xslLocation>/<app>/template/<type>/<templateXSL>, for example
		// "xsl/dsa/template/web/summary.xsl".
		xslPathFileRef.append(xslLocation).append(File.separatorChar);
		xslPathFileRef.append(app).append(File.separatorChar);
		xslPathFileRef.append("template").append(File.separatorChar);
		xslPathFileRef.append(type).append(File.separatorChar);
		xslPathFileRef.append(templateXSL);
		return xslPathFileRef.toString();
	}

	private static String getGlobalLanguageXSLPathFile(String locale,
			String app, String xslLocation) {
		// A null type leaves out the type folder, giving
		// <xslLocation>/<app>/template/<locale>/globals.xsl.
		return getLanguageXSLPathFile(locale, app, null, xslLocation,
				"globals.xsl");
	}

	private static String getLanguageXSLPathFile(String locale, String app,
			String type, String xslLocation, String templateXSL) {
		StringBuffer xslPathFileRef = new StringBuffer();
		System.out
				.println("XSLValidator.getLanguageXSLPathFile: entry locale="
						+ locale + " app=" + app + " type=" + type + " name="
						+ templateXSL);
		// Builds <xslLocation>/<app>/template/<locale>/<type>/<templateXSL>, for example
		// "xsl/dsa/template/de/web/summary.xsl" for locale "de".
		xslPathFileRef.append(xslLocation).append(File.separatorChar);
		xslPathFileRef.append(app).append(File.separatorChar);
		xslPathFileRef.append("template").append(File.separatorChar);
		xslPathFileRef.append(locale).append(File.separatorChar);

		if (type != null) {
			xslPathFileRef.append(type).append(File.separatorChar);
		}

		xslPathFileRef.append(templateXSL);
		return xslPathFileRef.toString();
	}

	private static String getFileTypeURLPrefix() {
		String protocol = "file:";
		double version = 0.0;
		String versionVal = System.getProperty("java.version");
		try {
			if (versionVal != null) {
				// Takes the text before the last dot: "1.1.8" gives 1.1 and the prefix "file:/",
				// "1.8.0_292" gives 1.8 and "file:"; a version with no dot such as "17" makes
				// substring throw, which keeps "file:".
				version = new Double(versionVal.substring(0, versionVal
						.lastIndexOf('.')))
						.floatValue();
				if (version != 0.0 && version < 1.2) {
					protocol = "file:/";
				}
			}
		} catch (Exception ex) {
			// the default protocol is used
		}
		return protocol;
	}
}
