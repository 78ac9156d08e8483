/*
 * Command-line check that both configuration files load and hold the expected number of entries.
 * It takes the web plugin file first and the command file second, loads each through its loader
 * singleton, prints the parsed contents and compares the entry count against fixed constants. The
 * two checks run in separate try blocks, so a failure in the first is reported on stderr and the
 * second still runs.
 */
package com.selnenia.generic.test;

import com.selnenia.generic.loader.CommandLoader;
import com.selnenia.generic.loader.WebPluginLoader;

/**
 * This is a test driver.
 * 
 */

public final class GenericFrameworkTester {


    /**
     * Only the initial capacity of the shared buffer; the buffer grows past it if needed.
     */
    private static final int MAX_SBUFFER = 256;

    /**
     * Expected number of entries in the webplugin configuration file
     */
    private static final int wpCount = 51;

    /* Expected number of entries in the command configuration file */
    private static final int cmdCount = 36;

    /**
     * Appended to by printHelp and never cleared, which does not matter because printHelp ends the
     * process.
     */
    private static StringBuffer sbuf = new StringBuffer(MAX_SBUFFER);

	/**
	 * Print the usage of the Gerneric Framework driver test program.
	 * 
	 */
	static void printHelp(String[] argv) {
		sbuf.append("\n");
        sbuf
                .append("USAGE: java GenericFrameworkTester [webplugin configuration file] [command configuration file]");
		System.out.println(sbuf.toString());
		// Exit status 1 stops the JVM here, so main never reads argv when the argument count is
		// wrong.
		System.exit(1);
	}
    
    public static void main(String[] argv) {
        CommandLoader commandLoad = null;
        WebPluginLoader pluginLoad = null;
		
		// Exactly two arguments are accepted; one or three both end in printHelp.
		if (argv.length < 2) {
			printHelp(argv);
			// will not reach here.
        }
        else if (argv.length > 2) {
			printHelp(argv);
			// will not reach here.
        }
        
        System.out.println("GenericFrameworkTester.main: entering");
        String webPluginXML = argv[0];
        String cmdXML = argv[1];
		
		
        /**
         * Test the loading the webplugin-config.xml file.
         */
        try {
            System.out
                    .println("GenericFrameworkTester.main: looking for Webplugin Config File "
                            + webPluginXML);
            pluginLoad = WebPluginLoader.getInstance(webPluginXML);
			pluginLoad.print();
            
            int count = WebPluginLoader.getWPCount();
            // An exact match is required: 50 entries reports missing ones and 52 reports unused
            // ones.
            if (count < wpCount) {
				throw new Exception(
						"webplugin-config.xml content is not correct. It lacks some entries.");
            }
            else if (count > wpCount) {
				throw new Exception(
						"webplugin-config.xml content is not correct. It contains some unused entries.");
			}
			else {
				System.out
						.println("GenericFrameworkTester.main: webplugin-config.xml content is correct.");
			}

		}
        catch (Exception e) {
			// The error is only reported and not rethrown, so the command file check below still
			// runs.
			System.err.println("GenericFrameworkTester.main: for webplugin-config\n" +
					e.getMessage() + "\n");
			e.printStackTrace();
		}

		/**
		 * Test the loading the cmd-config.xml file.
		 */
		try {
            System.out
                    .println("GenericFrameworkTester.main: looking for Command Config File "
                            + cmdXML);
			commandLoad = CommandLoader.getInstance(cmdXML);
			commandLoad.print();

			int count = CommandLoader.getCmdCount();
            // Same exact-count rule against 36; for example 35 entries is too few and 37 too many.
            if (count < cmdCount) {
				throw new Exception(
						"cmd-config.xml content is not correct. It lacks some entries.");
            }
            else if (count > cmdCount) {
				throw new Exception(
						"cmd-config.xml content is not correct. It contains some unused entries.");
			}
			else {
				System.out
						.println("GenericFrameworkTester.main: cmd-config.xml content is correct.");
			}
		}
        catch (Exception e) {
            System.err.println("GenericFrameworkTester.main: for cmd-config\n"
					+ e.getMessage() + "\n");
			e.printStackTrace();
    	}
    }

}
