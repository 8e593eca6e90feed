/*
 * Listens for version check events and reinstalls a Java Web Start application when a newer
 * version is marked for a forced upgrade. It only acts when the upgrade version sorts above the
 * current one and its upgrade action is UPGRADE_FORCED. It also checks that the program was
 * started by Web Start, by looking up the BasicService. The reinstall resolves the JNLP file named
 * by jnlpRootName against the application's codebase.
 */
package com.fenrelia.version;

import java.net.URL;
import java.util.List;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * Specific {@link ApplicationListener} to use when dealing with Java Web Start applications.
 * <br/><br/>
 * When a {@link VersionCheckEvent} announces a newer version with a forced upgrade action, the application is
 * silently uninstalled, imported again and relaunched through javaws (no pop-up prompts to ask permission to the end-user)
 */
public class VersionUpgradeListener implements ApplicationListener {

	protected String jnlpRootName;
	protected List<String> jnlpComponentsName;

	public void onApplicationEvent(ApplicationEvent event) {
		// The raw ApplicationListener receives every event in the context, so all other event
		// types are ignored here.
		if (!(event instanceof VersionCheckEvent)) {
			return;
		}
		VersionCheckEvent versionEvent = (VersionCheckEvent) event;
		Version actualVersion = versionEvent.getActualVersion();
		Version upgradeVersion = versionEvent.getUpgradeVersion();
		// Repeats the strictly-newer test, so an event from any publisher must meet the same rule
		// before the forced action is honoured.
		if ((actualVersion.compareTo(upgradeVersion) < 0) && Version.UPGRADE_FORCED.equals(upgradeVersion.getUpgradeAction())) {
			System.out.println("UPGRADE FORCED !");
			upgradeApplication();
		}
	}

	public static boolean isWebstartedApplication() {
		try {
			// Outside Web Start the lookup throws UnavailableServiceException, which is reported
			// as false.
			BasicService basicService = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
			return basicService != null;
		} catch (UnavailableServiceException e) {
			return false;
		}
	}

	public void upgradeApplication() {
		if (isWebstartedApplication()) {
			upgradeWebstartApplication();
		}
	}

	private void upgradeWebstartApplication() {
		try {
			BasicService basicService = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
			URL codeBaseURL = basicService.getCodeBase();
			// A relative name such as main.jnlp is resolved against the codebase directory.
			URL jnlpURL = new URL(codeBaseURL, jnlpRootName);
			// Waits for the uninstall and then the import to finish, so a fresh copy is cached
			// before the relaunch.
			new ProcessBuilder("javaws", "-silent", "-uninstall", jnlpURL.toString()).start().waitFor();
			new ProcessBuilder("javaws", "-silent", "-import", jnlpURL.toString()).start().waitFor();
			// The relaunch is not awaited, because the current JVM exits right after starting it.
			new ProcessBuilder("javaws", jnlpURL.toString()).start();
			System.exit(0);
		} catch (Exception e) {
			// Any failure prints the stack trace and leaves the current application running.
			e.printStackTrace();
		}
	}

	public String getJnlpRootName() {
		return jnlpRootName;
	}

	public void setJnlpRootName(String jnlpRootName) {
		this.jnlpRootName = jnlpRootName;
	}

	public List<String> getJnlpComponentsName() {
		return jnlpComponentsName;
	}

	public void setJnlpComponentsName(List<String> jnlpComponentsName) {
		this.jnlpComponentsName = jnlpComponentsName;
	}

}
