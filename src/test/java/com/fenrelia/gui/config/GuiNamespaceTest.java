/*
 * Parses an inline XML context that declares one content window with the gui namespace and checks
 * the scope the resulting window descriptor reports.
 */
package com.fenrelia.gui.config;

import static org.junit.Assert.assertEquals;

import com.fenrelia.gui.windows.WindowDescriptor;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;

/**
 * Windows declared with the gui namespace.
 */
public class GuiNamespaceTest {

	@Test
	public void aWindowMayBeDeclaredSingleton() {
		String xml = "<beans xmlns=\"http://www.springframework.org/schema/beans\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:gui=\"http://www.fenrelia.com/schema/gui\""
				+ " xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
				+ " http://www.fenrelia.com/schema/gui http://www.fenrelia.com/schema/gui/gui.xsd\">"
				+ "<gui:content-window id=\"w\" name=\"w\" scope=\"singleton\" content-type=\"classname\" content=\"javax.swing.JPanel\"/>"
				+ "</beans>";
		GenericXmlApplicationContext context = new GenericXmlApplicationContext(new ByteArrayResource(xml.getBytes()));
		// The scope attribute singleton is read back from the descriptor as the number 1.
		assertEquals(1, ((WindowDescriptor) context.getBean("w")).getScope());
		context.close();
	}
}
