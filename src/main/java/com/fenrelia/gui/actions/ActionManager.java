/*
 * Resolves action paths and commands to BaseAction objects through the Gui's
 * ActionDescriptorRegistry and ActionFactory, and invokes them. Each invoke builds an ActionEvent
 * carrying the action's command and runs actionPerformed on a new thread, so the call returns
 * before the action finishes.
 */
package com.fenrelia.gui.actions;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.util.PathException;

import java.awt.event.ActionEvent;

/**
 * Action Manager. If performing heavy tasks, launch a Worker Thread.
 */
public class ActionManager {

    private Gui gui;

    public ActionManager(Gui gui) {
        this.gui = gui;
    }

    public ActionDescriptor getActionDescriptor(String path) throws PathException {
        return gui.getActionDescriptorRegistry().getActionDescriptor(path);
    }

    public BaseAction getAction(String path) throws ActionException, PathException {
        return ActionFactory.getAction(getActionDescriptor(path), this.gui);
    }

    public BaseAction getActionByCommand(String command) throws ActionException, PathException {
        return ActionFactory.getActionByCommand(command, this.gui);
    }

    public BaseAction getSharedAction(String path) throws ActionException, PathException {
        // Maps the path to its descriptor oid and reads the shared cache, which succeeds only if
        // that action was already built as shared.
        return ActionFactory.getSharedAction(gui.getActionDescriptorRegistry().getActionDescriptorOid(path));
    }

    public void invoke(String path, final Object source) throws ActionException, PathException {
        BaseAction action = getAction(path);
        invoke(action, source);
    }

    public void invokeByCommand(String command, final Object source) throws ActionException, PathException {
        BaseAction action = getActionByCommand(command);
        invoke(action, source);
    }

    public void invoke(final BaseAction action, final Object source) throws ActionException, PathException {

        final ActionEvent e = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, action.getActionCommand());

        // One new thread per call; anything actionPerformed throws, including BaseAction's
        // SecurityException, ends that thread and never reaches the caller.
        Thread t = new Thread() {
            @Override
            public void run() {
                action.actionPerformed(e);
            }
        };

        t.start();
    }

}
