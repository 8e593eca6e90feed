package examples;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Waits for the frame an example program opens and reads its components.
 */
class ExampleTestSupport {

	static JFrame waitForFrame(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			final JFrame[] found = new JFrame[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			for (Frame f : Frame.getFrames()) {
				if (f instanceof JFrame && f.isShowing() && title.equals(f.getTitle()))
					found[0] = (JFrame) f;
			}
			if (found[0] != null)
				return found[0];
			Thread.sleep(100);
		}
		throw new AssertionError("no frame " + title);
	}

	static <T> List<T> find(Container c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				list.add(type.cast(child));
			if (child instanceof Container)
				list.addAll(find((Container) child, type));
		}
		return list;
	}
}
