package com.fenrelia.util.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrelia.DatabaseTestSupport;

import java.util.prefs.Preferences;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * java.util.prefs kept in the program's database across starts.
 */
public class PersistentPreferencesTest {

	@Test
	public void preferencesSurviveARestart() throws Exception {
		DatabaseTestSupport.newDatabase();

		ClassPathXmlApplicationContext context = start();
		Preferences banks = Preferences.userRoot().node("f24").node("banks");
		banks.put("BANCA1", "abi=01234;cab=05678");
		banks.put("BANCA2", "abi=09876;cab=05432");
		Preferences.systemRoot().node("f24").put("shared", "yes");
		context.close();

		context = start();
		Preferences f24 = Preferences.userRoot().node("f24");
		assertArrayEquals(new String[] { "banks" }, f24.childrenNames());
		assertEquals("abi=01234;cab=05678", f24.node("banks").get("BANCA1", null));
		assertEquals(2, f24.node("banks").keys().length);
		assertNull(f24.get("shared", null));
		assertEquals("yes", Preferences.systemRoot().node("f24").get("shared", null));

		f24.node("banks").remove("BANCA2");
		f24.node("banks").removeNode();
		assertEquals(0, Preferences.userRoot().node("f24").childrenNames().length);
		context.close();
	}

	private static ClassPathXmlApplicationContext start() {
		return DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-core.xml");
	}
}
