/*
 * Spring XML namespace handler that maps element local names to the parsers that build their bean
 * definitions.
 */
package com.fenrelia.gui.config;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class NamespaceHandler extends NamespaceHandlerSupport {

	/**
	 * Registers the bean definition parsers for the GUI configuration elements.
	 */
	@Override
	public void init() {
		registerBeanDefinitionParser(Elements.GUI, new GuiBeanDefinitionParser());
		// The three window kinds share one parser class, which picks the descriptor type from the
		// element's local name. window-group is not registered here and is parsed only as a child
		// of a window-registrar.
		registerBeanDefinitionParser(Elements.TOOL_WINDOW, new WindowDescriptorBeanDefinitionParser());
		registerBeanDefinitionParser(Elements.CONTENT_WINDOW, new WindowDescriptorBeanDefinitionParser());
		registerBeanDefinitionParser(Elements.INTERNAL_FRAME_WINDOW, new WindowDescriptorBeanDefinitionParser());
		registerBeanDefinitionParser(Elements.WINDOW_REGISTRAR, new WindowDescriptorRegistrarBeanDefinitionParser());
		registerBeanDefinitionParser(Elements.WINDOW_REGISTRY, new WindowDescriptorRegistryBeanDefinitionParser());
	}

}
