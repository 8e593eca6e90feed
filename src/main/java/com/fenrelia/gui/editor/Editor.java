/*
 * Hosts a toolbar above a set of tabbed code editor panels inside an application window. The
 * window system must call setWindowObjects before initializeWindow, because the toolbar is built
 * from the stored Gui. Toolbar commands arrive at actionPerformed, where "document-new" adds a
 * fresh editor tab and selects it.
 */
package com.fenrelia.gui.editor;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class Editor extends JPanel
    implements WindowAware, ActionListener {        
    
    private static final long serialVersionUID = 3301596996122977330L;
    
    private Gui gui;
    
    private GToolBar toolbar;
    private GTabbedPane editorsTab;
    
    public void setWindowObjects(WindowDescriptor windowDescriptor,
            Object windowContainer, Gui gui) {
        this.gui = gui;
    }

    public void initializeWindow() {
        initComponents();
        layoutComponents();
    }

    public void disposeWindow() {
    }

    private void initComponents() {
        String[] paths = {
                "/document"
        };
        
        // This panel is passed in alongside the "/document" path, and the panel is the
        // ActionListener whose actionPerformed handles "document-new".
        toolbar = GBuilder.buildToolBar(gui, this, paths);
        editorsTab = GBuilder.buildTabbedPane();
    }
    
    private void layoutComponents() {                
        setLayout(new BorderLayout());
        
        add(toolbar, BorderLayout.NORTH);
        add(editorsTab, BorderLayout.CENTER);
    }
    
    public void actionPerformed(ActionEvent e) {
        if ("document-new".equals(e.getActionCommand())) {
            newDocument();
        }
    }
    
    private void newDocument() {
        // The title number is the tab count before the add, plus one. With two tabs open, the new
        // tab is called "Documento 3" and lands at index 2, which the next line selects.
        editorsTab.addTab("Documento " + (editorsTab.getTabCount() + 1), new CodeEditorPanel());
        editorsTab.setSelectedIndex(editorsTab.getTabCount() - 1);
    }
}
