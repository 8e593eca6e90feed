/*
 * Builds BaseAction instances from ActionDescriptors: a GenericAction when the descriptor names no
 * class, otherwise a reflectively created instance of the named class, then fills in name,
 * description, command, Spring context, roles, icon and Gui. Actions whose descriptor is shared
 * are cached by oid in a static map, later calls return the cached object, and getSharedAction
 * only reads that map. Display names may be message codes resolved through the Gui.
 */
package com.fenrelia.gui.actions;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.actions.stock.GenericAction;
import com.fenrelia.util.PathException;
import com.fenrelia.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

/**
 * Action factory.
 */
public class ActionFactory {

    private static final Log logger = LogFactory.getLog(ActionFactory.class);

    /**
     * Static map from descriptor oid to action, holding only shared actions, and common to every
     * Gui in the JVM.
     */
    private static Map<String, BaseAction> actionMap = new HashMap<String, BaseAction>();

    public static BaseAction getAction(ActionDescriptor d, Gui gui) {

        Assert.notNull(d, "ActionDescriptor must not be null");

        assert (d != null);

        BaseAction action = null;

        // Get cached shared action
        if (d.isShared()) {
            // A cached action is returned without reapplying any properties, so it keeps the Gui
            // and context it was first built with.
            action = actionMap.get(d.getOid());
        }

        if (action != null)
            return action;

        if (StringUtils.isBlank(d.getActionClass())) {

            action = new GenericAction();

        } else {

            Object instance = null;
            try {
                // The named class needs an accessible no-argument constructor; any reflection
                // failure is wrapped in a RuntimeException.
                Class<?> actionClass = Class.forName(d.getActionClass());
                instance = actionClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // The created instance must extend BaseAction, otherwise an IllegalStateException is
            // thrown.
            if (!(instance instanceof BaseAction))
                throw new IllegalStateException("Action class not instance of GenericAction");

            action = (BaseAction) instance;
        }

        action.setName(resolveDisplayName(d, gui));
        action.setShortDescription(d.getDescription());
        action.setActionCommand(d.getActionCommand());

        action.setApplicationContext(gui.getApplicationContext());
        action.setRoles(d.getRoles());

        if (d.getIconName() != null) {
            action.setIcon(gui.getGraphicResources().getSmallIcon(d.getIconName()));
        }

        // BaseAction implements GuiAware, so every action built here receives the Gui.
        if (action instanceof GuiAware) {
            ((GuiAware) action).setGui(gui);
        }

        // The action is cached only after it is fully configured, so later cache hits get a
        // finished action.
        if (d.isShared()) {
            actionMap.put(d.getOid(), action);
        }

        return action;
    }

    public static BaseAction getActionByCommand(String command, Gui gui) throws PathException, ActionException {

        ActionDescriptor d = gui.getActionDescriptorRegistry().getActionDescriptorByCommand(command);

        // A command with no registered descriptor becomes an ActionException naming the command.
        if (d != null)
            return getAction(d, gui);
        else
            throw new ActionException("Action not found for command " + command);
    }

    public static String resolveDisplayName(ActionDescriptor d, Gui gui) {

        // Starts from the descriptor name; a display name containing a message code is resolved
        // through the Gui, and if that lookup throws, the error is logged and the plain name is
        // kept.
        String displayName = d.getName();

        if (d.getDisplayName() != null) {

            if (Gui.containMessageCode(d.getDisplayName())) {
                try {
                    displayName = gui.getMessage(Gui.getMessageCode(d.getDisplayName()));
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            } else {
                displayName = d.getDisplayName();
            }

        }

        return displayName;
    }

    public static BaseAction getSharedAction(String oid) throws ActionException {

        // Only shared actions already built by getAction are present; otherwise
        // ActionNotFoundException is thrown.
        if (!actionMap.containsKey(oid)) {
            throw new ActionNotFoundException("ActionDescriptor oid " + oid + " not a shared action");
        }

        return actionMap.get(oid);
    }
}
