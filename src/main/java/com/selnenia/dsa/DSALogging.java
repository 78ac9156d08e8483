/*
 * Provides a process-wide logger that writes text entries to any mix of an append-mode log file,
 * stdout and stderr. The single instance is built on the first getInstance call. That call reads
 * the level, target mask, time-stamp flag and file path from an optional properties file, and
 * later calls return the same instance. writeLog filters entries by level, then hands the optional
 * time stamp, the message, a newline and any stack trace to log, which writes each piece to every
 * open stream in m_vOStream. Changing the target mask closes the log file (stdout and stderr stay
 * open) and reopens the streams, so the log path must be set before the mask.
 */
package com.selnenia.dsa;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Properties;

///DSALogging class
public final class DSALogging
{
	//////// ///// /////// //// public constants...
	///Enumerated Logging Targets
	/**
	*Log targets are the log file, stdout, and stderr.
	*			     
	*@param cFile: write to the log file.
	*@param cFilev2: write to the log file.
	*@param cConsole: write to stdout.
	*@param cStdError: write to stderr.
	*@param cNone: target to turn logging off.
	*
	*@return None.
	*/
	public static final int cFile = 0;
  /**
   * Targets act as bits, so cFilev2, cConsole and cStdError can be summed; for example, 6 logs to
   * stdout and stderr. cFile is 0, so it selects the file only when it is the whole mask.
   */
  public static final int cFilev2 = 1;
	public static final int cConsole = 2;	
	public static final int cStdError = 4;
	public static final int cNone = 8;

	//Enumerated Logging Levels
	/**
	*Log levels used to set the verbosity of events sent to the logs.
	*			     
	*@param cOff: turn logging off.
	*@param cError: log only errors.
	*@param cWarning: log warnings and above.
	*@param cInformation: log information and above.
	*@param cDebug: log debugging output and above.
	*@param cFinal: log when user genereated final.
	*						
	*@return None.
	*/
	public static final int cOff = 0;
	/**
	 * An entry is written when its level is at most the current level; with cWarning set, cError
	 * and cWarning entries pass and cInformation entries are dropped.
	 */
	public static final int cError = 1;
	public static final int cWarning = 2;
	public static final int cInformation = 3;
	public static final int cDebug = 4;
	public static final int cFinal = 5;


	//////// ///// /////// //// public methods...

	//Singleton Accessor
	/** 
	*Singleton access to DSALogging object.
	*
	*@param None.
	*
	*@return DSALogging.
	*/
	public static DSALogging getInstance()
  {
		return getInstance(null);
	}

	/**
	 * Only the first call's properties path is used, and later arguments are ignored; the
	 * synchronized check makes concurrent first calls still build a single instance.
	 */
	public static synchronized DSALogging getInstance(String log_properties)
	{
		if( null == m_this )
			m_this = new DSALogging(log_properties);
		return m_this;
	}

	public DSALogging writeLog( int level, String sMessage )
	{
		return writeLog( level, sMessage, null );
	}

	//Log function.
	/** 
	*Enables the client to write a log entry to the desired target (not necessarily STDERR...).
	*
	*@param level: gives the log level of the entry.
	*@param sMessage: brief descriptive string for the entry.
	*@param t: optional throwable whose stack trace is logged.
	*
	*@return DSALogging.
	*/
	public synchronized DSALogging writeLog( int level, String sMessage, Throwable t )
	{
		// A null stream array means no target has been started, so nothing is written; a level-3
		// entry against a current level of 1 fails 3 > 1 and is dropped.
		if( m_vOStream == null || level > m_nLogLevel )
		    return this;
		
		// The entry is written in separate pieces: the optional stamp, the message, a newline,
		// then the stack trace rendered through a StringWriter.
		if( m_bUseTimeStamp )
			log( getTimeLogEntry() );
		log( sMessage );
		log( "\n" );
		if( t != null )
		{
			log( "DSALogging.writeLog: Exception stack trace -\n" );
			StringWriter sw = new StringWriter();
			t.printStackTrace( new PrintWriter(sw) );
			log( sw.toString() );
		}
		return this;
	}

	//Log Target Accessor
	/** 
	*Enables the client to query the target device.
	*
	*@param None.
	*
	*@return int.
	*/
	public int getLogTargetMask()
	{
		return m_nTarget;
	}

	public int getLogLevel()
	{
		return m_nLogLevel;
	}

	public OutputStream getOutputStream()
	{
		// Slot 0 holds only the file stream or its stderr fallback, so this is null unless the
		// mask selected the file; it is null too while no target has been started.
		if( m_vOStream != null && m_vOStream.length > 0 )
			return m_vOStream[0];
		else
			return null;
	}

	//Log Target Mutator
	/** 
	*Enables the client to set the target device.
	*
	*@param nTarget: target device/destination for the log events.
	*
	*@return DSALogging.
	*/
	public synchronized DSALogging setLogTargetMask( int nTarget )
	{
		// Streams are rebuilt only when the mask actually changes; the file is reopened in append
		// mode at the current m_sLogPath, so earlier entries are kept.
		if( m_nTarget != nTarget )
		{
			stopLogging();
			m_nTarget = nTarget;
			startLogging();
		}
		return this;
	}

	//Log Verbosity Mutator
	/** 
	*Enables the client to set the log verbosity desired.
	*
	*@param nLevel: verbosity level for the log events.
	*
	*@return DSALogging.
	*/
	public synchronized DSALogging setLogLevel( int nLevel )
	{
		// Accepts 0 through 4; any other value, including cFinal (5), leaves the level unchanged.
		if( nLevel >= cOff && nLevel < cFinal )
			m_nLogLevel = nLevel;
		return this;
	}

	//Log file Mutator
	/** 
	*Enables the client to set the file to which logs will go.
	*
	*@param logPath: path of the log file.
	*
	*@return DSALogging.
	*/
	public synchronized DSALogging setLogPath( String logPath )
	{
		// The new path takes effect only at the next startLogging, that is, the next mask change;
		// an already open file stream keeps its old path.
		m_sLogPath = logPath;
		return this;
	}

	//Unit tester.
	/** 
	*Self test - just write a couple of log entries.
	*
	*@param args: command line String array.
	*
	*@return None.
	*/
	public static void unitTest( String[] args )
	{
		try { Thread.sleep( 1000 ); }
		catch( InterruptedException e ) {}
		System.out.println( "DSALogging.unitTest: entering" );
		DSALogging.getInstance().setLogTargetMask( cConsole );
		System.out.println( "DSALogging.unitTest: something that does not print" );
		DSALogging.getInstance().writeLog( cDebug, "DSALogging.unitTest: Using the logging object." );
		DSALogging.getInstance().setLogLevel( cInformation );
		System.out.println( "DSALogging.unitTest: something that prints" );
		DSALogging.getInstance().writeLog( cFinal, "DSALogging.unitTest: Using the logging object." );
		
		try { Thread.sleep( 1000 ); }
		catch( InterruptedException e ) {}
	}

	/** 
	*Use Time Stamp (for debug).
	*
	*@param None.
	*
	*@return boolean.
	*/
	protected boolean getUseTimeStamp()
	{
		return m_bUseTimeStamp;
	}

	/** 
	*Access Log Path (for debug).
	*
	*@param None.
	*
	*@return String.
	*/
	private String getLogPath()
	{
		return m_sLogPath;
	}

	//////// ///// /////// //// private methods...

	/** 
	*Set Use Time Stamp (for debug).
	*
	*@param bUseTimeStamp: whether entries are prefixed with a time stamp.
	*
	*@return None.
	*/
	private synchronized void setUseTimeStamp( boolean bUseTimeStamp )
	{
		m_bUseTimeStamp = bUseTimeStamp;
	}

	/** 
	*Call to start logging enabling logging to target device.
	*
	*@param None.
	*
	*@return None.
	*/
	private void startLogging()
	{
		// Three fixed slots hold the file (0), stdout (1) and stderr (2). A mask of cNone alone
		// leaves all three null, so log writes nothing, while a mask of -1 sets every bit and
		// opens all three.
		m_vOStream = new DataOutputStream[3];
		m_vOStream[0] = m_vOStream[1] = m_vOStream[2] = null;
		// cFile is 0 and cannot be tested as a bit, so it is matched by equality; otherwise the
		// cFilev2 bit selects the file.
		if( m_nTarget == cFile || (m_nTarget & cFilev2) != 0 )
			try {
				m_vOStream[0] = new DataOutputStream( new FileOutputStream( m_sLogPath, true ) );
				m_bFileOpen = true;
			}catch (FileNotFoundException ex){
				// If the file cannot be opened, slot 0 falls back to stderr, so file-bound entries
				// still appear.
				System.out.println("DSALogging.startLogging: Cannot open log file, defaulting to console.");
				m_vOStream[0] = new DataOutputStream( System.err );
			}catch (Exception ex){
          	System.out.println(new StringBuffer().append("DSALogging.startLogging: exception ").append(ex.toString()).append(" opening dsagui.log").toString());
				m_vOStream[0] = new DataOutputStream( System.err );
			}
		if( (m_nTarget & cConsole) != 0 )
			m_vOStream[1] = new DataOutputStream( System.out );
		if( (m_nTarget & cStdError) != 0 )
			m_vOStream[2] = new DataOutputStream( System.err );
	}

	/** 
	*Call to stop logging disabling logging to target deVice.
	*
	*@param None.
	*
	*@return None.
	*/
	private void stopLogging()
	{
		if( null != m_vOStream )
		{
			for( int i=0; i < m_vOStream.length; i++ )
			{
				// Each slot is cleared whether or not close throws. Only the log file is closed; the
				// stdout and stderr wrappers are flushed, since closing them would close the
				// process-wide streams. The array itself is then nulled, so writeLog writes nothing
				// until startLogging runs again.
				if( null != m_vOStream[i] )
					try{ if( i == 0 && m_bFileOpen ) m_vOStream[i].close(); else m_vOStream[i].flush(); }catch( IOException ex ){ m_vOStream[i] = null;	}
				m_vOStream[i] = null;
			}
			m_vOStream = null;
			m_bFileOpen = false;
		}
	}

	/** 
	*Basic constructor (private method to ensure singleton access).
	*
	*@param None.
	*/
	private DSALogging()
	{
	}

	/** 
	*Basic constructor (private method to ensure singleton access).
	*
	*@param logProperties: path of the logging properties file.
	*/
	private DSALogging( String logProperties )
	{
    if (logProperties != null)
    {
        String strLevel = null, strTarget = null, strTimeStamp = null;
        String strLogfile = null;
        try {
          File file = new File(logProperties);
          // If the file is absent, no level or target is applied: the level stays 0 (cOff), the
          // mask stays cNone and the stream array stays null.
          if (file.exists()) {
                      Properties props = new Properties();
                      try {
                          FileInputStream in = new FileInputStream(file);
                          try { props.load(in); } finally { in.close(); }
                      } catch (FileNotFoundException e) { // ignore - just use defaults...
                      } catch (IOException e) { // ignore - just use defaults...
                      }

                      // Missing keys, or a file that cannot be read, default to level 1
                      // (cError) and target -1, which sets every target bit; the time-stamp
                      // flag and the path get no default here.
                      strLevel = props.getProperty("logging.level", "1");
                      strTarget = props.getProperty("logging.target", "-1");
                      strTimeStamp = props.getProperty("logging.usetimestamp");
                      strLogfile = props.getProperty("logging.logpath");
                  }
          if( null == strLogfile )
            strLogfile = s_logPath;
          // The path is set before the mask because setLogTargetMask opens the file immediately.
          setLogPath(strLogfile);
          // Settings are applied in order, so a bad target after a good level still falls through
          // to the reset below, which overrides all three settings.
          try{
              if( strLevel != null )
                  setLogLevel( Integer.parseInt( strLevel ) );
              if( strTarget != null )
                  setLogTargetMask( Integer.parseInt( strTarget ) );
              // Only "y" (in either case) turns time stamps on; any other value turns them off,
              // and an absent key keeps the field default of true.
              if( strTimeStamp != null )
                  setUseTimeStamp( strTimeStamp.equalsIgnoreCase( "y" ) );
          }catch( NumberFormatException ex ){
            // drop settings on floor - just use defaults...
              setLogLevel( cError );
              setLogTargetMask( cStdError );
              setUseTimeStamp( false );
          }
        } catch (Exception ex){
          	setLogLevel( cError );
          	setLogTargetMask( cStdError );
          	setUseTimeStamp( false );
        }
    }else{
    	// Without a properties path, the logger writes errors only, to stderr, with no time
    	// stamps.
    	setLogLevel( cError );
    	setLogTargetMask( cStdError );
    	setUseTimeStamp( false );
    }
  }

	/** 
	*Low level logging function for writing strings and string buffers to the target device.
	*
	*@param strLog: String to be written.
	*
	*@return None.
	*/
	private void log( String strLog )
	{
		// DataOutputStream.writeBytes keeps only the low byte of each char; each piece is flushed
		// so that it appears at once.
		for( int i=0; i < m_vOStream.length; i++ )
			if( m_vOStream[i] != null )
				try
				{
					m_vOStream[i].writeBytes( strLog );
					m_vOStream[i].flush();
				}catch( IOException ex )
				{
					// A failing stream is reported and its text is echoed to stdout, then the loop
					// moves on to the remaining streams.
					System.out.println( "DSALogging.log: write to target logging device failed; attempting the console." );
					System.out.println( strLog );
				}
	}

	/** 
	*Low level log function for building a time stamp entry.
	*
	*@param None.
	*
	*@return String.
	*/
	private String getTimeLogEntry()
	{
		Calendar cal = Calendar.getInstance();
		
		// Builds YYYY/MM/DD_HH:MM:SS followed by " -> ". Adding 100 and dropping the first digit
		// pads to two places, so minute 7 gives 107 and then 07. Month adds 101 because
		// Calendar.MONTH counts from 0, so January 0 gives 01.
		return new StringBuffer().append(String.valueOf( cal.get(Calendar.YEAR) )).append(
			"/").append(
			String.valueOf( cal.get(Calendar.MONTH)+101 ).substring(1)).append(
			"/").append(
			String.valueOf( cal.get(Calendar.DAY_OF_MONTH)+100 ).substring(1)).append(
			"_").append(
			String.valueOf( cal.get(Calendar.HOUR_OF_DAY)+100 ).substring(1)).append(
			":").append(
			String.valueOf( cal.get(Calendar.MINUTE)+100 ).substring(1)).append(
			":").append(
			String.valueOf( cal.get(Calendar.SECOND)+100 ).substring(1)).append(
			" -> ").toString();
	}
	
	//////// ///// /////// //// private variables...
	private DataOutputStream[] m_vOStream = null;
	/** Set while slot 0 holds the opened log file rather than its stderr fallback. */
	private boolean m_bFileOpen = false;
	/**
	 * The fields start at cOff and cNone with no streams; the constructor replaces these unless
	 * the properties file is missing.
	 */
	private int m_nLogLevel = cOff;
	private int m_nTarget = cNone;
	private boolean m_bUseTimeStamp = true;
	private static DSALogging m_this = null;
	private String m_sLogPath;
	private static final String s_logPath = "/var/log/dsagui.log";
}
