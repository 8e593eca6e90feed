package examples;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Waits for the frame an example program opens.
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
}
