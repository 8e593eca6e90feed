/*
 * Builds a SystemPropertiesConfigurer bean definition from a system-properties-configurer element.
 * It copies the location and ignore-resource-not-found attributes as strings and generates an id
 * when none is given. The configurer then pushes the loaded properties into the JVM system
 * properties during its initialization.
 */
package com.fenrelia.config;

import com.fenrelia.context.SystemPropertiesConfigurer;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * System properties configurer definition parser implementation. Parser a
 * SystemPropertiesConfigurer bean definition
 * 
 */
public class SystemPropertiesConfigurerBeanDefinitionParser extends
		AbstractBeanDefinitionParser {

	private static final String DEFAULT_SYSTEM_PROPERTIES_CONFIGURER_PREFIX_NAME = "bosSystemPropertiesConfigurer";

	/**
	 * This counter is static and separate from the registrar parser's counter, so both sequences
	 * start at 0.
	 */
	private static int idCount = 0;

	private static final String ATTR_ID = "id";
	private static final String ATTR_LOCATION = "location";
	private static final String ATTR_IGNORE_RESOURCE_NOT_FOUND = "ignore-resource-not-found";

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {

		return parseSystemPropertiesConfigurer(e).getBeanDefinition();
	}

	/**
	 * Parser a SystemPropertiesCongigurer bean definition
	 * 
	 * @param e associated element
	 * @return the bean definition builer
	 */
	protected static BeanDefinitionBuilder parseSystemPropertiesConfigurer(
			Element e) {

		BeanDefinitionBuilder factory = BeanDefinitionBuilder
				.rootBeanDefinition(SystemPropertiesConfigurer.class);
		// The id is written back into the element so the base parser finds a name. For example,
		// two configurers without ids become bosSystemPropertiesConfigurer0 and
		// bosSystemPropertiesConfigurer1.
		if (!e.hasAttribute(ATTR_ID)) {
			e.setAttribute(ATTR_ID, DEFAULT_SYSTEM_PROPERTIES_CONFIGURER_PREFIX_NAME + (idCount++));
		}

		// Spring converts the location string to a Resource for
		// PropertiesLoaderSupport.setLocation. It likewise converts the ignore-resource-not-found
		// text to a boolean for setIgnoreResourceNotFound.
		if (e.hasAttribute(ATTR_LOCATION)) {
			factory.addPropertyValue("location", e.getAttribute(ATTR_LOCATION));
		}

		if (e.hasAttribute(ATTR_IGNORE_RESOURCE_NOT_FOUND)) {
			factory.addPropertyValue("ignoreResourceNotFound", e
					.getAttribute(ATTR_IGNORE_RESOURCE_NOT_FOUND));
		}

		return factory;
	}

}
