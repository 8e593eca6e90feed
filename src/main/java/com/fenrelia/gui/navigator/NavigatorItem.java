/*
 * Represents one node of the navigator tree, wrapping an action descriptor. The constructor
 * recursively builds the node's visible children, filtered by the user's roles and sorted with the
 * shared comparator. Display text and icon are resolved on first request and then cached.
 */
package com.fenrelia.gui.navigator;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.ActionFactory;
import com.fenrelia.sx.support.SecuritySupport;
import com.fenrelia.util.PathException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

public class NavigatorItem {

    private Gui gui;

    private String text;
    private Icon icon;

    /**
     * Fallback icon shared by all items. It is loaded from the "folder" icon by the first item
     * constructed.
     */
    private static Icon NO_ICON;
    private static final String NO_ICON_NAME = "folder";

    private ActionDescriptor ad;

    private static final NavigatorItemComparator nic = new NavigatorItemComparator();

    private List<NavigatorItem> children;

    public NavigatorItem(ActionDescriptor ad, Gui gui) throws PathException {
        this.gui = gui;

        // References are resolved first, so the children, text, icon and command all come from the
        // resolved descriptor.
        this.ad = gui.getActionDescriptorRegistry().resolveReference(ad);

        if (NavigatorItem.NO_ICON == null) {
            NavigatorItem.NO_ICON = gui.getGraphicResources().getSmallIcon(NavigatorItem.NO_ICON_NAME);
        }

        children = new ArrayList<NavigatorItem>();

        for (ActionDescriptor child : this.ad.getChildren()) {
            // A child outside the user's roles is dropped together with its whole subtree, because
            // its own constructor never runs.
            if (SecuritySupport.isUserInRoles(child.getRoles())) {
                children.add(new NavigatorItem(child, gui));
            }
        }

        // Sorting calls getText on the children, so their display names are resolved and cached
        // here during construction.
        Collections.sort(children, nic);
    }

    public ActionDescriptor getActionDescriptor() {
        return ad;
    }
    
    public String getText() {
        if (text == null) {
            text = ActionFactory.resolveDisplayName(ad, gui);
        }

        return text;
    }

    public Icon getIcon() {
        if (icon == null) {
            if (ad.getIconName() != null) {
                icon = gui.getGraphicResources().getSmallIcon(ad.getIconName());
            } else {
                icon = NavigatorItem.NO_ICON;
            }
        }

        return icon;
    }
    
    public String getCommand() {
    	return ad.getActionCommand();
    }

    public int getChildCount() {
        return children.size();
    }

    public NavigatorItem getChild(int index) {
        return children.get(index);
    }

    /**
     * Relies on List.indexOf with the identity equals that NavigatorItem inherits. It returns -1
     * for an item that is not a child.
     */
    public int getIndexOf(NavigatorItem child) {
        return children.indexOf(child);
    }
}
