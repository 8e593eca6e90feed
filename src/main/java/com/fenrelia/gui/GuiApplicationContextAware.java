/*
 * Callback contract for objects that receive the GuiApplicationContext through a setter.
 */
package com.fenrelia.gui;

public interface GuiApplicationContextAware {

    void setGuiApplicationContext(GuiApplicationContext guiApplicationContext);

}
