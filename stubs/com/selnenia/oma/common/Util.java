/*
 * Stand-in for the host framework's utilities (the host is not part of this project).
 */
package com.selnenia.oma.common;

import java.util.Locale;

public final class Util
{
	/** "fr" or "de_DE" give their Locale; a missing language gives English. */
	public static Locale getLocaleForLanguage(String language)
	{
		if (null == language)
			return Locale.ENGLISH;
		return Locale.forLanguageTag(language.replace('_', '-'));
	}
}
