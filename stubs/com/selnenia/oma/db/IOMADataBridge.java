/*
 * Stand-in for the host framework's data bridge type (the host is not part of this project).
 */
package com.selnenia.oma.db;

import com.selnenia.oma.common.InvalidRequestException;

public interface IOMADataBridge
{
	/** Sends one command given as "name=value" entries and answers the back end's XML. */
	String sendCmd(String[] command) throws InvalidRequestException;
}
