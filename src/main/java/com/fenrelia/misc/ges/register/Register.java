/*
 * Keeps a hierarchical configuration register in a database through Hibernate. Nodes form a tree
 * addressed by dot-separated paths, each node holds named sections, and each section holds named
 * keys with string values. Each public method opens its own session from the injected factory, so
 * setSessionFactory must be called before any of them. Lookups flow from getNode to getSection to
 * getKey, each narrowing the previous result. set creates a missing node and section inside one
 * transaction, and get expands %node:section:key% references through resolve.
 */
package com.fenrelia.misc.ges.register;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class Register {

	/**
	 * Injected through setSessionFactory; each public method opens a fresh session from it, so no
	 * session is shared between calls.
	 */
	private SessionFactory sessionFactory;
	
	/**
	 * Runs as one transaction. getNode's IllegalArgumentException for a missing path is swallowed
	 * so the node gets created, and the section is looked up and created the same way. Any
	 * RuntimeException rolls back and is rethrown, and the session is closed in every case.
	 */
	public void set(String nodeName, String sectionName, String keyName, String keyValue) {	
		
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();		
		try {
			
			RegisterNode node = null;
			try {
				node = getNode(session, nodeName); 
			} catch (IllegalArgumentException e) {
			}
			if (node == null) node = createNode(session, nodeName);		
	
			RegisterSection section = null;
			try {
				section = getSection(session, nodeName, sectionName);
			}
			catch (IllegalArgumentException e) {
			}
			if (section == null) section = createSection(session, node, sectionName);
			
			tx.commit();		
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}
	
	/**
	 * Returns null when the node, section or key is missing, because getNode's
	 * IllegalArgumentException is swallowed here. Otherwise it returns the key's value with
	 * embedded references expanded.
	 */
	public String get(String nodeName, String sectionName, String keyName) {		
		
		Session session = sessionFactory.openSession();
		
		RegisterKey key = null;
		try {
			key = getKey(session, nodeName, sectionName, keyName);
		} catch (IllegalArgumentException e) {
		}
		String value = null;
		if (key != null) {
			value = resolve(session, key.getValue());
		}
		
		session.close();				

		return value;
	}

	/**
	 * Lists the names of the direct children of the node at the given path; an unknown path throws
	 * IllegalArgumentException from getNode.
	 */
	public Set<String> nodeSet(String nodeParent) {
		Session session = sessionFactory.openSession();
		RegisterNode node = getNode(session, nodeParent);
		Set<String> childNames = new HashSet<String>();		
		if (node != null) {
			Set<RegisterNode> children = node.getChildren();
			for (RegisterNode child : children) {
				childNames.add(child.getNodeName());
			}
		}
		session.close();			
		return childNames;
	}

	/**
	 * Lists the section names of the node at the given path, taken from its sections set.
	 */
	public Set<String> sectionSet(String nodeName) {
		Session session = sessionFactory.openSession();
		RegisterNode node = getNode(session, nodeName);
		Set<String> sectionNames = new HashSet<String>();		
		if (node != null) {
			Set<RegisterSection> sections = node.getSections();
			for (RegisterSection section : sections) {
				sectionNames.add(section.getSectionName());
			}
		}
		session.close();			
		return sectionNames;
	}
	
	/**
	 * Lists the key names in one section; a missing node throws from getNode, while a missing
	 * section yields an empty set.
	 */
	public Set<String> keySet(String nodeName, String sectionName) {
		Session session = sessionFactory.openSession();
		RegisterSection section = getSection(session, nodeName, sectionName);
		Set<String> keyNames = new HashSet<String>();		
		if (section != null) {
			for (RegisterKey key : section.getKeys()) {
				keyNames.add(key.getName());
			}
		}
		session.close();			
		return keyNames;		
	}
	
	/**
	 * Returns null when the section is missing or no key's name equals keyName; the first match
	 * wins.
	 */
	protected RegisterKey getKey(Session session, String nodeName, String sectionName, String keyName) {
		RegisterKey key = null;
		RegisterSection section = getSection(session, nodeName, sectionName); 
		if (section != null) {
			for (RegisterKey k : section.getKeys()) {
				if (k.getName().equals(keyName)) {
					key = k;
					break;
				}
			}			
		}
		return key;
	}	
	
	protected RegisterSection getSection(Session session, String nodeName, String sectionName) {

		RegisterSection section = null;
		RegisterNode node = getNode(session, nodeName);
		if (node != null) {
			for (RegisterSection s : node.getSections()) {
				if (s.getSectionName().equals(sectionName)) {
					section = s;
					break;
				}
			}
		}
		return section;
	}	
	
	// Walks a dot-separated path; the first part is looked up among the root nodes (parentId 0)
	protected RegisterNode getNode(Session session, String name) {
		RegisterNode node = null;
		for (String namePart : name.split("\\.")) {			
			if (node == null) {
				node = (RegisterNode) session.createCriteria(RegisterNode.class)
						.add(Restrictions.eq("nodeName", namePart))
						.add(Restrictions.eq("parentId", 0))						
						.uniqueResult();									
			} else {
				RegisterNode childNode = null;
				// Later parts are matched among the previous node's children; with no break, the
				// last child carrying the name wins.
				for (RegisterNode child: node.getChildren()) {
					if (child.getNodeName().equals(namePart)) {
						childNode = child;
					}
				}
				node = childNode;
			}
			// Stops at the first missing part, so "a.b.c" with no "b" under "a" fails with the
			// full path in the message.
			if (node == null) {
				throw new IllegalArgumentException("Node '" + name + "' not found!");
			}
		}
		return node;		
	}
	
	protected RegisterNode createNode(Session session, String nodeName) {

		// For "a.b.c", lastDot is 3, parentName is "a.b" and finalName is "c"; for "a", lastDot is
		// -1 and finalName is the whole string.
		int lastDot = nodeName.lastIndexOf('.');
		// a name without dots is a root node (parent 0)
		String parentName = lastDot == -1 ? null : nodeName.substring(0, lastDot);
		String finalName = nodeName.substring(lastDot + 1);
		
		RegisterNode parent = parentName == null ? null : getNode(session, parentName);
		if (parent == null && parentName != null) {
			throw new IllegalArgumentException("Node '" + nodeName + "' don't have parent");
		}

		// A new id is one above the current maximum nodeId, e.g. a maximum of 41 yields 42.
		Integer nodeCount = (Integer) session.createQuery("select max(n.nodeId) from RegisterNode n")
		.uniqueResult();

		RegisterNode node = new RegisterNode();
		node.setNodeId(++nodeCount);
		node.setNodeName(finalName);
		node.setParent(parent);
		// Root nodes store parentId 0, which is what getNode queries for the first path part.
		node.setParentId(parent == null ? 0 : parent.getNodeId());
		node.setNodeGid(-1);
		
		session.save(node);
		
		return node;
	}
	
	protected RegisterSection createSection(Session session, RegisterNode node, String sectionName) {
		
		RegisterSection section = new RegisterSection();
		section.setSectionName(sectionName);
		
		// The section is attached only through the node's sections set, and the node is then
		// updated in the same session.
		node.getSections().add(section);
		session.update(node);
		
		return section;
	}

	// Expands references of the form %node.path:section:key% with the referenced key's value
	protected String resolve(Session session, String value) {
		String result = value;
		Pattern pattern = Pattern.compile("\\%([A-Za-z0-9\\.]+)\\:([A-Za-z0-9]+)\\:([^\\%]*)\\%");
		Matcher matcher = pattern.matcher(value);				
		// For "%app.db:conn:host%" the groups are node "app.db", section "conn" and key "host";
		// the key part may hold anything but '%'.
		while (matcher.find()) {
			String nodeName = matcher.group(1);
			String sectionName = matcher.group(2);
			String keyName = matcher.group(3);
			RegisterKey subKey = getKey(session, nodeName, sectionName, keyName);
			// A reference to a missing key stays in the result as literal text.
			if (subKey == null) continue;
			// The referenced value is resolved recursively first, so nested references expand
			// fully. Matching runs on the untouched input while replacements go into result, and
			// String.replace substitutes every occurrence of that exact reference.
			String subValue = resolve(session, subKey.getValue());
			result = result.replace(matcher.group(), subValue);
		}
		return result;
	}	
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
