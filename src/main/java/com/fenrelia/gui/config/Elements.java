/*
 * Local names of the XML configuration elements, kept as constants so that the namespace handler
 * and the parsers match elements by the same strings.
 */
package com.fenrelia.gui.config;

public interface Elements {

	final String GUI = "gui";

	final String RESOURCES = "resources";

	final String THEME = "theme";

	final String ICON = "icon";

	final String TOOL_WINDOW = "tool-window";

	final String CONTENT_WINDOW = "content-window";

	final String INTERNAL_FRAME_WINDOW = "internal-frame-window";

	final String WINDOW_GROUP = "window-group";

	final String WINDOW_REGISTRAR = "window-registrar";

	final String WINDOW_REGISTRY = "window-registry";

}
