/*
 * Turns a window-registry element into a root bean definition for WindowDescriptorRegistryImpl
 * that has no properties set. The element's attributes other than id, and all its children, are
 * ignored. The bean name comes from the id attribute, which the base parser reads.
 */
package com.fenrelia.gui.config;

import com.fenrelia.gui.windows.impl.WindowDescriptorRegistryImpl;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class WindowDescriptorRegistryBeanDefinitionParser extends AbstractBeanDefinitionParser {

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseWindowDescriptorRegistry(e).getBeanDefinition();
	}

	protected static BeanDefinitionBuilder parseWindowDescriptorRegistry(Element e) {
		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(WindowDescriptorRegistryImpl.class);
		return factory;
	}
}
