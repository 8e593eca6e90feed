/*
 * Turns a gui XML element into a lazily initialised Spring root bean definition for Gui, copying
 * its attributes into bean properties and bean references. parseInternal delegates to the static
 * parseGui, which returns the builder rather than the definition so other parsers can reuse it.
 */
package com.fenrelia.gui.config;

import com.fenrelia.gui.Gui;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class GuiBeanDefinitionParser extends AbstractBeanDefinitionParser {

	/**
	 * XML attribute names read from the gui element.
	 */
	private static final String ATTR_CORE = "core";

	private static final String ATTR_ACTION_REGISTRY = "action-registry";

	private static final String ATTR_WINDOW_REGISTRY = "window-registry";

	private static final String ATTR_TITLE = "title";

	private static final String ATTR_WIDTH = "width";

	private static final String ATTR_HEIGHT = "height";

	private static final String ATTR_MENUBAR_PATHS = "menubar-paths";

	private static final String ATTR_TOOLBAR_PATHS = "toolbar-paths";

	private static final String ATTR_INITIAL_WINDOW_GROUP = "initial-window-group";

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseGui(e).getBeanDefinition();
	}

	protected static BeanDefinitionBuilder parseGui(Element e) {

		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(Gui.class);
		// The container must create the bean named bosBootstrap before this one, so that bean has
		// to exist in the same context.
		factory.addDependsOn("bosBootstrap");
		// These three references are added whether or not their attributes are present, so the
		// element is expected to name each referenced bean.
		factory.addPropertyReference("core", e.getAttribute(ATTR_CORE));
		// Lazy init delays creating the Gui until it is first requested, instead of at context
		// refresh.
		factory.setLazyInit(true);
		factory.addPropertyReference("actionDescriptorRegistry", e.getAttribute(ATTR_ACTION_REGISTRY));
		factory.addPropertyReference("windowDescriptorRegistry", e.getAttribute(ATTR_WINDOW_REGISTRY));

		// Optional attributes are set only when present, so absent ones add no property. Values
		// stay strings, and Spring converts them to the setter types; for example, width="800"
		// becomes 800 if the setter takes an int.
		if (e.hasAttribute(ATTR_TITLE)) {
			factory.addPropertyValue("title", e.getAttribute(ATTR_TITLE));
		}
		if (e.hasAttribute(ATTR_WIDTH)) {
			factory.addPropertyValue("width", e.getAttribute(ATTR_WIDTH));
		}
		if (e.hasAttribute(ATTR_HEIGHT)) {
			factory.addPropertyValue("height", e.getAttribute(ATTR_HEIGHT));
		}
		if (e.hasAttribute(ATTR_MENUBAR_PATHS)) {
			factory.addPropertyValue("menuBarPaths", e.getAttribute(ATTR_MENUBAR_PATHS));
		}
		if (e.hasAttribute(ATTR_TOOLBAR_PATHS)) {
			factory.addPropertyValue("toolBarPaths", e.getAttribute(ATTR_TOOLBAR_PATHS));
		}
		if (e.hasAttribute(ATTR_INITIAL_WINDOW_GROUP)) {
			factory.addPropertyValue("initialWindowGroup", e.getAttribute(ATTR_INITIAL_WINDOW_GROUP));
		}

		return factory;

	}

}
