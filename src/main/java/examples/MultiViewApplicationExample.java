/*
 * Demonstrates three annotated views of different kinds in one application. startup() scans the
 * examples package and builds the main frame disabled. ready() shows and enables the frame, then
 * requests V1 (CONTENT), V2 (TOOL) and V3 (FRAME) from the view manager. The nested static panels
 * carry those @View declarations, and each holds only a label.
 */
package examples;

import com.fenrelia.gui.GuiApplication;
import com.fenrelia.gui.annotations.View;
import com.fenrelia.gui.annotations.ViewManager;
import com.fenrelia.gui.meta.ViewScope;
import com.fenrelia.gui.meta.ViewType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiViewApplicationExample extends GuiApplication {

    @ViewManager
    private JFrame mainFrame;

    @Override
    protected void startup() {
        this.getContext().getAnnotationCollector().collectAnnotations("examples");

        mainFrame = new JFrame("Multi View Application");
        // Disabled until ready() has shown the frame, so no input reaches it while startup is
        // still running.
        mainFrame.setEnabled(false);

        mainFrame.setSize(800, 600);
        mainFrame.setLayout(new BorderLayout());
        mainFrame.setPreferredSize(new Dimension(800, 600));
        // Window closing is routed to exit() rather than Swing's own close handling.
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

        // Centring runs before pack() using the 800x600 size set in startup(); pack() then resizes
        // to the 800x600 preferred size, so the frame stays centred.
        mainFrame.setLocationRelativeTo(null);
        mainFrame.pack();
        mainFrame.setVisible(true);
        mainFrame.setEnabled(true);

        this.getViewManager().showView("V1");
        this.getViewManager().showView("V2");

        // V3 is requested four times; unlike V1 and V2 it is declared with PROTOTYPE scope.
        this.getViewManager().showView("V3");
        this.getViewManager().showView("V3");

        this.getViewManager().showView("V3");
        this.getViewManager().showView("V3");
    }

    public static void main(String[] args) {
        GuiApplication.launch(MultiViewApplicationExample.class, args);
    }

    @View(name = "V1", type = ViewType.CONTENT, title = "View 1", icon = "brick")
    public static class ViewPanel1 extends JPanel {

        private static final long serialVersionUID = -3602599368163370469L;

        public ViewPanel1() {
            this.add(new JLabel("View 1"), BorderLayout.CENTER);
        }
    }

    @View(name = "V2", type = ViewType.TOOL, title = "View 2", icon = "brick")
    public static class ViewPanel2 extends JPanel {

        private static final long serialVersionUID = -3602599368163370469L;

        public ViewPanel2() {
            this.add(new JLabel("View 2"), BorderLayout.CENTER);
        }
    }

    @View(name = "V3", type = ViewType.FRAME, title = "View 3", icon = "brick", scope = ViewScope.PROTOTYPE)
    public static class ViewPanel3 extends JPanel {

        private static final long serialVersionUID = -3602599368163370469L;

        public ViewPanel3() {
            this.add(new JLabel("View 3"), BorderLayout.CENTER);
        }
    }
}
