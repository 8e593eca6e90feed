/*
 * Tool view registered under the name TP1, which ActionApplicationExample shows once its frame is
 * ready.
 */
package examples;

import com.fenrelia.gui.annotations.View;
import com.fenrelia.gui.meta.ViewType;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

@View(name = "TP1", type = ViewType.TOOL, title = "Tool Panel 1", icon = "brick")
public class ToolPanel1 extends JPanel {

    private static final long serialVersionUID = -5094053518441749502L;

    public ToolPanel1() {
        this.add(new JLabel("ToolPanel 1"), BorderLayout.CENTER);
    }
}
