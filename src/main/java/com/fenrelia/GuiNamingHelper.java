/*
 * Holds the default bean names under which the GUI shell, its resources, logger and managers are
 * registered, so code can refer to them by constant instead of by string literal.
 */
package com.fenrelia;

/**
 * Default bean names
 */
public interface GuiNamingHelper {

    static final String GUI = "bosGui";

    static final String RESOURCES = "bosGuiResources";

    static final String LOGGER = "bosGuiLogger";

    static final String ACTION_MANAGER = "bosGuiActionManager";

    static final String SHARED_ACTION_SUPPORT = "bosGuiSharedActionSupport";

    static final String WINDOW_MANAGER = "bosGuiWindowManager";

    static final String DESKTOP_MANAGER = "bosGuiDesktopManager";

    static final String MENU_MANAGER = "bosGuiMenuManager";

}
