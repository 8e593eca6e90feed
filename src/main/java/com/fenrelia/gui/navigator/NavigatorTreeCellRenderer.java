/*
 * Draws navigator tree cells, showing the item's own text and icon on top of the default renderer.
 */
package com.fenrelia.gui.navigator;

import com.fenrelia.gui.Gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a navigator item with its text and icon.
 */
public class NavigatorTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -1728342367541826330L;

    /**
     * Stored for subclasses; this class never reads it.
     */
    protected Gui gui;

    public NavigatorTreeCellRenderer(Gui gui) {
        this.gui = gui;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // Called first so that the selection, focus colors and default icon are set before any
        // override.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Other values keep the text and icon that the default renderer chose.
        if (value instanceof NavigatorItem) {
            NavigatorItem item = (NavigatorItem) value;
            setText(item.getText());
            setIcon(item.getIcon());
        }
        // The same label is reused for every cell, which is why every call sets it again.
        return this;
    }
}
