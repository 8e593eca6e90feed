package com.fenrelia.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;

import stubs.FileVersionService;

/**
 * The version check at start, against the version server's stand-in.
 */
public class VersionCheckerTest {

	private final List<ApplicationEvent> events = new ArrayList<ApplicationEvent>();

	@Test
	public void aNewerVersionIsPublishedTheSameIsNot() throws Exception {
		File file = File.createTempFile("versions", ".properties");
		assertEquals(0, check(file, "bos=1.0.0").size());
		assertEquals(0, check(file, "other=2.0.0").size());
		List<ApplicationEvent> published = check(file, "bos=1.2.0,UPGRADE_FORCED");
		assertEquals(1, published.size());
		VersionCheckEvent event = (VersionCheckEvent) published.get(0);
		assertEquals(Integer.valueOf(2), event.getUpgradeVersion().getMinorRelease());

		new VersionUpgradeListener().onApplicationEvent(event);
		assertTrue(!VersionUpgradeListener.isWebstartedApplication());
	}

	private List<ApplicationEvent> check(File file, String line) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(line + "\n");
		w.close();
		FileVersionService service = new FileVersionService();
		service.setFile(file);
		VersionChecker checker = new VersionChecker();
		checker.setVersion(new Version("bos", 1, 0, 0));
		checker.setVersionService(service);
		events.clear();
		checker.setApplicationEventPublisher(new ApplicationEventPublisher() {
			public void publishEvent(ApplicationEvent event) {
				events.add(event);
			}

			public void publishEvent(Object event) {
			}
		});
		checker.afterPropertiesSet();
		return new ArrayList<ApplicationEvent>(events);
	}
}
