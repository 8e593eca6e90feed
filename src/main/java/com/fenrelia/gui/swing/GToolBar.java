/*
 * Builds a toolbar of icon-only buttons from action descriptor paths looked up through the Gui's
 * action manager, all wired to one shared listener. The path constructor walks its arguments in
 * order: a bare "|" becomes a separator, a descriptor with children adds one button per child, and
 * any other descriptor adds one button. Each created action is kept under its descriptor path so
 * callers can fetch it later.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.ActionFactory;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.util.PathException;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JToolBar;

public class GToolBar extends JToolBar {
  private static final long serialVersionUID = 5579176150336938489L;

  /**
   * Keys are descriptor path strings; a path added twice keeps only the later action here, though
   * both buttons stay on the bar.
   */
  private Map<String, BaseAction> actions = new HashMap<String, BaseAction>();

  public GToolBar() {}

  public GToolBar(int orientation) {
    super(orientation);
  }

  public GToolBar(String name, int orientation) {
    super(name, orientation);
  }

  public GToolBar(String name) {
    super(name);
  }

  public GToolBar(Gui gui, ActionListener actionListener,
      String... actionDescriptorsPaths) {
    try {
      for (int i = 0; i < actionDescriptorsPaths.length; i++) {
        String path = actionDescriptorsPaths[i];
        if ("|".equals(path)) {
          addSeparator();
        } else {
          ActionDescriptor ad = gui.getActionManager().getActionDescriptor(
              path);
          if (ad.hasChildren()) {
            addButtonGroup(ad, gui, actionListener);
          } else {
            addButton(ad, gui, actionListener);
          }
        }
      }
    } catch (PathException e) {
      // A failed lookup aborts construction as an unchecked exception, so no toolbar is returned.
      throw new RuntimeException(e);
    }
  }

  private void addButtonGroup(ActionDescriptor ad, Gui gui,
      ActionListener actionListener) throws PathException {
    // Only one level is expanded: children become plain buttons even if they have children of
    // their own.
    for (ActionDescriptor child : ad.getChildren()) {
      addButton(child, gui, actionListener);
    }
  }

  private void addButton(ActionDescriptor ad, Gui gui,
      ActionListener actionListener) {
    try {
      BaseAction action = ActionFactory.getAction(ad, gui);
      GButton button = GBuilder.buildButton(action);
      // The button shows only its icon; the action's name is not drawn.
      button.setHideActionText(true);
      button.addActionListener(actionListener);
      actions.put(ad.getPath().toString(), action);
      add(button);
    } catch (PathException e) {
      throw new RuntimeException(e);
    }
  }

  public BaseAction getAction(String path) {
    return actions.get(path);
  }

  public Collection<BaseAction> getActions() {
    // Returns the map's live values view, in no guaranteed order.
    return actions.values();
  }
}
