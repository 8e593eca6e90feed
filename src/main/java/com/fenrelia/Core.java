package com.fenrelia;

import com.fenrelia.context.MessageSourceRegistrationEvent;
import com.fenrelia.context.MessageSourceRegistry;

import java.util.Locale;
import java.util.Timer;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.stereotype.Service;

/**
 * @see NamingHelper#CORE
 */
@Service(NamingHelper.CORE)
public class Core implements ApplicationListener, MessageSource
{
	private final static Log LOGGER = LogFactory.getLog(Core.class);
	private final static Object MUTEXT = new Object();
	/**
	 * Volatile so the double-checked locking in getTimer publishes a fully built Timer to other
	 * threads.
	 */
	private static volatile Timer timer;

	/**
	 * Message code prefix.
	 */
	public final static String MESSAGE_CODE_PREFIX = "#i18n{";

	/**
	 * Message code suffix.
	 */
	public final static String MESSAGE_CODE_SUFFIX = "}";

	private MessageSourceRegistry messageSourceRegistry;
	private Locale currentLocale;
	
	@PostConstruct
	public final void init() throws Exception
	{
		// Created here rather than at construction, so getMessage calls and registration events
		// must come after init.
		messageSourceRegistry = new MessageSourceRegistry();
	}

	/* (non-Javadoc)
	 * @see org.springframework.context.ApplicationListener#onApplicationEvent(org.springframework.context.ApplicationEvent)
	 */
	public final void onApplicationEvent(ApplicationEvent e)
	{
		// Only registration events matter; all other context events are ignored.
		if (e instanceof MessageSourceRegistrationEvent)
		{
			messageSourceRegistry.registerMessageSource(((MessageSourceRegistrationEvent)e).getMessageSource());
		}
	}

	/**
	 * Gets the shared daemon timer, creating it on first use.
	 *
	 * @return shared daemon timer
	 */
	public static Timer getTimer()
	{
		if (timer == null)
		{
			synchronized (MUTEXT)
			{
				if (timer == null)
				{
					// Daemon thread, so scheduled tasks never keep the JVM from exiting; every
					// caller shares this one instance.
					timer = new Timer("bosTimer", true);
				}
			}
		}

		return timer;
	}

	public final String getMessage(String code, Object[] args, String defaultMessage, Locale locale)
	{
		return messageSourceRegistry.getMessage(code, args, defaultMessage, locale);
	}

	public final String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException
	{
		return messageSourceRegistry.getMessage(code, args, locale);
	}

	public final String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException
	{
		return messageSourceRegistry.getMessage(resolvable, locale);
	}

	public String getMessage(String code, Object... args)
	{
		// Any failure, including a missing or null code, yields null instead of an exception.
		try
		{
			return getMessage(code, args, getLocale());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Resolve message code during runtime.
	 * 
	 * @param message datasource message
	 * @param args message arguments
	 * @return resolved message, or the given message if it holds no message code
	 */
	public String resolveMessageCode(String message, Object... args)
	{
		if (message != null && containMessageCode(message))
		{
			try
			{
				// An unresolved code sets message to null, because getMessage swallows the error;
				// the original pattern is not kept.
				message = getMessage(getMessageCode(message), args);
			}
			catch (Exception e)
			{
				LOGGER.error(e.getMessage(), e);
			}
		}

		return message;
	}
	
	/**
	 * Gets safe default locale, which should be used for this session.
	 * 
	 * @return safe default locale, which should be used for this session
	 */
	public Locale getLocale()
	{
		// Cached on first call; later changes to the JVM default locale are not picked up.
		if (currentLocale == null)
		{
			currentLocale = Locale.getDefault();
		}

		return currentLocale;
	}

	/**
	 * Does string contains message code.
	 * 
	 * @param pattern string
	 * @return true if string contains message code, false otherwise.
	 */
	public static boolean containMessageCode(String pattern)
	{
		return pattern.startsWith(MESSAGE_CODE_PREFIX) && pattern.endsWith(MESSAGE_CODE_SUFFIX);
	}

	/**
	 * Gets message code from pattern.
	 * 
	 * @param pattern message code pattern
	 * @return message code from pattern
	 */
	public static String getMessageCode(String pattern)
	{
		int prefix_length = MESSAGE_CODE_PREFIX.length();
		int suffix_length = MESSAGE_CODE_SUFFIX.length();

		// Example: "#i18n{app.title}" has length 16, giving substring(6, 15) = "app.title". The
		// bare "#i18n{}" passes containMessageCode but returns null here.
		if (containMessageCode(pattern) && pattern.length() > prefix_length + suffix_length)
		{
			return pattern.substring(prefix_length, pattern.length() - suffix_length);
		}

		return null;
	}
}
