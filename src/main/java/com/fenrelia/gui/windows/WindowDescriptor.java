/*
 * Common data for a window: name, title, icon, scope and content.
 */
package com.fenrelia.gui.windows;

import com.fenrelia.om.model.IdentifiableObject;

public interface WindowDescriptor extends IdentifiableObject {

	/**
	 * Scope codes: 0 builds a new content each time, 1 shares a single one.
	 */
	public static final int SCOPE_PROTOTYPE = 0;
	public static final int SCOPE_SINGLETON = 1;
	
	/**
	 * Content type codes tell how getContent is read: as a class name (0), a bean id (1) or an
	 * instance (2).
	 */
	public static final int CONTENT_TYPE_CLASSNAME = 0;
	public static final int CONTENT_TYPE_BEANID = 1;
	public static final int CONTENT_TYPE_INSTANCE = 2;
	
	public String getName();
	public void setName(String id);

	public String getTitle();
	public void setTitle(String title);

	public String getIconName();
	public void setIconName(String iconName);

	public int getScope();

	public int getContentType();
	public void setContentType(int contentType);

	public Object getContent();
	public void setContent(Object content);
}
