/*
 * Builds the navigation window from three parts: a tree table of the actions under "/bos", a
 * command field for typing an action command, and a vertical toolbar. The toolbar's
 * "navigator-expand" and "navigator-collapse" commands open or close the whole tree.
 * Double-clicking a row, or pressing Enter in the field, sends the chosen action to the Gui's
 * action manager with this panel as the source. The window system must call setWindowObjects
 * before initializeWindow, because the build steps read the stored Gui.
 */
package com.fenrelia.gui.navigator;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.treetable.TreeTableModel;

public class Navigator extends GPanel 
    implements WindowAware, ActionListener {
    
    private static final long serialVersionUID = 3595316051887370324L;

    protected static final Log logger = LogFactory.getLog(Navigator.class);    
    
    /**
     * Path passed to the toolbar builder to produce the side toolbar.
     */
    public static final String NAVIGATOR_ACTION_DESCRIPTOR_PATH = "navigator-toolbar";
    
    protected Gui gui;
    protected Object windowContainer;
        
    protected JXTreeTable treeTable;
    protected TreeTableModel treeTableModel;
    
    protected GPanel fastPanel;
    protected GLabel fastLabel;
    protected GTextField fastField;
    
    protected GToolBar toolbar;
    
    public void setWindowObjects(WindowDescriptor windowDescriptor,
            Object windowContainer, Gui gui) {
        this.windowContainer = windowContainer;
        this.gui = gui;
    }

    public void initializeWindow() {
        // A failure in any build step is logged but not rethrown, so the later steps are skipped
        // and the window stays partly built.
        try {
            initComponents();
            localizeComponents();
            layoutComponents();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void disposeWindow() {
    }      
    
    protected void initComponents() throws Exception {
        toolbar = GBuilder.buildToolBar(gui, this, new String[] {Navigator.NAVIGATOR_ACTION_DESCRIPTOR_PATH});
        // Vertical, not floatable and without rollover, because the layout docks it on the west
        // edge.
        toolbar.setOrientation(SwingConstants.VERTICAL);
        toolbar.setFloatable(false);
        toolbar.setRollover(false);
        
        treeTable = new JXTreeTable();
        
        // The model builds the whole item tree at once from the "/bos" descriptor. It keeps only
        // the entries that the current user's roles allow.
        treeTableModel = new NavigatorModel(
                gui.getActionManager().getActionDescriptor("/bos"), gui);
        
        // The root item only groups the top-level entries, so it is hidden and its children appear
        // as the first rows.
        treeTable.setRootVisible(false);
        treeTable.setTreeTableModel(treeTableModel);              
        treeTable.setTreeCellRenderer(new NavigatorTreeCellRenderer(gui));        
        
        // Column 0 holds the item tree and column 1 the command. Both the width and the preferred
        // width are set so that the starting sizes hold.
        treeTable.getColumnModel().getColumn(0).setPreferredWidth(280);
        treeTable.getColumnModel().getColumn(0).setWidth(280);
        treeTable.getColumnModel().getColumn(1).setPreferredWidth(70);
        treeTable.getColumnModel().getColumn(1).setWidth(70);
        
        treeTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double click runs an action, and the click is ignored when no row is
                // selected.
                if (e.getClickCount() == 2) {
                    TreePath selectionPath = treeTable.getTreeSelectionModel().getSelectionPath();
                    if (selectionPath == null) {
                        return;
                    }
                    Object obj = selectionPath.getLastPathComponent();
                    // Every node the model returns is a NavigatorItem, so this cast holds for any
                    // selected row.
                    ActionDescriptor ad = ((NavigatorItem) obj).getActionDescriptor();                    
                    performAction(ad);
                }
            }            
        });           
        
        fastPanel = GBuilder.buildPanel();
        fastPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        
        fastField = GBuilder.buildTextField();
        fastField.setEditable(true);
        // This accelerator and the label's mnemonic below both use the C key to move focus into
        // this field.
        fastField.setFocusAccelerator('C');
        fastField.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                   performFastAction();
               }
           }
        });
        
        // Offers completions from the registered action commands. The false flag allows text that
        // matches none of them, so any command can still be typed.
        AutoCompleteDecorator.decorate(fastField,
                new ArrayList((gui.getActionDescriptorRegistry().getActionDescriptorCommands())), false);
        
        fastLabel = GBuilder.buildLabel("CMD:");
        fastLabel.setDisplayedMnemonic('C');
        fastLabel.setLabelFor(fastField);
        fastLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    }
    
    protected void localizeComponents() {        
    }
    
    protected void layoutComponents() {
        fastPanel.setLayout(new BorderLayout());
        fastPanel.add(fastLabel, BorderLayout.WEST);
        fastPanel.add(fastField, BorderLayout.CENTER);
        
        setLayout(new BorderLayout());        
        add(fastPanel, BorderLayout.NORTH);
        add(GBuilder.buildScrollPane(treeTable), BorderLayout.CENTER);
        add(toolbar, BorderLayout.WEST);
    }
    
    public void actionPerformed(ActionEvent e) {
        if ("navigator-expand".equals(e.getActionCommand())) {
            treeTable.expandAll();
        } else if ("navigator-collapse".equals(e.getActionCommand())) {
            treeTable.collapseAll();
        }
    }
    
    /**
     * Invokes the descriptor's action by its path string. Errors are logged and not passed to the
     * caller.
     */
    protected void performAction(ActionDescriptor d) {
        try {
            gui.getActionManager().invoke(d.getPath().toString(), this);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }    
    
    /**
     * Invokes the action looked up by its command and reports success, so the caller can tell
     * whether it ran. Failures are logged.
     */
    protected boolean performAction(String command) {
        try {
            gui.getActionManager().invokeByCommand(command, this);
            return true;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return false;
        }
    }   
    
    protected void performFastAction() {
        // Blank input is ignored, and nothing is sent to the action manager.
        if (StringUtils.isBlank(fastField.getText())) {
            return;
        }
        
        // Commands are sent in upper case, so typing "cli" invokes "CLI". The field is cleared
        // only on success, so a mistyped command stays in place for correction.
        String command = fastField.getText().toUpperCase();
        if (performAction(command)) {
            fastField.setText(null);
        }
    }
}
