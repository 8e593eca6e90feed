/*
 * JToggleButton subclass with no state or behavior of its own; each constructor forwards text,
 * icon, action and initial selected flag to the JToggleButton constructor taking the same
 * arguments.
 */
package com.fenrelia.gui.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class GToggleButton extends JToggleButton {
  private static final long serialVersionUID = -1743487902540179250L;

  public GToggleButton() {
    super();
  }

  /**
   * Text, icon and enabled state come from the Action and follow its later changes.
   */
  public GToggleButton(Action a) {
    super(a);
  }

  public GToggleButton(Icon icon, boolean selected) {
    super(icon, selected);
  }

  public GToggleButton(Icon icon) {
    super(icon);
  }

  public GToggleButton(String text, boolean selected) {
    super(text, selected);
  }

  public GToggleButton(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public GToggleButton(String text, Icon icon) {
    super(text, icon);
  }

  public GToggleButton(String text) {
    super(text);
  }
}
