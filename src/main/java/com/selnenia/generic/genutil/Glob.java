/*
 * Lists the entries of one directory whose names match a regular expression. getMatchedFileList
 * hands the private PatternFilter to File.list, which calls accept once for each entry,
 * subdirectories included. Each accepted name is then joined back onto the directory string to
 * form a path. The private constructor means all use goes through the static method.
 */
package com.selnenia.generic.genutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Provides the following Functionality
 *  
 * 	To get a matching Files from File System.
 *  To Return the Matching Files by providing the Input "Pattern" (a regular expression).
 */
public class Glob
{
	/**
	 * This is a private constructor as all the methods are static
	 */
  private Glob()
  {
    //This is to Avoid Instantiation of this class
  }
  
  /**
   * Gives the List of the matching files as a List
   * @param directory of type String : String which contains the input directory
   * @param globPattern of type String: regular expression matched against the file names
   * @return List of Matching Files, empty if directory is not a directory
   * @exception FileNotFoundException: returns the File Not Found Exception
   */
  public static ArrayList getMatchedFileList(String directory, String globPattern) throws FileNotFoundException
  {
    File directoryFile;
	//List containing all the matching files
    // The list is created up front so callers get an empty list, not null, when nothing matches.
    ArrayList    matchedFileList = new ArrayList();
    directoryFile = new File(directory);
    // If the path is missing or names a plain file, the empty list is returned without error,
    // although FileNotFoundException is declared.
    if (directoryFile.isDirectory())
    {
      String[] completeListOfFiles = directoryFile.list(new PatternFilter(globPattern));
      for (int count = 0; count < completeListOfFiles.length; count++)
      {
        // Paths are built from the directory argument as given. For example, "/tmp" and entry
        // "a.ini" give "/tmp" plus the separator plus "a.ini".
        matchedFileList.add(directory + File.separator + completeListOfFiles[count]);
      }
    }
    return (matchedFileList);
  }
  
  /**
   * @param argument of type String[] : unused
   */
  public static void main(String[] argument)
  {
  }

  /*************************************************************
  **                                                          **
  **              i n n e r    c l a s s                      **
  **                                                          **
  *************************************************************/

  /**
   * Used to Provide Pattern-matching
   */
  private static class PatternFilter implements FilenameFilter
  {
	  
	  /** regular expression the file names are matched against */
	    String pattern;

	    /**
	     * Constructor
	     * @param pattern: inputPattern
	     */
	    public PatternFilter(String pattern)
	    {
	      this.pattern = pattern;
	    }
	    
	    /**
	     * Checks if the pattern matches either the lower-cased full path (directory, separator and file name)
	     * or the plain file name.
	     * @param directory: Directory pathName given
	     * @param file: File name to be tested
	     * @return true if the pattern matches
	     */
	    public boolean accept(File directory, String file)
	    {
	      String directoryString = directory.toString().toLowerCase();
	      String fileString = file.toLowerCase();
	      // Pattern.matches must cover the whole string. The first test uses the lower-cased full
	      // path, while the second uses the file name in its original case. For example,
	      // ".*\\.ini" accepts "A.ini" through the second test, but ".*\\.INI" fails both.
	      return (Pattern.matches(pattern, directoryString + File.separator + fileString) || Pattern.matches(pattern, file));
	    }
  }
}
