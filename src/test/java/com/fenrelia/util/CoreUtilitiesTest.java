package com.fenrelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.beans.meta.BeanMeta;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Paths, class path scanning and bean metadata.
 */
public class CoreUtilitiesTest {

	@Test
	public void pathsWalkUpToTheRootAndArePrefixesOnlyOfTheirDescendants() throws Exception {
		Path path = new Path("/bos/window");
		assertEquals("/bos", path.getParent().toString());
		assertEquals("/", path.getParent().getParent().toString());
		assertEquals(0, new Path("/").segmentCount());
		assertNull(new Path("/").getParent());

		assertTrue(new Path("/bos").isPrefixOf(path));
		assertTrue(new Path("/").isPrefixOf(path));
		assertFalse(new Path("/bos/win").isPrefixOf(path));
	}

	@Test
	public void resourcesOfAFolderWithASpaceAreListed() throws Exception {
		File dir = Files.createTempDirectory("con spazio").toFile();
		new File(dir, "a.txt").createNewFile();
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null);
		URL[] found = ResourceUtils.listResources(cl, new ResourceNameFilter() {
			public boolean accept(String resourceName) {
				return resourceName.endsWith("a.txt");
			}
		});
		assertEquals(1, found.length);
		cl.close();
	}

	public static class Bean {
		private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			String old = this.name;
			this.name = name;
			pcs.firePropertyChange("name", old, name);
		}

		public void addPropertyChangeListener(PropertyChangeListener l) {
			pcs.addPropertyChangeListener(l);
		}

		public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
			pcs.addPropertyChangeListener(propertyName, l);
		}

		public void removePropertyChangeListener(PropertyChangeListener l) {
			pcs.removePropertyChangeListener(l);
		}
	}

	@Test
	public void beanMetaAddsAListenerOfOneProperty() throws Exception {
		final List<String> changed = new ArrayList<String>();
		Bean bean = new Bean();
		new BeanMeta(Bean.class).addPropertyChangeListener(bean, "name", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				changed.add(e.getPropertyName());
			}
		});
		bean.setName("Rossi");
		assertEquals("[name]", changed.toString());
	}
}
