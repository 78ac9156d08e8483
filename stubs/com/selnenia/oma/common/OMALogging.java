/*
 * Stand-in for the host framework's logger (the host is not part of this project): hands every
 * entry on to DSALogging.
 */
package com.selnenia.oma.common;

import com.selnenia.dsa.DSALogging;

public final class OMALogging
{
	private static final OMALogging s_instance = new OMALogging();

	public static OMALogging getInstance()
	{
		return s_instance;
	}

	public void write(int level, String message)
	{
		DSALogging.getInstance().writeLog(level, message);
	}
}
