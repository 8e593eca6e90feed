/*
 * Stores preferences as one database row per key. A row is found by system flag, owner,
 * dot-separated node path and key. Each public call opens its own Hibernate session and closes it
 * afterward, and writes run in their own transaction. Nodes are never stored separately: they are
 * inferred from the paths of stored keys, so a node with no keys has no rows.
 */
package com.fenrelia.util.prefs;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;

/**
 * Preferences stored in the program's database; a node exists while it holds keys.
 */
public class HibernatePreferencesDao implements PreferencesDao {

	private static final long serialVersionUID = 3049223862826466375L;

	private transient SessionFactory sessionFactory;

	public HibernatePreferencesDao(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public String[] childrenNames(boolean system, String username, String path) {
		// Loads every entry of the owner and keeps the next path segment after the prefix. For
		// path "a", entries "a.b", "a.b.c" and "a.d" give ["b", "d"] in first-seen order. For the
		// root "", the prefix is empty and the first segments are returned.
		String prefix = path.length() == 0 ? "" : path + ".";
		Set<String> names = new LinkedHashSet<String>();
		for (PreferenceEntry e : entries(system, username, null, null)) {
			// The length test leaves out an entry whose path is exactly the prefix, so an empty
			// child name is never returned.
			if (e.getPath().startsWith(prefix) && e.getPath().length() > prefix.length()) {
				String rest = e.getPath().substring(prefix.length());
				names.add(rest.contains(".") ? rest.substring(0, rest.indexOf('.')) : rest);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	public String[] keys(boolean system, String username, String path) {
		List<PreferenceEntry> entries = entries(system, username, path, null);
		String[] keys = new String[entries.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = entries.get(i).getKey();
		}
		return keys;
	}

	public void put(boolean system, String username, String path, String key, String value) {
		// Updates the entry if it exists and creates it otherwise. If duplicate rows exist for the
		// same owner, path and key, uniqueResult throws instead of picking one.
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			PreferenceEntry entry = (PreferenceEntry) criteria(session, system, username, path, key).uniqueResult();
			if (entry == null)
				entry = new PreferenceEntry(system, user(system, username), path, key);
			entry.setValue(value);
			session.saveOrUpdate(entry);
			session.getTransaction().commit();
		} finally {
			session.close();
		}
	}

	public String get(boolean system, String username, String path, String key) {
		List<PreferenceEntry> entries = entries(system, username, path, key);
		// If no row matches, the result is null, as the Preferences API expects for a missing key.
		return entries.isEmpty() ? null : entries.get(0).getValue();
	}

	public void remove(boolean system, String username, String path, String key) {
		delete(system, username, path, key, false);
	}

	public void removeNode(boolean system, String username, String path) {
		delete(system, username, path, null, true);
	}

	@SuppressWarnings("unchecked")
	private List<PreferenceEntry> entries(boolean system, String username, String path, String key) {
		Session session = sessionFactory.openSession();
		try {
			return criteria(session, system, username, path, key).list();
		} finally {
			session.close();
		}
	}

	/**
	 * For a subtree, the path condition is dropped and paths are filtered here. Removing "a"
	 * deletes "a" and "a.x" but keeps "ab", which shares the prefix but is not below the node.
	 */
	private void delete(boolean system, String username, String path, String key, boolean subtree) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			for (Object entry : criteria(session, system, username, subtree ? null : path, key).list()) {
				String p = ((PreferenceEntry) entry).getPath();
				if (!subtree || p.equals(path) || p.startsWith(path + "."))
					session.delete(entry);
			}
			session.getTransaction().commit();
		} finally {
			session.close();
		}
	}

	private static Criteria criteria(Session session, boolean system, String username, String path, String key) {
		Criteria criteria = session.createCriteria(PreferenceEntry.class)
				.add(Restrictions.eq("system", system))
				.add(Restrictions.eq("username", user(system, username)));
		if (path != null)
			criteria.add(Restrictions.eq("path", path));
		if (key != null)
			criteria.add(Restrictions.eq("key", key));
		return criteria;
	}

	/**
	 * System entries are stored and looked up under one constant username instead of the caller's,
	 * so all users share them. The USERNAME column cannot be null.
	 */
	private static String user(boolean system, String username) {
		return system ? "" : username;
	}
}
