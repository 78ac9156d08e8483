/*
 * Stand-in for the host framework's INI reader (the host is not part of this project): hands on to
 * IniParser.
 */
package com.selnenia.oma.common;

import com.selnenia.generic.genutil.IniParser;

import java.io.FileNotFoundException;

public class Inimodifier
{
	private final IniParser m_parser;

	public Inimodifier(String file) throws FileNotFoundException
	{
		m_parser = new IniParser(file);
	}

	public String getBlcContent(String section, String key)
	{
		return m_parser.get(section, key);
	}
}
