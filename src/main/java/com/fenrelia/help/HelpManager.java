/*
 * Loads a JavaHelp help set from a Spring resource once its properties are set, and builds a help
 * broker from it. The resource must be set first; until initialization runs, both getters return
 * null.
 */
package com.fenrelia.help;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

public class HelpManager implements InitializingBean {

	protected Resource helpSetResource;

	protected HelpSet helpSet;

	protected HelpBroker helpBroker;

	
	public void afterPropertiesSet() throws Exception {
		if (helpSetResource == null)
			throw new IllegalStateException("HelpSetResource must not be null");
		
		// The help set is read from the resource's URL, so a resource that cannot be resolved to a
		// URL fails initialization here.
		helpSet = new HelpSet(null, getHelpSetResource().getURL());
		helpBroker = helpSet.createHelpBroker();
	}

	public HelpSet getHelpSet() {
		return helpSet;
	}

	public HelpBroker getHelpBroker() {
		return helpBroker;
	}
	
	public Resource getHelpSetResource() {
		return helpSetResource;
	}

	public void setHelpSetResource(Resource helpSetResource) {
		this.helpSetResource = helpSetResource;
	}	

}
