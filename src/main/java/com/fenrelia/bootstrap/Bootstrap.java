/*
 * Runs once Spring has set this bean's properties: it collects the names of beans to preload, the
 * configured list plus every BootstrapBean in the context, fetches each from the
 * ApplicationContext in that order and hands BootstrapAware beans a shared BootstrapEvent whose
 * progress rises to 100. Registered BootstrapListeners hear of the start, of each bean before it
 * is fetched, and of the end; Bootstrap implements the listener interface to forward these calls
 * to them.
 */
package com.fenrelia.bootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Application bootstrap
 * 
 */
public class Bootstrap implements BootstrapListener,InitializingBean,ApplicationContextAware{
	
	private static final long serialVersionUID=2786399275449399128L;
	private static final Log logger=LogFactory.getLog(Bootstrap.class);
	
	private List<String> beanNames;
	private EventListenerList listeners=new EventListenerList();
	private ApplicationContext applicationContext;
	private String applicationName;
	/**
	 * Maps a command-line option name to the name of a LauncherDelegate bean; Launcher reads it.
	 */
	private Map<String,String> launcherDelegates=new HashMap<String,String>();

	/** 
	 * Constructs a Bootstrap.
	 */
	public Bootstrap(){
		beanNames=new ArrayList<String>();
	}

	/**
	 * Callback that supplies the owning factory to a bean instance
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException{
		this.applicationContext=applicationContext;
	}

	/**
	 * Bootstrap beans
	 */
	public void afterPropertiesSet() throws Exception{
		
		logger.info("Bootstrap predefined beans ...");
		// One event object is reused for every notification, so listeners see its progress change;
		// it is 0 at onBoot.
		BootstrapEvent evt=new BootstrapEvent(this);
		onBoot(evt);

		/* 
		 * Autodetect bootstrapped beans
		 */
		for(String beanName:applicationContext.getBeanNamesForType(BootstrapBean.class)){
			// Autodetected names are appended after the configured ones and duplicates are
			// skipped, so configured beans come first in their own order; the list given to
			// setPreloadBeanNames is modified in place.
			if(!beanNames.contains(beanName)){
				beanNames.add(beanName);
			}
		}
		
		if(beanNames!=null){

			int beanCount=beanNames.size();
			int beanIndex=0;

			/* 
			 * Preload beans 
			 */
			for(String beanName:beanNames){
				beanIndex++;
				// With 3 beans progress goes 33, 66, 100; the loop body runs only for a non-empty
				// list, so beanCount is never zero here.
				evt.setProgress(100*beanIndex/beanCount);
				onPreloadBean(evt,beanName);
				Object bean=applicationContext.getBean(beanName);
				if(bean instanceof BootstrapAware){
					try{
						((BootstrapAware)bean).onBootstrap(evt);
					}catch(BootstrapException ex){
						logger.error("Bootstrap error: "+ex.getMessage(),ex);
						// A BootstrapException ends the JVM with status -1; other exceptions from
						// onBootstrap propagate out of afterPropertiesSet.
						System.exit(-1);
					}
				}
			}

		}

		// onDone sees the last progress value: 100 if any bean was preloaded, otherwise 0.
		onDone(evt);
		
	}

	public void onBoot(BootstrapEvent event){
		for(BootstrapListener l:listeners.getListeners(BootstrapListener.class)){
			l.onBoot(event);
		}
	}

	public void onPreloadBean(BootstrapEvent event,String beanName){
		for(BootstrapListener l:listeners.getListeners(BootstrapListener.class)){
			l.onPreloadBean(event,beanName);
		}
	}

	public void onDone(BootstrapEvent event){
		for(BootstrapListener l:listeners.getListeners(BootstrapListener.class)){
			l.onDone(event);
		}
	}

	/**
	 * Return application name
	 */
	public String getApplicationName(){
		return applicationName;
	}

	/**
	 * Set application name
	 */
	public void setApplicationName(String applicationName){
		this.applicationName=applicationName;
	}

	/**
	 * Return application launcher delegate beans map : key - option name, value - spring bean name
	 */
	public Map<String,String> getLauncherDelegates(){
		return launcherDelegates;
	}

	/**
	 * Set application launcher delegate beans map : key - option name, value - spring bean name
	 */
	public void setLauncherDelegates(Map<String,String> launcherDelegates){
		this.launcherDelegates=launcherDelegates;
	}

	/**
	 * Set beans to preload
	 */
	public void setPreloadBeanNames(List<String> beanNames){
		this.beanNames=beanNames;
	}

	/**
	 * Return beans to preload
	 */
	public List<String> getPreloadBeanNames(){
		return beanNames;
	}

	/**
	 * Add bootstrap event listener
	 */
	public void setBootstrapListeners(List<BootstrapListener> bootstrapListeners){
		// Listeners are added to those already registered rather than replacing them; a null list
		// is ignored.
		if(bootstrapListeners!=null){
			for(BootstrapListener l:bootstrapListeners){
				listeners.add(BootstrapListener.class,l);
			}
		}
	}

}
