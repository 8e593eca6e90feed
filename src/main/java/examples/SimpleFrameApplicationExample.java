/*
 * Smallest GuiApplication: startup() builds an 800x600 frame that stays disabled, and ready()
 * centres, shows and enables it. No views or annotations are used, so the frame stays empty.
 */
package examples;

import com.fenrelia.gui.GuiApplication;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class SimpleFrameApplicationExample extends GuiApplication {

    private JFrame mainFrame;

    @Override
    protected void startup() {
        mainFrame = new JFrame("Simple Frame Application");
        mainFrame.setEnabled(false);

        mainFrame.setSize(800, 600);
        mainFrame.setLayout(new BorderLayout());
        mainFrame.setPreferredSize(new Dimension(800, 600));
        // Window closing goes through exit() rather than Swing's default close handling.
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

        // Centring uses the 800x600 size already set; pack() keeps that size because the preferred
        // size matches.
        mainFrame.setLocationRelativeTo(null);
        mainFrame.pack();
        mainFrame.setVisible(true);
        mainFrame.setEnabled(true);
    }

    public static void main(String[] args) {
        GuiApplication.launch(SimpleFrameApplicationExample.class, args);
    }
}
