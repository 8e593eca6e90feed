package com.fenrelia.hrms.it.adempimenti.gui.F24;

import org.jdesktop.swingx.JXTable;

/**
 * Tabella delle righe di una sezione della delega.
 */
public class BeanTable extends JXTable {

    private static final long serialVersionUID = -4307735617447905861L;

    public BeanTable(BeanTableModel model) {
        super(model);
        // Makes the table stop editing and commit the cell when it loses focus, so a typed value
        // reaches the model before the form is read.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
}
