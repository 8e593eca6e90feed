package com.fenrelia.client.gui;

import com.fenrelia.gui.Gui;

import java.util.Locale;

import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Main {
	private static final long serialVersionUID = 2944780198005120075L;

	private static final Log logger = LogFactory.getLog(Main.class);

	public static void main(String[] args) {
		// Fixes the default locale of the whole JVM before the context or any UI reads it.
		Locale.setDefault(Locale.ITALY);

		// look and feel: cercare di settare l'aspetto Plastic di JGoodies, altrimenti quello di sistema
		try {
		    // Plastic is used only if it is on the classpath; otherwise the system look and feel
		    // is tried, and if that fails too the default stays.
		    Class lafClass = java.lang.Class.forName("com.jgoodies.looks.plastic.PlasticLookAndFeel");
		    UIManager.setLookAndFeel(lafClass.getName());
		} catch (Exception e1) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e2) {
			}
		}

		try {
			// carica applicationContext con tutte le dipendenze
			AbstractApplicationContext context = new ClassPathXmlApplicationContext ( "classpath:META-INF/applicationContext.xml");
			// faccio chiudere la JVM correttamente se premo ctrl+C
			context.registerShutdownHook();
			
			// carico il gui manager
			Gui gui = (Gui)context.getBean("bosGui");
			
			// The shell runs on its own thread, and main returns after starting it.
			new Thread(gui).start();

		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();

			// A failure while loading the context ends the JVM with status -1.
			System.exit(-1);
		}
	}
}
