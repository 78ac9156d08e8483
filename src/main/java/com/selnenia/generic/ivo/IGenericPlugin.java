/*
 * Base contract for plugins: a string-valued type, component name and user right, each with a
 * setter and getter.
 */
package com.selnenia.generic.ivo;

public interface IGenericPlugin
{
  public void setType(String type);
  public String getType();

  public void setCompName(String compName);
  public String getCompName();
  
  public void setUserRight(String userRight);
  public String getUserRight();
  
  public String toString();
}
