/*
 * Resolves no codes itself, because resolveCode returns null, so every lookup falls through to the
 * chain of parent sources.
 */
package com.fenrelia.context;

import java.text.MessageFormat;
import java.util.Locale;

import org.springframework.context.HierarchicalMessageSource;
import org.springframework.context.MessageSource;
import org.springframework.context.support.AbstractMessageSource;

public class MessageSourceRegistry extends AbstractMessageSource {

	/**
	 * Inserts the new source at the head of the parent chain. After registering A and then B,
	 * lookups go to B first and then to A.
	 */
	public void registerMessageSource(HierarchicalMessageSource hms) {
		MessageSource parent = getParentMessageSource();
		hms.setParentMessageSource(parent);
		setParentMessageSource(hms);
	}

	@Override
	protected MessageFormat resolveCode(String code, Locale locale) {
		return null;
	}

}
