/*
 * Callback contract for objects given the Gui shell; ActionFactory calls it on actions
 * implementing it.
 */
package com.fenrelia.gui;

public interface GuiAware {

    void setGui(Gui gui);

}
