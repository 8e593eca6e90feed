/*
 * Builds bean definitions for window descriptors from tool-window, content-window,
 * internal-frame-window and window-group elements. parseWindowDescriptor(Element) dispatches on
 * the local name to a per-kind method. Each window kind first applies the shared attributes
 * through parseWindowDescriptor(Element, BeanDefinitionBuilder) and then adds its own. The static
 * methods return builders so that the registrar parser can nest the definitions as inner beans.
 * Attribute values pass through as strings, except scope and content type, which are mapped to
 * integer codes.
 */
package com.fenrelia.gui.config;

import com.fenrelia.gui.windows.ContentWindowDescriptor;
import com.fenrelia.gui.windows.InternalFrameWindowDescriptor;
import com.fenrelia.gui.windows.ToolWindowDescriptor;
import com.fenrelia.gui.windows.WindowGroupDescriptor;

import java.util.List;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public class WindowDescriptorBeanDefinitionParser extends AbstractBeanDefinitionParser {

	/**
	 * XML attribute names shared by the window element kinds, plus those specific to tool windows
	 * and internal frames.
	 */
	private static final String ATTR_NAME = "name";

	private static final String ATTR_ICON = "icon";

	private static final String ATTR_SCOPE = "scope";

	private static final String ATTR_TITLE = "title";

	private static final String ATTR_CONTENT_TYPE = "content-type";

	private static final String ATTR_CONTENT = "content";

	private static final String ATTR_ANCHOR = "anchor";

	private static final String ATTR_DOCK_LENGTH = "dock-length";

	private static final String ATTR_WIDTH = "width";

	private static final String ATTR_HEIGHT = "height";

	private static final String ATTR_RESIZABLE = "resizable";

	private static final String ATTR_CLOSABLE = "closable";

	private static final String ATTR_MAXIMIZABLE = "maximizable";

	private static final String ATTR_ICONIFIABLE = "iconifiable";

	/**
	 * Child element of a window-group whose text content is collected into the group's windows
	 * list.
	 */
	private static final String ELE_WINDOW = "window";

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseWindowDescriptor(e).getBeanDefinition();
	}

	protected static BeanDefinitionBuilder parseWindowDescriptor(Element e) {
		// Dispatch uses the local name, so the namespace prefix does not matter; for example,
		// tool-window goes to parseToolWindowDescriptor. Any other name throws
		// IllegalArgumentException.
		if (Elements.TOOL_WINDOW.equals(e.getLocalName()))
			return parseToolWindowDescriptor(e);
		else if (Elements.CONTENT_WINDOW.equals(e.getLocalName()))
			return parseContentWindowDescriptor(e);
		else if (Elements.INTERNAL_FRAME_WINDOW.equals(e.getLocalName()))
			return parseInternalFrameWindowDescriptor(e);
		else if (Elements.WINDOW_GROUP.equals(e.getLocalName()))
			return parseWindowGroupDescriptor(e);
		throw new IllegalArgumentException("Element not managed by " + WindowDescriptorBeanDefinitionParser.class.getSimpleName());
	}

	protected static BeanDefinitionBuilder parseToolWindowDescriptor(Element e) {
		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(ToolWindowDescriptor.class);
		parseWindowDescriptor(e, factory);
		// anchor and dock-length are optional and are added only when the attribute exists.
		if (e.hasAttribute(ATTR_ANCHOR)) {
			factory.addPropertyValue("anchor", e.getAttribute(ATTR_ANCHOR));
		}
		if (e.hasAttribute(ATTR_DOCK_LENGTH)) {
			factory.addPropertyValue("dockLength", e.getAttribute(ATTR_DOCK_LENGTH));
		}
		return factory;
	}

	protected static BeanDefinitionBuilder parseContentWindowDescriptor(Element e) {
		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(ContentWindowDescriptor.class);
		parseWindowDescriptor(e, factory);
		return factory;
	}

	protected static BeanDefinitionBuilder parseInternalFrameWindowDescriptor(Element e) {
		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(InternalFrameWindowDescriptor.class);
		parseWindowDescriptor(e, factory);
		// These six properties are added whether or not the attribute exists, and DOM getAttribute
		// returns an empty string for an absent one.
		factory.addPropertyValue("width", e.getAttribute(ATTR_WIDTH));
		factory.addPropertyValue("height", e.getAttribute(ATTR_HEIGHT));
		factory.addPropertyValue("resizable", e.getAttribute(ATTR_RESIZABLE));
		factory.addPropertyValue("closable", e.getAttribute(ATTR_CLOSABLE));
		factory.addPropertyValue("maximizable", e.getAttribute(ATTR_MAXIMIZABLE));
		factory.addPropertyValue("iconifiable", e.getAttribute(ATTR_ICONIFIABLE));
		return factory;
	}

	protected static void parseWindowDescriptor(Element e, BeanDefinitionBuilder factory) {
		factory.addPropertyValue("name", e.getAttribute(ATTR_NAME));
		// scope is required. A missing value or anything other than prototype, singleton or the
		// spelling sigleton throws IllegalArgumentException; for example, scope="singleton" stores
		// 1.
		String scope = e.getAttribute(ATTR_SCOPE);
		// scope codes: 0 = prototype, 1 = singleton
		if ("prototype".equals(scope))
			factory.addPropertyValue("scope", 0);
		else if ("singleton".equals(scope) || "sigleton".equals(scope))
			factory.addPropertyValue("scope", 1);
		else
			throw new IllegalArgumentException("Scope must be prototype or singleton");

		// content-type is optional. A missing attribute or any value other than beanid or
		// classname leaves contentType unset; for example, beanid stores 1.
		String contentType = e.getAttribute(ATTR_CONTENT_TYPE);
		// content type codes: 0 = class name, 1 = bean id
		if ("beanid".equals(contentType))
			factory.addPropertyValue("contentType", 1);
		else if ("classname".equals(contentType))
			factory.addPropertyValue("contentType", 0);

		// content is always set, and contentType says whether it is read as a class name or a bean
		// id.
		factory.addPropertyValue("content", e.getAttribute(ATTR_CONTENT));
		if (e.hasAttribute(ATTR_ICON)) {
			factory.addPropertyValue("iconName", e.getAttribute(ATTR_ICON));
		}
		if (e.hasAttribute(ATTR_TITLE)) {
			factory.addPropertyValue("title", e.getAttribute(ATTR_TITLE));
		}
	}

	protected static BeanDefinitionBuilder parseWindowGroupDescriptor(Element e) {

		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(WindowGroupDescriptor.class);
		factory.addPropertyValue("name", e.getAttribute(ATTR_NAME));

		// Only direct children named window are taken, in document order. For example, two window
		// children with texts a and b give windows [a, b], and no children gives an empty list.
		List<Element> children = DomUtils.getChildElementsByTagName(e, ELE_WINDOW);
		// ManagedList lets Spring resolve the list entries when it creates the bean.
		ManagedList windows = new ManagedList();
		for (int i = 0; i < children.size(); i++) {
			Element child = children.get(i);
			windows.add(child.getTextContent());
		}
		factory.addPropertyValue("windows", windows);

		return factory;
	}
}
