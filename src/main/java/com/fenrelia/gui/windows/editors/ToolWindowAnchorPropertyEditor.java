/*
 * Offers the four tool window anchors (bottom, left, right and top) as the string choices of a
 * combo box property editor, loading getTags into the available values when the editor is
 * constructed.
 */
package com.fenrelia.gui.windows.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import org.noos.xing.mydoggy.ToolWindowAnchor;

public class ToolWindowAnchorPropertyEditor extends ComboBoxPropertyEditor {

    public ToolWindowAnchorPropertyEditor() {
        setAvailableValues(getTags());
    }

    public String[] getTags() {
        return new String[]{ToolWindowAnchor.BOTTOM.toString(), ToolWindowAnchor.LEFT.toString(),
                ToolWindowAnchor.RIGHT.toString(), ToolWindowAnchor.TOP.toString()};
    }

}
