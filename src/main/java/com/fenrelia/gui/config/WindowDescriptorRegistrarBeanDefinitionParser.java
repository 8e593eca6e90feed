/*
 * Builds a WindowDescriptorRegistrar bean definition from a window-registrar element. Its window
 * children and window-group children become nested inner bean definitions in two list properties.
 * It reuses the static parsing methods inherited from WindowDescriptorBeanDefinitionParser.
 */
package com.fenrelia.gui.config;

import com.fenrelia.gui.windows.WindowDescriptorRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public class WindowDescriptorRegistrarBeanDefinitionParser extends WindowDescriptorBeanDefinitionParser {

	private static final String ATTR_ID = "id";

	/**
	 * Prefix for ids generated for registrar elements that lack one.
	 */
	private static final String DEFAULT_PREFIX_NAME = "bosGuiWindowDescriptorRegistrar";

	/**
	 * Static counter shared by every parse in this class loader, so each generated id gets a
	 * distinct numeric suffix.
	 */
	private static int idCount = 0;

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseWindowDescriptorRegistrar(e).getBeanDefinition();
	}

	protected static BeanDefinitionBuilder parseWindowDescriptorRegistrar(Element e) {

		// The base parser reads the id attribute after parseInternal returns, so writing a
		// generated id into the DOM here names anonymous registrars
		// bosGuiWindowDescriptorRegistrar0, then bosGuiWindowDescriptorRegistrar1, and so on.
		if (!e.hasAttribute(ATTR_ID)) {
			e.setAttribute(ATTR_ID, DEFAULT_PREFIX_NAME + idCount++);
		}

		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(WindowDescriptorRegistrar.class);

		// Children are grouped by kind, not by document order: tool windows first, then content
		// windows, then internal frames. For example, content, tool, content yields tool, content,
		// content.
		List<Element> children = new ArrayList<Element>();
		children.addAll(DomUtils.getChildElementsByTagName(e, Elements.TOOL_WINDOW));
		children.addAll(DomUtils.getChildElementsByTagName(e, Elements.CONTENT_WINDOW));
		children.addAll(DomUtils.getChildElementsByTagName(e, Elements.INTERNAL_FRAME_WINDOW));
		ManagedList windowDescritors = new ManagedList();
		for (int i = 0; i < children.size(); i++) {
			Element child = children.get(i);
			// Each child goes through the local-name dispatch and becomes an inner bean definition
			// rather than a named bean.
			windowDescritors.add(parseWindowDescriptor(child).getBeanDefinition());
		}
		factory.addPropertyValue("windowDescriptors", windowDescritors);

		// Window groups are collected separately into their own list; with no window-group
		// children, the list is empty.
		children = new ArrayList<Element>();
		children.addAll(DomUtils.getChildElementsByTagName(e, Elements.WINDOW_GROUP));
		ManagedList windowGroupDescritors = new ManagedList();
		for (int i = 0; i < children.size(); i++) {
			Element child = children.get(i);
			windowGroupDescritors.add(parseWindowGroupDescriptor(child).getBeanDefinition());
		}
		factory.addPropertyValue("windowGroupDescriptors", windowGroupDescritors);

		return factory;
	}

}
