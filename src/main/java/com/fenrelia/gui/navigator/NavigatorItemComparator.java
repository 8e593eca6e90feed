/*
 * Orders sibling items so that those whose descriptors have children come before the rest; within
 * each group it sorts by display text, case-sensitively. For example, a group "Zeta" precedes a
 * leaf "Alpha".
 */
package com.fenrelia.gui.navigator;

import com.fenrelia.actions.ActionDescriptor;

import java.util.Comparator;

public class NavigatorItemComparator implements Comparator<NavigatorItem> {

    public int compare(NavigatorItem n1, NavigatorItem n2) {
        ActionDescriptor ad1 = n1.getActionDescriptor();
        ActionDescriptor ad2 = n2.getActionDescriptor();

        if (ad1.hasChildren() && !ad2.hasChildren()) {
            return -1;
        } else if (!ad1.hasChildren() && ad2.hasChildren()) {
            return 1;
        } else {
            return n1.getText().compareTo(n2.getText());
        }
    }
}
