/*
 * Minimal GuiApplication that opens a main frame and then shows the tool view TP1, which
 * ToolPanel1 declares in this package. startup() scans the examples package for annotations and
 * builds the frame disabled; ready() then displays and enables the frame before asking the view
 * manager for TP1.
 */
package examples;

import com.fenrelia.gui.GuiApplication;
import com.fenrelia.gui.annotations.ViewManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class ActionApplicationExample extends GuiApplication {

    /**
     * Annotated for the framework's view manager; assigned in startup() and read in ready().
     */
    @ViewManager
    private JFrame mainFrame;

    @Override
    protected void startup() {
        this.getContext().getAnnotationCollector().collectAnnotations("examples");

        mainFrame = new JFrame("Multi View Application");
        // Stays disabled until ready() has shown it, so no input reaches it during startup.
        mainFrame.setEnabled(false);

        mainFrame.setSize(800, 600);
        mainFrame.setLayout(new BorderLayout());
        mainFrame.setPreferredSize(new Dimension(800, 600));
        // Closing the window calls exit() instead of letting Swing hide or dispose the frame.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        mainFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
    }

    @Override
    protected void ready() {

        mainFrame.setLocationRelativeTo(null);
        mainFrame.pack();
        mainFrame.setVisible(true);
        mainFrame.setEnabled(true);

        this.getViewManager().showView("TP1");
    }

    public static void main(String[] args) {
        GuiApplication.launch(ActionApplicationExample.class, args);
    }
}
