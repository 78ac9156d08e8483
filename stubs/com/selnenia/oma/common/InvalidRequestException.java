/*
 * Stand-in for the host framework's InvalidRequestException (the host is not part of this project).
 */
package com.selnenia.oma.common;

public class InvalidRequestException extends Exception
{
	public InvalidRequestException(String message)
	{
		super(message);
	}
}
