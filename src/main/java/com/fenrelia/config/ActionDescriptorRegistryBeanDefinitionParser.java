/*
 * Produces a bare ActionDescriptorRegistry bean definition and reads no attributes or children of
 * the element. The bean name comes from the element's id through the base parser. The registrar
 * parser depends on a bean named bosActionDescriptorRegistry, so that is the id this element
 * needs.
 */
package com.fenrelia.config;

import com.fenrelia.actions.ActionDescriptorRegistry;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * Action descriptor registry definition parser implementation. Parser an ActionDescriptorRegistry bean definition.
 * 
 */
public class ActionDescriptorRegistryBeanDefinitionParser extends
		AbstractBeanDefinitionParser {

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseActionDescriptorRegistry(e).getBeanDefinition();
	}

	/**
	 * Parser an ActionDescriptorRegistry bean definition
	 */
	protected static BeanDefinitionBuilder parseActionDescriptorRegistry(Element e) {
		// No properties are added, so the registry is created with its defaults.
		BeanDefinitionBuilder factory = BeanDefinitionBuilder
				.rootBeanDefinition(ActionDescriptorRegistry.class);

		return factory;
	}
}
