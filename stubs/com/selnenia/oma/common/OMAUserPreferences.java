/*
 * Stand-in for the host framework's user preferences (the host is not part of this project); the
 * application only tests for its type.
 */
package com.selnenia.oma.common;

public class OMAUserPreferences
{
}
