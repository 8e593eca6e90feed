/*
 * Restarts a Java Web Start application by launching javaws on a JNLP file located relative to the
 * running application's codebase, then exiting the current JVM.
 */
package com.fenrelia.util;

import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

public class ApplicationRestartHelper {

	public static void webstartApplicationRestart(String jnlpFileName){
		try{
			BasicService bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
			// The JNLP name is resolved against the codebase, so a relative name such as
			// "app.jnlp" points next to the deployed jars.
			URL appURL = new URL(bs.getCodeBase(), jnlpFileName);
			Runtime.getRuntime().exec("javaws " + appURL.toString());
			// Reached only if the lookup and exec succeeded; on any exception the trace is printed
			// and the current process keeps running.
			System.exit(0);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static void javaApplicationRestart(){
		System.out.println("TRY TO RESTART APPLICATION");
	}
}
