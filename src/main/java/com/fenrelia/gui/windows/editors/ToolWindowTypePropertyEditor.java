/*
 * Offers six tool window types as the string choices of a combo box property editor: docked,
 * extern, three floating variants and sliding. The constructor passes getTags to
 * setAvailableValues.
 */
package com.fenrelia.gui.windows.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import org.noos.xing.mydoggy.ToolWindowType;

public class ToolWindowTypePropertyEditor extends ComboBoxPropertyEditor {

    public ToolWindowTypePropertyEditor() {
        setAvailableValues(getTags());
    }

    public String[] getTags() {
        return new String[]{ToolWindowType.DOCKED.toString(), ToolWindowType.EXTERN.toString(),
                ToolWindowType.FLOATING.toString(), ToolWindowType.FLOATING_FREE.toString(),
                ToolWindowType.FLOATING_LIVE.toString(), ToolWindowType.SLIDING.toString()};
    }

}
