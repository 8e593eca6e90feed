/*
 * Binds each element name of the namespace to its parser when Spring calls init, before any
 * element is parsed. The names match the strings in Elements. Because action is registered too, a
 * top-level action element becomes a standalone descriptor bean.
 */
package com.fenrelia.config;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class NamespaceHandler extends NamespaceHandlerSupport {
	
	@Override
	public void init() {
		registerBeanDefinitionParser("bootstrap", new BootstrapBeanDefinitionParser());
		registerBeanDefinitionParser("system-properties-configurer", new SystemPropertiesConfigurerBeanDefinitionParser());
		registerBeanDefinitionParser("action-registry", new ActionDescriptorRegistryBeanDefinitionParser());
		registerBeanDefinitionParser("action-registrar", new ActionDescriptorRegistrarBeanDefinitionParser());
		registerBeanDefinitionParser("action", new ActionDescriptorBeanDefinitionParser());
	}
	
}
