/*
 * Builds a panel whose widgets come from a SwiXML description and whose behaviour comes from a
 * Groovy script. Both are set as resources before Spring initializes the bean. afterPropertiesSet
 * runs a fixed sequence: compile and instantiate the script, render the XML against that instance,
 * place the result in the panel, then pass the instance through Spring-style callbacks.
 * initResources and localizeComponents are empty hooks for subclasses.
 */
package com.fenrelia.gui.groovy;

import com.fenrelia.gui.swing.GPanel;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;
import org.swixml.SwingEngine;

public class GroovyPanel extends GPanel implements InitializingBean, ApplicationContextAware {
    
    private static final long serialVersionUID = -7915888479381938708L;

    private static final Log logger = LogFactory.getLog(GroovyPanel.class);
    
    private ApplicationContext applicationContext;
    
    private Resource scriptResource;        
    private Resource xmlGuiResource;
    
    private Container content;
    private GroovyObject groovyObject;

    public GroovyPanel() {
        super();
    }

    /**
     * Spring calls this before afterPropertiesSet, so the context is already stored when
     * executeScript hands it on.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;        
    }

    public void afterPropertiesSet() throws Exception {
        initResources();
        initComponents();
        localizeComponents();
        layoutComponents();
        executeScript();
    }

    protected void initResources() {
    }

    @SuppressWarnings("unchecked")
    protected void initComponents() {                
        // Both resources are required. A missing one makes Assert throw IllegalArgumentException
        // before anything is parsed.
        Assert.notNull(scriptResource);
        Assert.notNull(xmlGuiResource);
        
        try {
            ClassLoader parentCL = getClass().getClassLoader();
            // Each panel gets its own Groovy class loader. It is parented to this class's loader
            // so that the script can see the application's classes.
            GroovyClassLoader scriptCL = new GroovyClassLoader(parentCL);
            Class clazz;
            try (Reader script = new InputStreamReader(scriptResource.getInputStream(), "UTF-8")) {
                // The resource's file name is passed as the file name for the compiled script
                // class.
                clazz = scriptCL.parseClass(script, scriptResource.getFilename());
            }
            groovyObject = (GroovyObject) clazz.newInstance();
            
            // The script instance is the engine's client, so the components rendered from the XML
            // are bound to it.
            SwingEngine swingEngine = new SwingEngine(groovyObject);
            try (Reader xml = new InputStreamReader(xmlGuiResource.getInputStream(), "UTF-8")) {
                content = swingEngine.render(xml);
            }
        } catch (Exception e) {
            // A failure in compiling, instantiating or rendering is only logged.
            // afterPropertiesSet then continues to layout with whatever fields were set.
            logger.error(e.getMessage(), e);
        }
    }

    protected void localizeComponents() {        
    }

    protected void layoutComponents() {        
        setLayout(new BorderLayout());
        add(content, BorderLayout.CENTER);
    }
    
    /**
     * Runs the optional lifecycle steps on the script object in a fixed order: context injection
     * when a context exists, then its own afterPropertiesSet, then run. An object implementing
     * none of these interfaces is left untouched.
     */
    protected void executeScript() throws Exception {
        if (applicationContext != null) {
            if (groovyObject instanceof ApplicationContextAware) {
                ((ApplicationContextAware) groovyObject).setApplicationContext(applicationContext);
            }
        }
        if (groovyObject instanceof InitializingBean) {
            ((InitializingBean) groovyObject).afterPropertiesSet();
        }
        if (groovyObject instanceof Runnable) {
            ((Runnable) groovyObject).run();
        }
    }

    public Resource getScriptResource() {
        return scriptResource;
    }

    public void setScriptResource(Resource scriptResource) {
        this.scriptResource = scriptResource;
    }

    public Resource getXmlGuiResource() {
        return xmlGuiResource;
    }

    public void setXmlGuiResource(Resource xmlGuiResource) {
        this.xmlGuiResource = xmlGuiResource;
    }
}
