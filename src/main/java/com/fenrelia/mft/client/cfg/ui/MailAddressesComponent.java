/*
 * Provides an editable list of mail addresses with create, modify and remove buttons beside it.
 * The list is backed by a DefaultListModel that getAddresses copies out and setAddresses replaces.
 * Selection changes and setEnabled both run checkSelection, which enables modify and remove only
 * while the component is enabled and a row is selected. Each action opens a JOptionPane dialog
 * over the parent container, and an entered address is kept only when validateEmailAddress accepts
 * it.
 */
package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GList;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GScrollPane;
import com.fenrelia.mft.client.BaseAction;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Mail addresses component.
 *
 */
public class MailAddressesComponent extends GPanel implements ListSelectionListener {
    private static final long serialVersionUID = 4617181931070139822L;

    private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();

    /**
     * Holds the addresses in display order; every edit goes through this model, and getAddresses
     * reads it back.
     */
    private DefaultListModel addressesModel;

    // main config dialog
    private ConfigDialog configDialog;

    // action
    private Action CREATE_ACTION;
    /**
     * Built in initActions before initComponents, because the buttons are created from these
     * actions and checkSelection toggles them at the end of initComponents.
     */
    private Action MODIFY_ACTION;
    private Action REMOVE_ACTION;

    private GPanel componentPanel;
    private GList addressesField;
    private GScrollPane addressesPane;
    private GButton createButton;
    private GButton modifyButton;
    private GButton removeButton;

    /**
     * Mail addresses component constuctor.
     *
     * @param configDialog Configuration dialog.
     */
    public MailAddressesComponent(ConfigDialog configDialog) {
        this.configDialog = configDialog;
        initResources();
        // initActions must come before initComponents: the buttons wrap the actions, and the
        // checkSelection call inside initComponents sets MODIFY_ACTION and REMOVE_ACTION.
        initActions();
        initComponents();
        localizeComponents();
        layoutComponents();
    }

    // ------
    // -- reader methods
    // ------

    /**
     * Returns list of mail addesses.
     *
     * @return List of addresses
     */
    public List<String> getAddresses() {
        // Returns a new list on each call, so callers can change it without touching the model;
        // elements are converted with toString in display order.
        List<String> addresses = new ArrayList<String>();
        for (int i = 0; i < addressesModel.getSize(); i++) {
            addresses.add(addressesModel.get(i).toString());
        }
        return addresses;
    }

    /**
     * Set mail recipient list
     *
     * @param addresses
     *            List of addresses
     */
    public void setAddresses(List<String> addresses) {
        // The model is cleared first, so the call replaces rather than merges; a null argument
        // ends with an empty list and no selection.
        addressesModel.removeAllElements();
        if (addresses != null) {
            for (String address : addresses) {
                addressesModel.addElement(address);
            }
            // Selects the first entry, which through the selection listener enables modify and
            // remove when the component is enabled.
            addressesField.setSelectedIndex(0);
        } else {
            addressesField.clearSelection();
        }
    }

    // ------
    // -- listener methods
    // ------

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        // Every selection change re-evaluates which actions are allowed.
        checkSelection();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrelia.gui.swing.GPanel#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        // Called first so that isEnabled inside checkSelection already reports the new value.
        super.setEnabled(enabled);
        // Create needs no selection, so it follows the enabled flag alone.
        createButton.setEnabled(enabled);
        checkSelection();
        // The buttons are set directly as well as through their actions, by the same rule: enabled
        // and a row selected.
        modifyButton.setEnabled(enabled && !addressesField.isSelectionEmpty());
        removeButton.setEnabled(enabled && !addressesField.isSelectionEmpty());
    }

    // ------
    // -- private (initializators) methods
    // ------

    private void initResources() {
    }

    /*
     * Initialize action.
     */
    private void initActions() {
        // create action
        CREATE_ACTION = new BaseAction(configDialog.msg("component.mailaddresses.create.name"),
                gr.getSmallIcon("table-insert-row"), configDialog.msg("component.mailaddresses.create.short"), null) {
            private static final long serialVersionUID = 2280417613621367182L;

            public void actionPerformed(ActionEvent e) {
                // showInputDialog returns null on cancel, which validateEmailAddress rejects, so
                // cancelling adds nothing.
                String address = (String) JOptionPane.showInputDialog(getParent(),
                        configDialog.msg("component.mailaddresses.create.dialog.message"),
                        configDialog.msg("component.mailaddresses.create.dialog.title"), JOptionPane.PLAIN_MESSAGE,
                        gr.getSmallIcon("table-insert-row"), null, null);
                if (validateEmailAddress(address)) {
                    // Inserting at getSize appends to the end; nothing checks for duplicates, so
                    // the same address can be added twice.
                    addressesModel.insertElementAt(address, addressesModel.getSize());
                }
            }
        };

        // modify action
        MODIFY_ACTION = new BaseAction(configDialog.msg("component.mailaddresses.modify.name"),
                gr.getSmallIcon("table-select-row"), configDialog.msg("component.mailaddresses.modify.short"), null) {
            private static final long serialVersionUID = 2280417613621367182L;

            public void actionPerformed(ActionEvent e) {
                if (!addressesField.isSelectionEmpty()) {
                    // The index is captured before the dialog opens, so the edited text replaces
                    // the row that was selected when modify was pressed.
                    int selectedIndex = addressesField.getSelectedIndex();
                    String address = (String) addressesField.getSelectedValue();
                    // The current value is passed as the initial text so the user edits it rather
                    // than retyping it.
                    address = (String) JOptionPane.showInputDialog(getParent(),
                            configDialog.msg("component.mailaddresses.modify.dialog.message"),
                            configDialog.msg("component.mailaddresses.modify.dialog.title"),
                            JOptionPane.PLAIN_MESSAGE, gr.getSmallIcon("table-select-row"), null, address);
                    if ((address != null) && validateEmailAddress(address)) {
                        // A cancelled or rejected entry leaves the row unchanged.
                        addressesModel.setElementAt(address, selectedIndex);
                    }
                }
            }
        };

        // remove action
        REMOVE_ACTION = new BaseAction(configDialog.msg("component.mailaddresses.remove.name"),
                gr.getSmallIcon("table-delete-row"), configDialog.msg("component.mailaddresses.remove.short"), null) {
            private static final long serialVersionUID = 2280417613621367182L;

            public void actionPerformed(ActionEvent e) {
                if (!addressesField.isSelectionEmpty()) {
                    // The selected address is passed as a message argument so the confirmation
                    // text names it.
                    int option = JOptionPane.showConfirmDialog(getParent(), configDialog.msg(
                            "component.mailaddresses.remove.dialog.message",
                            new Object[] { addressesField.getSelectedValue() }),
                            configDialog.msg("component.mailaddresses.remove.dialog.title"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                            gr.getSmallIcon("table-delete-row"));
                    if (option == JOptionPane.YES_OPTION) {
                        // Removes whatever row is selected at confirm time; the resulting
                        // selection change updates the actions through valueChanged.
                        addressesModel.remove(addressesField.getSelectedIndex());
                    }
                }
            }
        };
    }

    /*
     * Initialize components.
     */
    private void initComponents() {
        componentPanel = GBuilder.buildPanel();
        addressesModel = new DefaultListModel();
        addressesField = GBuilder.buildList(addressesModel);
        // Listening on the selection model routes every selection change to valueChanged.
        addressesField.getSelectionModel().addListSelectionListener(this);
        addressesPane = GBuilder.buildScrollPane(addressesField);
        createButton = GBuilder.buildButton(CREATE_ACTION);
        createButton.setHideActionText(true);
        createButton.setPreferredSize(new Dimension(22, 22));
        modifyButton = GBuilder.buildButton(MODIFY_ACTION);
        modifyButton.setHideActionText(true);
        modifyButton.setPreferredSize(new Dimension(22, 22));
        removeButton = GBuilder.buildButton(REMOVE_ACTION);
        removeButton.setHideActionText(true);
        removeButton.setPreferredSize(new Dimension(22, 22));
        // The model is still empty here, so this starts modify and remove disabled.
        checkSelection();
    }

    /*
     * Localize components.
     */
    private void localizeComponents() {
    }

    /*
     * Layout components.
     */
    private void layoutComponents() {
        setLayout(new BorderLayout());
        // Column 1 takes all spare width for the list and column 3 holds the 22x22 buttons. The
        // list spans rows 1 to 5, so the three buttons stack beside it with 3dlu gaps between
        // them.
        FormLayout layout = new FormLayout("fill:0:grow, 3dlu, pref", // columns
                "pref, 3dlu, pref, 3dlu, pref"); // rows
        CellConstraints cc = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout, componentPanel);
        pb.add(addressesPane, cc.xywh(1, 1, 1, 5));
        pb.add(createButton, cc.xy(3, 1));
        pb.add(modifyButton, cc.xy(3, 3));
        pb.add(removeButton, cc.xy(3, 5));
        // The form panel sits in the CENTER of a BorderLayout so it fills this component.
        add(componentPanel, BorderLayout.CENTER);
    }

    // ------
    // -- utility methods
    // ------

    private boolean validateEmailAddress(String address) {
        // only checks that the address contains an '@'
        if ((address == null) || !address.contains("@")) {
            return false;
        }
        return true;
    }

    /*
     * Check selection and enable the modify and remove
     * actions only when an address is selected.
     */
    private void checkSelection() {
        // Checking isEnabled means a disabled component never enables modify or remove, even with
        // a row selected.
        if (addressesField.isSelectionEmpty() || !isEnabled()) {
            MODIFY_ACTION.setEnabled(false);
            REMOVE_ACTION.setEnabled(false);
        } else {
            MODIFY_ACTION.setEnabled(true);
            REMOVE_ACTION.setEnabled(true);
        }
    }

}
