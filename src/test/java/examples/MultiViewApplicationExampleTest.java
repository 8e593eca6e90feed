package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrelia.client.gui.ShellTestSupport;
import com.fenrelia.gui.view.impl.JDesktopManager;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.Test;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;

public class MultiViewApplicationExampleTest {

	@Test
	public void showsContentToolAndFrameViews() throws Exception {
		MultiViewApplicationExample.main(new String[0]);
		JFrame frame = ExampleTestSupport.waitForFrame("Multi View Application");
		MyDoggyToolWindowManager manager = ShellTestSupport.find(frame.getContentPane(), MyDoggyToolWindowManager.class).get(0);

		assertEquals("View 1", manager.getContentManager().getContent(0).getTitle());
		assertEquals("Desktop", manager.getContentManager().getContent(1).getTitle());
		ToolWindow tool = manager.getToolWindows()[0];
		assertEquals("View 2", tool.getTitle());
		assertTrue(tool.isVisible());

		JDesktopManager desktop = (JDesktopManager) manager.getContentManager().getContent(1).getComponent();
		JInternalFrame[] frames = desktop.getFrames();
		assertEquals(4, frames.length);
		for (JInternalFrame f : frames) {
			assertEquals("View 3", f.getTitle());
			assertEquals("View 3", ShellTestSupport.find(f.getContentPane(), JLabel.class).get(0).getText());
		}
		frame.dispose();
	}
}
