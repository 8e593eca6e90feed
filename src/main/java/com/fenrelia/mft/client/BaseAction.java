package com.fenrelia.mft.client;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action of the client's windows, with its name, icon, tooltip and accelerator.
 */
public abstract class BaseAction extends AbstractAction {

    private static final long serialVersionUID = 5238740325151447214L;

    public BaseAction(String name, Icon icon) {
        super(name, icon);
    }

    /**
     * The tooltip and shortcut are stored under the standard Action keys, which Swing buttons and
     * menu items read when bound to this action.
     */
    public BaseAction(String name, Icon icon, String shortDescription, KeyStroke accelerator) {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, shortDescription);
        putValue(ACCELERATOR_KEY, accelerator);
    }
}
