/*
 * Implements a java.util.prefs node whose data lives behind a PreferencesDao rather than in a
 * local store. Each node passes three things to every DAO call: its system flag, its username, and
 * its own name, which holds the full dotted path. A child inherits the parent's DAO, flag and
 * username. Failures in get, keys, put and remove are logged and swallowed, while failures in
 * listing children or removing a node become BackingStoreException. Flush and sync do nothing,
 * since each put and remove already goes straight to the DAO.
 */
package com.fenrelia.util.prefs;

import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersistentPreferences extends AbstractPreferences {

	private static final Log logger = LogFactory.getLog(PersistentPreferences.class);
	
	private PreferencesDao dao;

	private String username;

	private boolean system;
	
	/**
	 * A null username makes this a system node; any other value makes it a user node for that
	 * name.
	 */
	protected PersistentPreferences(PreferencesDao dao, AbstractPreferences parent, String name, String username) {
		super(parent, name);
		this.dao = dao;
		if (username != null) {
			this.username = username;
			system = false;
		} else {
			system = true;
		}
	}

	protected PersistentPreferences(PreferencesDao dao, AbstractPreferences parent, String name) {
		this(dao, parent, name, null);
	}

	@Override
	protected AbstractPreferences childSpi(String name) {
		// Builds the child's dotted path from this node's name. Under the root, whose name is
		// empty, a child app is named app; under app, a child ui becomes app.ui.
		String packageName = "";
		if ( !name().equals( "" ) ) {
			packageName = name() + ".";
		}
		packageName = packageName + name;
		if (system) {
			return new PersistentPreferences(dao, this, packageName);
		} else {
			return new PersistentPreferences(dao, this, packageName, this.username);
		}
	}

	@Override
	protected String[] childrenNamesSpi() throws BackingStoreException {
		try {
			return dao.childrenNames(system, username, name());
		} catch(Exception re) {
			throw new BackingStoreException(re);
		}
	}

	@Override
	protected String getSpi(String key) {
		try {
			return dao.get(system, username, name(), key);
		} catch(Exception re) {
			// A failed read is logged and reported to the caller as a missing key.
			logger.error( re );
			return null;
		}
	}

	@Override
	protected String[] keysSpi() throws BackingStoreException {
		try {
			return dao.keys(system, username, name());
		} catch(Exception re) {
			// A failed key listing is logged and yields an empty array instead of throwing.
			logger.error( re );
			return new String[] {};
		}
	}

	@Override
	protected void putSpi(String key, String value) {
		try {
			dao.put(system, username, name(), key, value);
		} catch(Exception re) {
			logger.error( re );
		}
	}

	@Override
	protected void removeNodeSpi() throws BackingStoreException {
		try {
			dao.removeNode(system, username, name());
		} catch(Exception re) {
			throw new BackingStoreException(re);
		}
	}

	@Override
	protected void removeSpi(String key) {
		try {
			dao.remove(system, username, name(), key);
		} catch(Exception re) {
			logger.error( re );
		}
	}

	@Override
	protected void flushSpi() throws BackingStoreException {
		// Not needed
	}

	@Override
	protected void syncSpi() throws BackingStoreException {
		// Not needed
	}

}
