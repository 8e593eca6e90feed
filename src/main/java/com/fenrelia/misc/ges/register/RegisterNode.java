/*
 * Holds one node of the register tree as a serializable bean: its id and name, its parent's id and
 * object, and the sets of child nodes and sections that Register walks when it resolves paths.
 * Both sets start empty, so their getters return a non-null set until a setter replaces them.
 */
package com.fenrelia.misc.ges.register;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class RegisterNode implements Serializable {
	
	private static final long serialVersionUID = 3147421107186145800L;
	
	/**
	 * 0 marks a root node; Register.createNode assigns it and Register.getNode queries for it.
	 */
	protected Integer parentId;	
	protected Integer nodeId;	
	protected String nodeName;	
	/**
	 * Register.createNode sets this to -1 for new nodes.
	 */
	protected Integer nodeGid;	

	protected RegisterNode parent;

	/**
	 * Register.getNode matches path parts against the names in this set; Register.createNode sets
	 * parent and parentId on a new node but does not add it here.
	 */
	protected Set<RegisterNode> children = new HashSet<RegisterNode>();
	/**
	 * Register.createSection adds new sections here and then updates this node through the
	 * session.
	 */
	protected Set<RegisterSection> sections = new HashSet<RegisterSection>();
	
	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public Integer getNodeGid() {
		return nodeGid;
	}

	public void setNodeGid(Integer nodeGid) {
		this.nodeGid = nodeGid;
	}
	public RegisterNode getParent() {
		return parent;
	}
	public void setParent(RegisterNode parent) {
		this.parent = parent;
	}
	public Set<RegisterNode> getChildren() {
		return children;
	}
	public void setChildren(Set<RegisterNode> children) {
		this.children = children;
	}

	public Set<RegisterSection> getSections() {
		return sections;
	}

	public void setSections(Set<RegisterSection> sections) {
		this.sections = sections;
	}

}
