package com.fenrelia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The program's database in a new folder for a test, and contexts started over it.
 */
public class DatabaseTestSupport {

	/**
	 * Points the setting bos.db.file into a new folder.
	 * 
	 * @return the folder
	 */
	public static File newDatabase() throws IOException {
		File dir = Files.createTempDirectory("bos").toFile();
		// Later contexts in this JVM all read this property, so each call moves them to the new
		// folder. The database file is named "bos" inside it.
		System.setProperty("bos.db.file", new File(dir, "bos").getPath());
		return dir;
	}

	/**
	 * A started context of the given files, the settings resolved from the system properties.
	 */
	public static ClassPathXmlApplicationContext start(String... files) {
		// The context is created unrefreshed so the placeholder configurer is in place before
		// beans are built. With no locations set, it resolves ${...} from system properties such
		// as bos.db.file.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(files, false);
		context.addBeanFactoryPostProcessor(new PropertyPlaceholderConfigurer());
		context.refresh();
		return context;
	}
}
