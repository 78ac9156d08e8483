/*
 * Stand-in for the host framework's OMAComponentListCreationException (the host is not part of this project).
 */
package com.selnenia.oma.common;

public class OMAComponentListCreationException extends Exception
{
	public OMAComponentListCreationException(String message)
	{
		super(message);
	}
}
