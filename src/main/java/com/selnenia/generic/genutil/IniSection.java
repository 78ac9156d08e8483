/*
 * Holds one INI section: a name plus a Hashtable mapping option names to String values. IniParser
 * creates one per header, fills it with addKey and extends multi-line values with appendValToKey.
 * Callers read it back through getValue, keys, values and entries. toString writes the section in
 * INI form with its options sorted by name.
 */
package com.selnenia.generic.genutil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The name is fixed at construction, and the private no-argument constructor ensures every
 * instance is named.
 */
public class IniSection
{

  /**
   * Both keys and values are Strings, and Hashtable rejects null for either.
   */
  private Hashtable section; // holds entries in key/value association

  private IniSection()
  {
    // not to be used; a section needs a name
  }

  /**
   * Creates an empty section.
   * 
   * @param String
   *          sectionName
   */
  public IniSection(String sectionName)
  {
    setName(sectionName);
    this.section = new Hashtable();
  }

  private void setName(String name)
  {
    this.secName = name;
  }

  /**
   * This field is declared after its use in setName, which Java allows, and it is assigned only
   * through the constructor.
   */
  private String secName = null; // instance 'secName' variable declaration

  /**
   * Returns the section name.
   * 
   * @return String
   */
  public String getName()
  {
    return (this.secName);
  }

  /**
   * Adds or replaces an option.
   * 
   * @param String
   *          key
   * @param String
   *          value
   * @return true on success, false otherwise
   */
  public boolean addKey(String key, String value)
  {
    try
    {
      // put throws NullPointerException for a null key or value. That exception is caught, its
      // trace printed and false returned, leaving the table unchanged.
      this.section.put(key, value);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return (false);
    }
    return (true);
  }

  /**
   * Appends text to the value of an existing option.
   * 
   * @param String
   *          key
   * @param String
   *          value
   * @return false if the key does not exist or the append fails
   */
  public boolean appendValToKey(String key, String value)
  {
    String oldValue; // the current value content

    // Only an existing option can grow. An unknown key returns false and nothing is stored.
    if (hasKey(key))
    {
      try
      {
        oldValue = (String) this.section.get(key); // get the value content
        // The new text is joined directly onto the old value. For example, "a" plus "b\n\t" gives
        // "ab\n\t".
        this.section.put(key, oldValue + value); // set the option's value this
                                                 // way: old+new
      }
      catch (Exception e)
      {
        return (false);
      }
    }
    else
    {
      return (false);
    }
    return (true);
  }

  /**
   * Returns an option's value within this section.
   * 
   * @param key
   *          key name to look for a value
   * @return the associated key's value as a String, or <CODE>null</CODE> if not found.
   */
  public String getValue(String key)
  {
    if (hasKey(key))
    {
      return ((String) this.section.get(key));
    }
    else
    {
      return (null);
    }
  }

  /**
   * Returns all entries of this section.
   * 
   * @returns Set - a Set of {option name, option value}
   */
  public Set entries()
  {
    // The entry set is backed by the table, so changes through it affect this section.
    return (this.section.entrySet());
  }

  /**
   * Returns the option names.
   * 
   * @return Enumeration
   */
  public Enumeration keys()
  {
    return (this.section.keys());
  }

  /**
   * Returns the option values.
   * 
   * @return Enumeration
   */
  public Enumeration values()
  {
    return (this.section.elements());
  }

  /**
   * Tests whether an option exists.
   * 
   * @return boolean(yes or no)
   */
  public boolean hasKey(String key)
  {
    return (this.section.containsKey(key));
  }

  /**
   * Removes an option.
   * 
   * @param String
   *          key - key name to be deleted/removed
   * @return the removed value or null if not found
   */
  public Object removeKey(String key)
  {
    Object removed = null;

    // Hashtable.remove throws on a null key, so a null key simply yields null here.
    if (null != key)
    {
      removed = this.section.remove(key);
    }
    return (removed);
  }

  /**
   * Return a String representation of an instance of this class: the section header followed by its options, sorted by name.
   * 
   * @return String
   */
  public String toString()
  {
    StringBuffer secStr = new StringBuffer();
    SortedSet list;

    // format the section in INI file format
    secStr.append("\n\n[" + getName() + "]\n");
    Set keys = this.section.keySet();
    // Sorting makes the output independent of hash order. For example, options b=2 and a=1 print
    // as "a=1" then "b=2" under "[name]".
    list = new TreeSet(keys);
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      String key = (String) iter.next();
      String value = (String) this.section.get(key);

      secStr.append(key + "=" + value + "\n");
    }
    secStr.append("\n");
    return (secStr.toString());
  }

  public static void main(String[] args)
  {
  }
}
