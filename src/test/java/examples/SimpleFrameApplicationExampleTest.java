package examples;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import org.junit.Test;

public class SimpleFrameApplicationExampleTest {

	@Test
	public void opensAnEmptyFrame() throws Exception {
		SimpleFrameApplicationExample.main(new String[0]);
		JFrame frame = ExampleTestSupport.waitForFrame("Simple Frame Application");
		assertEquals(800, frame.getWidth());
		assertEquals(600, frame.getHeight());
		assertEquals(0, frame.getContentPane().getComponentCount());
		frame.dispose();
	}
}
