/*
 * Stand-in for the host framework's application registration (the host is not part of this
 * project): the host asks each registered application for its components.
 */
package com.selnenia.oma.registration;

import com.selnenia.oma.common.OMAComponentListCreationException;

import java.util.Locale;
import java.util.Vector;

public abstract class OMAApplicationRegistration
{
	public abstract Vector getComponentList(Locale locale) throws OMAComponentListCreationException;
}
