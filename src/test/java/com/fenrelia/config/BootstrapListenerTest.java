/*
 * Builds a context from inline XML in which a bos:bootstrap element preloads two plain beans and
 * names a recording listener, then checks which calls the listener got and in what order. The
 * listener keeps each call as a string in a list, so one assertion on the list's printed form
 * checks both content and order.
 */
package com.fenrelia.config;

import static org.junit.Assert.assertEquals;

import com.fenrelia.bootstrap.BootstrapEvent;
import com.fenrelia.bootstrap.BootstrapListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;

/**
 * The listeners that bos:bootstrap names are told the bootstrap's progress.
 */
public class BootstrapListenerTest {

	public static class RecordingListener implements BootstrapListener {
		public final List<String> calls = new ArrayList<String>();

		public void onBoot(BootstrapEvent event) {
			calls.add("boot");
		}

		public void onPreloadBean(BootstrapEvent event, String beanName) {
			// Records the bean name with the event's progress; with two preloaded beans the test
			// expects 50 after the first and 100 after the second.
			calls.add(beanName + " " + event.getProgress());
		}

		public void onDone(BootstrapEvent event) {
			calls.add("done");
		}
	}

	public static class Preloaded {
	}

	@Test
	public void namedListenersFollowTheBootstrap() {
		// The listener is referenced by bean id, and the bootstrap beans are listed in the order
		// the test expects them reported.
		String xml = "<beans xmlns='http://www.springframework.org/schema/beans'"
				+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:bos='http://www.fenrelia.com/schema/bos'"
				+ " xsi:schemaLocation='http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
				+ " http://www.fenrelia.com/schema/bos http://www.fenrelia.com/schema/bos/bos.xsd'>"
				+ "<bean id='listener' class='" + RecordingListener.class.getName() + "'/>"
				+ "<bean id='first' class='" + Preloaded.class.getName() + "'/>"
				+ "<bean id='second' class='" + Preloaded.class.getName() + "'/>"
				+ "<bos:bootstrap id='bosBootstrap'><bos:bootstrap-bean name='first'/><bos:bootstrap-bean name='second'/>"
				+ "<bos:bootstrap-listener ref='listener'/></bos:bootstrap></beans>";
		// The test expects building the context to run the bootstrap, so the listener's calls are
		// all recorded when the constructor returns.
		GenericXmlApplicationContext context = new GenericXmlApplicationContext(new ByteArrayResource(xml.getBytes()));
		RecordingListener listener = context.getBean(RecordingListener.class);
		assertEquals("[boot, first 50, second 100, done]", listener.calls.toString());
		context.close();
	}
}
