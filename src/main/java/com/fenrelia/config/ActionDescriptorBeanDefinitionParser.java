/*
 * Turns an action element into an ActionDescriptor bean definition. Each attribute that is present
 * becomes a property, and nested action elements are parsed recursively into a tree of child
 * descriptors. An attribute that is absent sets no property, so the bean keeps its own default.
 * parseActionDescriptor and buildRoleList are static so the registrar parser can reuse them for
 * its own children.
 */
package com.fenrelia.config;

import com.fenrelia.actions.ActionDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Action descriptor definition parser implementation. Parser an ActionDescriptor bean definition.
 * 
 */
public class ActionDescriptorBeanDefinitionParser extends
		AbstractBeanDefinitionParser {

	private static final String ATT_NAME = "name";
	private static final String ATT_REF = "ref";
	private static final String ATT_DISPLAY_NAME = "display-name";
	private static final String ATT_DESCRIPTION = "description";
	private static final String ATT_ICON = "icon";
	private static final String ATT_COMMAND = "command";
	private static final String ATT_SHARED = "shared";
	private static final String ATT_CLASS = "class";
	private static final String ATT_ROLES = "roles";

	@Override
	protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
		return parseActionDescriptor(e).getBeanDefinition();
	}

	/**
	 * Parser an ActionDescriptor bean definition
	 */
	protected static BeanDefinitionBuilder parseActionDescriptor(Element e) {
		BeanDefinitionBuilder factory = BeanDefinitionBuilder
				.rootBeanDefinition(ActionDescriptor.class);

		// Values are passed as raw strings, and Spring converts them to each property's type when
		// the bean is created. Some attributes map to differently named properties: ref to
		// reference, icon to iconName, command to actionCommand and class to actionClass.
		if (e.hasAttribute(ATT_NAME)) {
			factory.addPropertyValue("name", e.getAttribute(ATT_NAME));
		}
		if (e.hasAttribute(ATT_REF)) {
			factory.addPropertyValue("reference", e.getAttribute(ATT_REF));
		}

		if (e.hasAttribute(ATT_DISPLAY_NAME)) {
			factory.addPropertyValue("displayName",
					e.getAttribute(ATT_DISPLAY_NAME));
		}

		if (e.hasAttribute(ATT_DESCRIPTION)) {
			factory.addPropertyValue("description",
					e.getAttribute(ATT_DESCRIPTION));
		}

		if (e.hasAttribute(ATT_ICON)) {
			factory.addPropertyValue("iconName", e.getAttribute(ATT_ICON));
		}

		if (e.hasAttribute(ATT_COMMAND)) {
			factory.addPropertyValue("actionCommand", e.getAttribute(ATT_COMMAND));
		}

		if (e.hasAttribute(ATT_SHARED)) {
			factory.addPropertyValue("shared", e.getAttribute(ATT_SHARED));
		}

		if (e.hasAttribute(ATT_CLASS)) {
			factory.addPropertyValue("actionClass", e.getAttribute(ATT_CLASS));
		}

		// The roles attribute is split into a list of names rather than kept as one string.
		if (e.hasAttribute(ATT_ROLES)) {
			factory.addPropertyValue("roles",
					buildRoleList(e.getAttribute(ATT_ROLES)));
		}

		// Only direct children are returned, so deeper action elements are reached through the
		// recursive call. Each child becomes an inner bean definition inside a ManagedList, which
		// Spring resolves when the parent descriptor is created.
		List<Element> childActions = DomUtils.getChildElementsByTagName(e,
				Elements.ACTION_DESCRIPTOR);

		ManagedList actionDefinitions = new ManagedList();
		for (int i = 0; i < childActions.size(); i++) {
			actionDefinitions.add(parseActionDescriptor(childActions.get(i))
					.getBeanDefinition());
		}

		// children is always set, to an empty list when the element has no nested action elements.
		factory.addPropertyValue("children", actionDefinitions);

		return factory;
	}

	/**
	 * Build a role list from a string
	 * 
	 * @param roles the string containing the comma separed list of role
	 */
	protected static List<String> buildRoleList(String roles) {
		// StringTokenizer skips empty tokens, so "admin, user,,guest" yields ["admin", "user",
		// "guest"], and an empty string yields an empty list.
		ArrayList<String> roleList = new ArrayList<String>();
		
		StringTokenizer st = new StringTokenizer(roles, ",");
		while (st.hasMoreTokens())
		{
			roleList.add(st.nextToken().trim());
		}
		
		return roleList;
	}
}
