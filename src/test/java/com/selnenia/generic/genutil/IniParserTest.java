/*
 * Pins down how IniParser reads a file into sections. Options before the first section are
 * dropped, a repeated header starts that section afresh, and # and ; lines are comments. A value
 * is split at its first = and ends at an inline #. A trailing backslash, or a following line with
 * no =, continues the value.
 */
package com.selnenia.generic.genutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class IniParserTest
{
	@Test
	public void parsesSectionsOptionsAndContinuations() throws Exception
	{
		File file = File.createTempFile("ini", ".ini");
		file.deleteOnExit();
		Files.write(file.toPath(), String.join("\n",
				"early=ignored",
				"[old]",
				"gone=1",
				"[main]",
				"path = a=b",
				"# comment=1",
				"  ; comment",
				"list=a,\\",
				"b",
				"tail=v # inline",
				"desc=first",
				"second",
				"[old]",
				"kept=2").getBytes());
		IniParser ini = new IniParser(file.getPath());
		assertEquals("a=b", ini.get("main", "path"));
		assertEquals("a,b", ini.get("main", "list"));
		assertEquals("v", ini.get("main", "tail"));
		assertEquals("firstsecond\n\t", ini.get("main", "desc"));
		assertNull(ini.get("main", "early"));
		// Only main and old exist; the second [old] replaced the first, so gone is lost and kept
		// is present.
		assertEquals(2, ini.sections().size());
		assertFalse(ini.hasOption("old", "gone"));
		assertEquals("2", ini.get("old", "kept"));
		// An unknown section is not looked up safely, so get throws NullPointerException.
		assertThrows(NullPointerException.class, () -> ini.get("missing", "x"));
	}

	@Test
	public void continuationEndsAtBlankLineOrEndOfFileAndEmptyListGivesNoSections() throws Exception
	{
		File file = File.createTempFile("ini", ".ini");
		file.deleteOnExit();
		// A blank line ends the continuation of a, and end of file ends that of b, so each keeps
		// only its own value.
		Files.write(file.toPath(), String.join("\n", "[s]", "a=1\\", "", "b=2\\").getBytes());
		IniParser ini = new IniParser(file.getPath());
		assertEquals("1", ini.get("s", "a"));
		assertEquals("2", ini.get("s", "b"));
		// The list constructor takes lines already read; an empty list yields no sections.
		assertEquals(0, new IniParser(new ArrayList()).sections().size());
	}
}
