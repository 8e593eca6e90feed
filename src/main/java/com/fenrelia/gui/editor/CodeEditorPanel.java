/*
 * Wraps one Swing editor pane in a scrolling panel and highlights the pane's content as Java
 * source.
 */
package com.fenrelia.gui.editor;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.syntaxkits.JavaSyntaxKit;

public class CodeEditorPanel extends JPanel {
    private static final long serialVersionUID = -9208558614453618498L;
    
    private JEditorPane codeEditor;
    private JScrollPane codeEditorScrollPane;

    public CodeEditorPanel() {        
        initComponents();
        layoutComponents();
    }
    
    private void initComponents() {
        // Registers the syntax kits so that the "text/java" content type set below selects the
        // Java kit. It runs again each time a panel is built.
        DefaultSyntaxKit.initKit();
        DefaultSyntaxKit.getConfig(JavaSyntaxKit.class).remove("Action.insert-date");
        
        codeEditor = new JEditorPane();
        codeEditorScrollPane = new JScrollPane(codeEditor);
        
        codeEditor.setContentType("text/java");        
    }
    
    private void layoutComponents() {                
        setLayout(new BorderLayout());
        
        add(codeEditorScrollPane, BorderLayout.CENTER);        
    }      
}
