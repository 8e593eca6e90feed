package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrelia.client.gui.ShellTestSupport;

import javax.swing.JFrame;

import org.junit.Test;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;

public class ActionApplicationExampleTest {

	@Test
	public void showsTheToolPanel() throws Exception {
		ActionApplicationExample.main(new String[0]);
		JFrame frame = ExampleTestSupport.waitForFrame("Multi View Application");
		MyDoggyToolWindowManager manager = ShellTestSupport.find(frame.getContentPane(), MyDoggyToolWindowManager.class).get(0);
		ToolWindow tool = manager.getToolWindow("TP1");
		assertEquals("Tool Panel 1", tool.getTitle());
		assertTrue(tool.isVisible());
		assertTrue(tool.getComponent() instanceof ToolPanel1);
		frame.dispose();
	}
}
