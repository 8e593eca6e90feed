/*
 * Abstract Swing action base that keeps name, descriptions, icon and command in AbstractAction's
 * key-value store, and adds a group, a role list, the Spring context and the Gui. actionPerformed
 * checks the current user's roles through SecuritySupport before calling the subclass's
 * doActionPerformed, and throws a SecurityException with a localized message when the check fails.
 * ActionFactory creates subclasses reflectively and then sets their properties.
 */
package com.fenrelia.gui.actions;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.sx.support.SecuritySupport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Super class for all actions.
 *
 * All actions MUST extend this class.
 */
public abstract class BaseAction extends AbstractAction implements ApplicationContextAware, GuiAware {

    private static final long serialVersionUID = -1575586609680475156L;

    protected ApplicationContext applicationContext;

    protected Gui gui;

    private String group;
    private List<String> roles;

    /**
     * Leaves gui null until setGui is called; the role list starts empty.
     */
    protected BaseAction() {
        this.roles = new ArrayList<String>();
    }

    public BaseAction(Gui gui, String name, Icon icon) {
        super(name, icon);
        this.gui = gui;
        this.roles = new ArrayList<String>();
    }

    public BaseAction(Gui gui, String name, Icon icon, String shortDescription) {
        this(gui, name, icon);
        setShortDescription(shortDescription);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The role list is passed as it is; ActionFactory replaces it with the descriptor's roles
        // via setRoles.
        if (!SecuritySupport.isUserInRoles(getRoles())) {
            // Building the message goes through gui, so if gui was never set this line throws
            // NullPointerException instead of the SecurityException.
            throw new SecurityException(gui.getMessage("com.fenrelia.gui.actions.UserNotInRolesException", this.getName()));
        }
        doActionPerformed(e);
    }

    protected abstract void doActionPerformed(ActionEvent e);

    /**
     * The getters cast the stored values, so a non-String stored under NAME by other code causes a
     * ClassCastException here.
     */
    public String getName() {
        return (String) getValue(AbstractAction.NAME);
    }

    public void setName(String name) {
        putValue(AbstractAction.NAME, name);
    }

    public String getShortDescription() {
        return (String) getValue(AbstractAction.SHORT_DESCRIPTION);
    }

    public void setShortDescription(String description) {
        putValue(AbstractAction.SHORT_DESCRIPTION, description);
    }

    public String getLongDescription() {
        return (String) getValue(AbstractAction.LONG_DESCRIPTION);
    }

    public void setLongDescription(String description) {
        putValue(AbstractAction.LONG_DESCRIPTION, description);
    }

    public Icon getIcon() {
        return (Icon) getValue(AbstractAction.SMALL_ICON);
    }

    public void setIcon(Icon icon) {
        putValue(AbstractAction.SMALL_ICON, icon);
    }

    public String getActionCommand() {
        return (String) getValue(AbstractAction.ACTION_COMMAND_KEY);
    }

    public void setActionCommand(String actionCommand) {
        putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommand);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<String> getRoles() {
        return roles;
    }

    /**
     * Stores the given list reference itself; later changes by the caller affect this action's
     * role check.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void setGui(Gui gui) {
        this.gui = gui;
    }

    public Gui getGui() {
        return gui;
    }

}
