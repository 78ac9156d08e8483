/*
 * Stand-in for the host framework's InitializationException (the host is not part of this project).
 */
package com.selnenia.oma.common;

public class InitializationException extends Exception
{
	public InitializationException(String message)
	{
		super(message);
	}
}
