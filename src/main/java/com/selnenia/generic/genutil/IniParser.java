/*
 * Reads INI text into a table of IniSection objects keyed by section name, then answers lookups
 * and edits on it in memory. Each constructor puts a reader into inBuffer and calls parseIniFile,
 * which consumes it line by line. Section headers start a new IniSection through addSection, and
 * option lines are split by keyvalPat and stored with addKey or extended with appendValToKey. The
 * list constructor parses several files into the same table in order. Queries go through
 * getSection, which yields null for an unknown name, so most of them throw NullPointerException in
 * that case.
 */
package com.selnenia.generic.genutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IniParser reads and parses INI-formatted files. A "section" is a name between a pair of square brackets. An "option" is a string which is separated from its value by an equal("=") sign. A "value" is the string following an option. Any line with a hash ("#") or a semicolon(";") in column-1 is treated as comment; text following a hash on a line is removed as inline comment. Options/values found before the first section are ignored.
 * <p>
 * Multiple line options are supported. When a line ends with a backslash character (\), the backslash is removed and the next line is concatenated to it. A line inside a section that is not an option=value pair is appended, followed by a newline and a tab, to the value of the last option read in that section.
 * </p>
 * If an option occurs more than once in a section, the last value replaces the previous one.
 * 
 * @see java.util.TreeSet
 * @see IniSection
 **/

public class IniParser
{
  private static final boolean DEBUG = false;

  private final char lineExt = '\\'; // Line extender (for values on multiple lines)

  private final String key = "\\s*[^=]*\\s*"; // allow anything except '=',
                                              // spaces at begin/end
  private final String value = "\\s*.*\\s*"; // allow any chars, with optional
                                             // leading/trailing white spaces 

  private Pattern valPat = Pattern.compile("\\s*(\\s*.*\\s*)\\s*"); // used to match a value string

  private BufferedReader inBuffer; // the input INI file/buffer, used by
                                   // parseFile ===

  private Pattern sectionPat = Pattern.compile("\\[\\s*([^]]*)\\s*\\]"); // match a section block name

  /**
   * The key part cannot contain '=', so the split falls at the first '='. For example, "path =
   * a=b" gives key "path" and value "a=b" after trimming.
   */
  private Pattern keyvalPat = Pattern.compile("\\s*(\\s*[^=]*\\s*)\\s*=\\s*(\\s*.*\\s*)\\s*"); // match a key=value pattern

  /**
   * Maps section names to IniSection objects. A repeated name replaces the earlier section instead
   * of merging into it.
   */
  private Hashtable sections; // the hash table containing all entries section {section-name,section}

  /**
   * Create a new IniParser instance.
   * 
   * @param String
   *          fileName - file name that will be read the information from
   */
  public IniParser(String fileName) throws FileNotFoundException
  {
    FileReader fileReader = new FileReader(new File(fileName));
    this.inBuffer = new BufferedReader(fileReader);
    this.sections = new Hashtable();
    // Parsing runs entirely inside the constructor, so the instance is complete once constructed.
    parseIniFile();
  }

  /**
   * Create a new IniParser instance.
   * 
   * @param ArrayList
   *          fileNames - file names that will be read the information from(in order)
   */
  public IniParser(ArrayList fileNames) throws FileNotFoundException
  {
    String file;

    this.sections = new Hashtable();
    if (!fileNames.isEmpty()) // any file names available???
    {
      for (int i = 0; i < fileNames.size(); i++)
      {
        // Null entries are skipped and each remaining file is parsed into the shared table. A
        // section in a later file therefore replaces a same-named section from an earlier file,
        // and all of the earlier section's options are lost.
        if (null != fileNames.get(i))
        {
          file = (String) fileNames.get(i);
          this.inBuffer = new BufferedReader(new FileReader(new File(file)));
          parseIniFile();
        }
      }
    }
  }

  /**
   * The Parser; top-down approach.
   * 
   */
  private void parseIniFile()
  {
    IniSection section = null;
    Matcher matcher;
    // option remembers the last key read in the current section so that continuation text can be
    // appended to it. It resets to empty at each section header.
    String line, option = "";
	String tmpStr = "";
    // isSection stays false until the first header, so option lines before any section are
    // skipped.
    boolean isSection = false;

    try
    {
      while ((line = this.inBuffer.readLine()) != null) // get a line from the
                                                        // buffer
      {
        line = line.trim(); // remove leading and trailing spaces
        // The comment and blank tests run after trimming, so an indented # or ; line also counts
        // as a comment.
        if ((line.length() == 0) || (line.charAt(0) == '#') || (line.charAt(0) == ';'))
        {
          continue; // ignore the rest of this cycle
        }

        if (line.indexOf("#") != -1) // if # found
        {
          // Only # is stripped inline, so a ; after text stays part of the value. Lines starting
          // with # were already skipped, so the cut always leaves at least one character for the
          // charAt checks below.
          line = line.substring(0, line.indexOf("#")); // remove an inline
                                                       // comment
        }

        matcher = this.sectionPat.matcher(line);
        // matches() requires the whole line to be the bracketed header. Any text after the closing
        // bracket makes the line an ordinary content line instead.
        if (matcher.matches()) // is a section ?
        {
          section = addSection(matcher.group(1).trim());
          isSection = true;
          option = "";
        }
        else
        // an option/value line
        {
          if (isSection)
          {
            tmpStr = ""; // accumulated buffer
            // Each line ending in a backslash loses the backslash and has the next raw line from
            // the reader joined on. Joined lines are neither trimmed nor comment-stripped. For
            // example, "list=a,\" followed by "b" gives "list=a,b"; a blank line or the end of
            // the file ends the value.
            while (line.length() > 0 && line.charAt(line.length() - 1) == this.lineExt) // see if the
                                                                   // line ends
                                                                   // with a
                                                                   // backslash
            {
              tmpStr += line.substring(0, line.length() - 1);
              line = this.inBuffer.readLine();
              if (null == line)
              {
                line = "";
              }
            }
            tmpStr += line;

            line = tmpStr; // copy the multi-line(concatenated) value string

            matcher = this.keyvalPat.matcher(line); // is key=value pattern?
            if (matcher.matches()) // yes
            {
              // A key repeated within the section overwrites its previous value through addKey.
              option = matcher.group(1).trim(); // remove spaces around the key
              line = matcher.group(2).trim(); // remove spaces around the value

              section.addKey(option, line);
            }
            else
            // other content
            {
              // valPat accepts any single line, so every non-option line reaches here.
              // appendValToKey ignores the line when option names no existing key, as happens
              // before the section's first option.
              matcher = this.valPat.matcher(line);
              if (matcher.matches())
              {
                // The text is joined directly, with the newline and tab following it. For example,
                // after "desc=first", a line "second" makes the value "firstsecond\n\t".
                line = matcher.group(1).trim(); // remove spaces around the
                                                // value string
                section.appendValToKey(option, line + "\n\t"); // add new line
                                                               // and tab char
                                                               // for the option
                                                               // to look
                                                               // similar or the
                                                               // same as the
                                                               // to-be-read
                                                               // ini file
              }
            } // else
          }
        }
      }
    }
    catch (IOException ie)
    {
      // An I/O error ends parsing of this reader. Sections read so far stay in the table, and the
      // constructor still returns normally.
      System.out.println(ie.toString());
    } // try-catch

    // The reader is closed and cleared after each parse, and the list constructor assigns a fresh
    // reader before every call.
    try
    {
      this.inBuffer.close();
    }
    catch (IOException ie)
    {
      System.out.println(ie.toString());
    }
    this.inBuffer = null;
  }

  /**
   * Adds a new, empty section, replacing any section with the same name.
   * 
   * @param String
   *          sectionName
   * @return IniSection the new section
   */
  private IniSection addSection(String sectionName)
  {
    // Any existing section of that name is replaced, which is why a repeated header starts out
    // empty.
    IniSection newSec = new IniSection(sectionName);
    this.sections.put(sectionName, newSec);
    return (newSec);
  }

  /**
   * Looks up a section by name.
   * 
   * @param String
   *          sectionName
   * @return IniSection <CODE>null</CODE> if none found
   */
  private IniSection getSection(String sectionName)
  {
    if (hasSection(sectionName)) // any section with such a name?
    {
      return ((IniSection) (this.sections.get(sectionName)));
    }
    else
    // nope
    {
      return (null);
    }
  }

  /**
   * Tests whether a section exists.
   * 
   * @return boolean(yes or no)
   */
  public boolean hasSection(String sectionName)
  {
    return (this.sections.containsKey(sectionName));
  }

  /**
   * Returns the names of all sections.
   * 
   * @return Set
   */
  public Set sections()
  {
    // The key set is a view backed by the Hashtable, so removing names through it also removes
    // those sections.
    return (this.sections.keySet());
  }

  /**
   * Returns the option names of a section.
   * 
   * @return Enumeration
   * @exception NullPointerException -
   *              if sectionName is not found
   */
  public Enumeration options(String sectionName) throws NullPointerException
  {
    return ((getSection(sectionName)).keys());
  }

  /**
   * Tests whether an option exists within a section.
   * 
   * @param String
   *          sectionName - some section name
   * @param String -
   *          key - key to be tested the existence in 'sectionName'
   * @return boolean(yes or no)
   * @exception NullPointerException(section
   *              not found)
   */
  public boolean hasOption(String sectionName, String key) throws NullPointerException
  {
    return ((getSection(sectionName)).hasKey(key));
  }

  /**
   * Returns an option's value within a specific section. If the option is not found, the result is <CODE>null</CODE>.
   * 
   * @param String
   *          sectionName - section to look into
   * @param String
   *          key - key name to look for a value into the 'sectionName'
   * @return the associated key's value as a String.
   * @exception NullPointerException -
   *              if sectionName is not found
   */
  public String get(String sectionName, String key) throws NullPointerException
  {
    // Returns null for an unknown key but throws NullPointerException for an unknown section.
    return ((getSection(sectionName)).getValue(key));
  }

  /**
   * Returns all entries of a section.
   * 
   * @param String
   *          sectionName - section to look for its all 'key=value(ies)'
   * @returns Set - a Set of {option name, option value}
   * @exception NullPointerException -
   *              if sectionName is not found
   */
  public Set items(String sectionName) throws NullPointerException
  {
    // The returned entry set is backed by the section's table, so edits through it change the
    // section.
    return ((getSection(sectionName)).entries());
  }

  /**
   * Sets an option's value, creating the section if needed.
   * 
   * @param String
   *          sectionName
   * @param String
   *          key
   * @param String
   *          value
   */
  public void set(String sectionName, String key, String value)
  {
    IniSection section = null;

    // Unlike the other accessors, set creates a missing section instead of throwing for an unknown
    // name.
    if ((section = getSection(sectionName)) == null)
    {
      section = addSection(sectionName); // add new section
    }

    section.addKey(key, value);
  }

  /**
   * Removes an option from a section.
   * 
   * @param String
   *          sectionName
   * @param String
   *          key
   * @exception NullPointerException -
   *              if sectionName is not found
   */
  public void removeOption(String sectionName, String key) throws NullPointerException
  {
    (getSection(sectionName)).removeKey(key);
  }

  /**
   * Removes a section if it exists.
   */
  public void removeSection(String sectionName)
  {
    // An unknown name is ignored and raises no error.
    if (hasSection(sectionName)) // section exists?
    {
      this.sections.remove(sectionName); // yes, remove it
    }
  }

  /**
   * Return a String representation of an instance of this class: all sections, sorted by name.
   * 
   * @return String
   */
  public String toString()
  {
    Set secNames = this.sections.keySet();
    // Sorting the names gives a stable output order, since Hashtable iteration order is
    // unspecified.
    SortedSet list = new TreeSet(secNames); // sort it
    StringBuffer iniStr = new StringBuffer();

    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      String name = (String) iter.next();
      // Each section writes its own header and sorted options, so the result can be read back in
      // INI form.
      iniStr.append(getSection(name).toString());
    }
    return (iniStr.toString());
  }

  public static void main(String[] args)
  {
  }
}
