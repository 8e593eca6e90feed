/*
 * Converts a bootstrap element into a Bootstrap bean definition. It copies the optional
 * application-name attribute, then reads three kinds of direct children. Launcher-delegate
 * children become a name-to-ref map, bootstrap-bean children become a list of names, and
 * bootstrap-listener children become bean references. The three collection properties are always
 * set, even when empty.
 */
package com.fenrelia.config;

import com.fenrelia.bootstrap.Bootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Bootstrap definition parser implementation.
 * Parser an bootstrap element.
 *
 */
public class BootstrapBeanDefinitionParser extends AbstractBeanDefinitionParser {
    private static final String ATT_NAME = "name";
    private static final String ATT_REF = "ref";
    private static final String APPLICATION_NAME = "application-name";

    @Override
    protected AbstractBeanDefinition parseInternal(Element e, ParserContext ctx) {
        return parseBootstrapDescriptor(e).getBeanDefinition();
    }

    /**
     * Parser an Bootstrap bean definition
     */
    protected static BeanDefinitionBuilder parseBootstrapDescriptor(Element e) {
        BeanDefinitionBuilder factory = BeanDefinitionBuilder
                .rootBeanDefinition(Bootstrap.class);
        
        if (e.hasAttribute(APPLICATION_NAME)) {
        	factory.addPropertyValue("applicationName", e.getAttribute(APPLICATION_NAME));
        }
        
		List<Element> childrens = DomUtils.getChildElementsByTagName(e, Elements.LAUNCHER_DELEGATE);
				
		Map<String, String> delegates = new HashMap<String, String>();
		for (int i=0;i<childrens.size();i++){
			// Keys are the name attributes, so a repeated name keeps the last ref. Values are
			// stored as plain bean-name strings, and Spring does not resolve or check them here.
			delegates.put(childrens.get(i).getAttribute(ATT_NAME),childrens.get(i).getAttribute(ATT_REF));
		}
		factory.addPropertyValue("launcherDelegates", delegates);
		
		childrens = DomUtils.getChildElementsByTagName(e, Elements.BOOTSTRAP_BEAN);
				
		ArrayList<String> bootstrapBeans = new ArrayList<String>();
		for (int i=0;i<childrens.size();i++){
			// Only the names are collected, and nothing in this parser looks these beans up.
			bootstrapBeans.add(childrens.get(i).getAttribute(ATT_NAME));
		}
		factory.addPropertyValue("preloadBeanNames", bootstrapBeans);
		
		childrens = DomUtils.getChildElementsByTagName(e, Elements.BOOTSTRAP_LISTENER);
		
		ManagedList listeners = new ManagedList();
		for (int i=0;i<childrens.size();i++){
			// A RuntimeBeanReference makes Spring resolve each listener to the referenced bean
			// when Bootstrap is created. Creation fails if no bean has that name.
			listeners.add(new RuntimeBeanReference(childrens.get(i).getAttribute(ATT_REF)));
		}
		factory.addPropertyValue("bootstrapListeners", listeners);
		
        return factory;
    }

}
