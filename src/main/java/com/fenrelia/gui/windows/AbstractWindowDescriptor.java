/*
 * Holds the settings shared by window descriptors: identity, caption, icon, scope and a content
 * value with its type. Each is read and written through plain accessors.
 */
package com.fenrelia.gui.windows;

/**
 * Common base of the window descriptors.
 */
public abstract class AbstractWindowDescriptor implements WindowDescriptor {
	private static final long serialVersionUID = -2870426301964870412L;

	protected String oid;
	protected String name;
	protected String title;
	protected String iconName;
	/**
	 * Defaults come from constants of WindowDescriptor; the no-argument constructor keeps them and
	 * leaves every String and the content null.
	 */
	protected int scope = SCOPE_SINGLETON;
	protected int contentType = CONTENT_TYPE_CLASSNAME;
	/**
	 * Held as a plain Object; nothing in this class checks it against contentType.
	 */
	protected Object content;

	public AbstractWindowDescriptor() {
	}

	/**
	 * Sets everything except oid, which stays null until setOid is called.
	 */
	public AbstractWindowDescriptor(String name, String title, String iconName, int scope, int contentType, Object content) {
		this.name = name;
		this.title = title;
		this.iconName = iconName;
		this.scope = scope;
		this.contentType = contentType;
		this.content = content;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
