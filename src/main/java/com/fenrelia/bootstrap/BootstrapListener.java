/*
 * Callbacks Bootstrap makes when bootstrap starts, before each preloaded bean is fetched, and when
 * it ends.
 */
package com.fenrelia.bootstrap;

import java.util.EventListener;

public interface BootstrapListener extends EventListener{
	
	public void onBoot(BootstrapEvent event);

	public void onPreloadBean(BootstrapEvent event,String beanName);
	
	public void onDone(BootstrapEvent event);

}
