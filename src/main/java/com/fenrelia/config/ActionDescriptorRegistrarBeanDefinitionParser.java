/*
 * Builds an ActionDescriptorRegistrar bean definition from an action-registrar element. Each
 * direct action child is parsed with the inherited parseActionDescriptor, and the results are set
 * as the actionDescriptors list. The registrar is declared to depend on a bean named
 * bosActionDescriptorRegistry, so a bean with that exact name must exist before the registrar can
 * be created.
 */
package com.fenrelia.config;

import com.fenrelia.actions.ActionDescriptorRegistrar;

import java.util.List;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Action descriptor registrar definition parser implementation. Parser an ActionDescriptorRegistrar bean definition.
 * 
 */
public class ActionDescriptorRegistrarBeanDefinitionParser extends ActionDescriptorBeanDefinitionParser {
	private static final String DEFAULT_ACTION_DESCRIPTOR_REGISTRAR_PREFIX_NAME = "bosActionDescriptorRegistrar";

	/**
	 * This counter is static, so it is shared by every parser instance in the JVM. It starts at 0,
	 * so the first generated id is bosActionDescriptorRegistrar0.
	 */
	private static int idCount = 0;

	private static final String ATTR_ID = "id";

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseActionDescriptorRegistrar(e).getBeanDefinition();
	}

	/**
	 * Parser an ActionDescriptorRegistrar bean definition
	 */
	protected static BeanDefinitionBuilder parseActionDescriptorRegistrar(Element e) {
		// The base parser reads the bean name from the element's id attribute. Writing a generated
		// id into the DOM here lets registrars declared without an id still get a unique name.
		if (!e.hasAttribute(ATTR_ID)) {
			e.setAttribute(ATTR_ID, DEFAULT_ACTION_DESCRIPTOR_REGISTRAR_PREFIX_NAME + (idCount++));
		}
		BeanDefinitionBuilder factory = BeanDefinitionBuilder.rootBeanDefinition(ActionDescriptorRegistrar.class);
		factory.addDependsOn("bosActionDescriptorRegistry");
		
		List<Element> childActions = DomUtils.getChildElementsByTagName(e, Elements.ACTION_DESCRIPTOR);

		ManagedList actionDescriptors = new ManagedList();
		for (int i = 0; i < childActions.size(); i++) {
			actionDescriptors.add(parseActionDescriptor(childActions.get(i)).getBeanDefinition());
		}

		factory.addPropertyValue("actionDescriptors", actionDescriptors);

		return factory;
	}
}
