/*
 * Builds the generic tab of the configuration dialog. The tab holds language, working directory,
 * configuration import, autostart, logging level, file logging, tray and start-iconified settings,
 * laid out in a JGoodies form. The constructor runs a fixed pipeline: it creates the actions, then
 * the components built from them, then the localized texts and separators, then the layout that
 * places them, and finally the logging-level items. restore copies a Configuration into the
 * widgets and save writes the widgets back, so the widgets hold the edited state between those two
 * calls. The import action does not wait for save; it replaces the running configuration at once
 * through the dialog and the application's Main instance.
 */
package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.mft.client.BaseAction;
import com.fenrelia.mft.client.Main;
import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.ConfigurationManager;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generic configuration panel. This panel includes language, working directory, logging and GUI preferences.
 */
public class GenericPanel extends ConfigPanelAdapter {
    private static final long serialVersionUID = 8166992688752773822L;

    /**
     * Shared by all instances; used only by the import action, which logs a failed import
     * alongside the error dialog.
     */
    private static final Log logger = LogFactory.getLog(GenericPanel.class);

    /**
     * Icon source for the three actions; each panel instance asks the factory once, when it is
     * created.
     */
    private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();

    /**
     * Localized tab title; it stays null until localizeComponents runs in the constructor, after
     * which getTabName returns it.
     */
    private String tabName;

    // action
    private Action SWITCH_LOCALE_ACTION;
    /**
     * The actions are created in initActions before the buttons that use them, because each button
     * takes its label, icon and tooltip from its action.
     */
    private Action WORK_DIRECTORY_ACTION;
    private Action IMPORT_CONFIGURATION_ACTION;

    /**
     * The three separators are created in localizeComponents rather than initComponents because
     * their titles are localized texts; layoutComponents needs them to be non-null.
     */
    private JComponent basicSeparator;
    private GLabel languageLabel;
    private GComboBox languageField;
    private GButton languageSwitchButton;
    private GLabel workingDirectoryLabel;
    private GTextField workingDirectoryField;
    private GButton workingDirectoryButton;
    private GLabel importConfigurationLabel;
    private GButton importConfigurationButton;
    private GLabel autostartLabel;
    private GCheckBox autostartField;
    private JComponent loggingSeparator;
    private GLabel loggingLevelLabel;
    private GComboBox loggingLevelField;
    private GLabel fileLoggingLabel;
    private GCheckBox fileLoggingField;
    private JComponent guiSeparator;
    private GLabel enableTrayLabel;
    private GCheckBox enableTrayField;
    private GLabel startIconifiedLabel;
    private GCheckBox startIconifiedField;

    /**
     * Generic panel constuctor.
     *
     * @param configDialog Configuration dialog object.
     */
    public GenericPanel(ConfigDialog configDialog) {
        super(configDialog);
        // Order matters here. The buttons in initComponents are built from these actions, and
        // localizeComponents sets texts on those components and creates the separators.
        // layoutComponents then places the separators, and populateComponents fills the combo
        // boxes last.
        initActions();
        initComponents();
        localizeComponents();
        layoutComponents();
        populateComponents();
    }

    // ------
    // -- reader methods
    // ------

    /*
     * (non-Javadoc)
     *
     * @see com.fenrelia.mft.client.cfg.ui.ConfigPanelAdapter#getTabName()
     */
    public String getTabName() {
        return tabName;
    }

    // ------
    // -- configuration methods
    // ------

    /*
     * (non-Javadoc)
     *
     * @see com.fenrelia.mft.client.cfg.ui.ConfigPanelAdapter#restore(com.fenrelia.mft.client.cfg.Configuration)
     */
    public void restore(Configuration cfg) {
        // Overwrites every shown setting with the values of the given configuration, so any
        // unsaved edits on screen are replaced.
        workingDirectoryField.setText(cfg.getWorkingDirectory());
        autostartField.setSelected(cfg.isAutostart());
        // A null level leaves the current combo selection untouched rather than clearing it, so
        // save still has an item to write.
        if (cfg.getLoggingLevel() != null) {
            loggingLevelField.setSelectedItem(cfg.getLoggingLevel());
        }
        fileLoggingField.setSelected(cfg.isLoggingToFile());
        enableTrayField.setSelected(cfg.isEnableTray());
        startIconifiedField.setSelected(cfg.isStartIconified());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrelia.mft.client.cfg.ui.ConfigPanelAdapter#save(com.fenrelia.mft.client.cfg.Configuration)
     */
    public void save(Configuration cfg) {
        cfg.setWorkingDirectory(workingDirectoryField.getText());
        cfg.setAutostart(autostartField.isSelected());
        // Needs a selected item, because a null from getSelectedItem would make toString throw.
        // The value stored is the level text as added in populateComponents, e.g. "warn".
        cfg.setLoggingLevel(loggingLevelField.getSelectedItem().toString());
        cfg.setLoggingToFile(fileLoggingField.isSelected());
        cfg.setEnableTray(enableTrayField.isSelected());
        cfg.setStartIconified(startIconifiedField.isSelected());
    }

    // ------
    // -- private (initializators) methods
    // ------

    /*
     * Initialize action.
     */
    private void initActions() {
        // Captured so the anonymous actions below can use the panel as the parent of their
        // dialogs; inside them, this refers to the action itself.
        final GPanel panel = this;
        // switch locale action
        SWITCH_LOCALE_ACTION = new BaseAction(getConfigDialog().msg("config.generic.languageSwitch.name"),
                gr.getSmallIcon("refresh"), getConfigDialog().msg("config.generic.languageSwitch.short"), null) {
            private static final long serialVersionUID = -8564362802955558130L;

            public void actionPerformed(ActionEvent e) {
                if (languageField.getSelectedItem() != null) {
                }
            }
        };

        // working directory search action
        WORK_DIRECTORY_ACTION = new BaseAction(getConfigDialog().msg("config.generic.workDirectorySearch.name"),
                gr.getSmallIcon("user-home"), getConfigDialog().msg("config.generic.workDirectorySearch.short"), null) {
            private static final long serialVersionUID = -5422585263545701987L;

            public void actionPerformed(ActionEvent e) {
                // A new chooser is made on each click, so no earlier navigation carries over apart
                // from the starting path set below.
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(getConfigDialog().msg("config.generic.workDirectoryDialog.title"));
                fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                // choose only directory
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // set selected directory to select directory
                if (workingDirectoryField.getText() != null) {
                    // Seeds the chooser with the current text so it opens at the typed directory;
                    // the text is only a starting point and is not checked first.
                    fileChooser.setSelectedFile(new File(workingDirectoryField.getText()));
                }
                // show dialog
                int res = fileChooser.showDialog(panel, null);
                // Only an approved choice changes the field; cancelling or closing the dialog
                // keeps the old text.
                if (res == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = fileChooser.getSelectedFile();
                    if (selectedFile != null) {
                        // Stores the path exactly as the chooser returns it; the configuration
                        // sees it only when save is later called.
                        workingDirectoryField.setText(selectedFile.getPath());
                    }
                }
            }
        };

        // Unlike the other settings on this tab, an import takes effect immediately instead of
        // waiting for save.
        IMPORT_CONFIGURATION_ACTION = new BaseAction(getConfigDialog().msg("config.generic.importConfiguration.name"),
                gr.getSmallIcon("update-data"), getConfigDialog().msg("config.generic.importConfiguration.name"), null) {
            private static final long serialVersionUID = -7433285336959307106L;

            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(getConfigDialog().msg("config.generic.importConfigurationDialog.title"));
                fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                // choose only file
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                // select only xml file
                fileChooser.setFileFilter(new FileFilter() {
                    public boolean accept(File f) {
                        // Directories must pass so the user can navigate into them. The .xml test
                        // is case-sensitive, so a name ending in .XML is hidden by this filter.
                        return f.getName().endsWith(".xml") || f.isDirectory();
                    }

                    public String getDescription() {
                        return "Config file (*.xml)";
                    }
                    });
                // show dialog
                int res = fileChooser.showDialog(panel, null);
                if (res == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = fileChooser.getSelectedFile();
                    if (selectedFile != null) {
                        try {
                            ConfigurationManager cm = Main.getInstance().getConfigurationManager();
                            // Reads the chosen file into a new Configuration through the
                            // application's configuration manager.
                            Configuration cfg = cm.restore(selectedFile);
                            // The configuration is handed to the dialog first, then installed in
                            // Main, then written through the manager. Because of this order, a
                            // failure in a later step leaves the earlier steps already done.
                            getConfigDialog().restore(cfg);
                            // set the configuration
                            Main.getInstance().setConfiguration(cfg);
                            // save the configuration file
                            cm.save(cfg);
                        } catch (Exception ex) {
                            // Any exception from reading, applying or saving lands here. The
                            // message goes to the user in an error dialog and the full stack trace
                            // to the log, and nothing is rolled back.
                            JOptionPane.showMessageDialog(panel, ex.getMessage(), "Configuration error",
                                    JOptionPane.ERROR_MESSAGE);
                            logger.error(ex.getMessage(), ex);
                        }
                    }
                }
            }
        };
    }

    /*
     * Initialize components.
     */
    private void initComponents() {
        // Each field is created before its label so setLabelFor can link the two, letting the
        // label hand focus to its field.
        languageField = GBuilder.buildComboBox();
        languageLabel = GBuilder.buildLabel();
        languageLabel.setLabelFor(languageField);

        languageSwitchButton = GBuilder.buildButton(SWITCH_LOCALE_ACTION);
        languageSwitchButton.setHideActionText(true);
        // A 22x22 preferred size keeps the icon-only button square; the other two buttons use the
        // same size.
        languageSwitchButton.setPreferredSize(new Dimension(22, 22));
        languageSwitchButton.setEnabled(false);

        workingDirectoryField = GBuilder.buildTextField();
        workingDirectoryLabel = GBuilder.buildLabel();
        workingDirectoryLabel.setLabelFor(workingDirectoryField);
        workingDirectoryButton = GBuilder.buildButton(WORK_DIRECTORY_ACTION);
        workingDirectoryButton.setHideActionText(true);
        workingDirectoryButton.setPreferredSize(new Dimension(22, 22));

        importConfigurationButton = GBuilder.buildButton(IMPORT_CONFIGURATION_ACTION);
        importConfigurationButton.setHideActionText(true);
        importConfigurationButton.setPreferredSize(new Dimension(22, 22));
        importConfigurationLabel = GBuilder.buildLabel();
        // The import row has no input field, so its label points at the button instead.
        importConfigurationLabel.setLabelFor(importConfigurationButton);

        autostartField = GBuilder.buildCheckBox();
        autostartLabel = GBuilder.buildLabel();
        autostartLabel.setLabelFor(autostartField);

        loggingLevelField = GBuilder.buildComboBox();
        loggingLevelLabel = GBuilder.buildLabel();
        loggingLevelLabel.setLabelFor(loggingLevelField);
        fileLoggingField = GBuilder.buildCheckBox();
        fileLoggingLabel = GBuilder.buildLabel();
        fileLoggingLabel.setLabelFor(fileLoggingField);

        enableTrayField = GBuilder.buildCheckBox();
        enableTrayLabel = GBuilder.buildLabel();
        enableTrayLabel.setLabelFor(enableTrayField);
        startIconifiedField = GBuilder.buildCheckBox();
        startIconifiedLabel = GBuilder.buildLabel();
        startIconifiedLabel.setLabelFor(startIconifiedField);

    }

    /*
     * Localize components.
     */
    private void localizeComponents() {
        tabName = getConfigDialog().msg("config.generic.tabName");

        basicSeparator = getComponentFactory().createSeparator(
                getConfigDialog().msg("config.generic.basicSeparator.name"), SwingConstants.LEFT);
        languageLabel.setText(getConfigDialog().msg("config.generic.language.name"));
        languageField.setToolTipText(getConfigDialog().msg("config.generic.language.short"));
        // Putting the name and tooltip on the action updates every button bound to it, so the
        // texts follow the message lookup.
        SWITCH_LOCALE_ACTION.putValue(Action.NAME, getConfigDialog().msg("config.generic.languageSwitch.name"));
        SWITCH_LOCALE_ACTION.putValue(Action.SHORT_DESCRIPTION,
                getConfigDialog().msg("config.generic.languageSwitch.short"));

        workingDirectoryLabel.setText(getConfigDialog().msg("config.generic.workingDirectory.name"));
        workingDirectoryField.setToolTipText(getConfigDialog().msg("config.generic.workingDirectory.short"));
        WORK_DIRECTORY_ACTION.putValue(Action.NAME,
                getConfigDialog().msg("config.generic.workDirectorySearch.name"));
        WORK_DIRECTORY_ACTION.putValue(Action.SHORT_DESCRIPTION,
                getConfigDialog().msg("config.generic.workDirectorySearch.short"));

        importConfigurationLabel.setText(getConfigDialog().msg("config.generic.importConfiguration.name"));
        // Right alignment matters because this label spans columns 2 to 4 in the layout, so its
        // text ends next to the button in column 6 rather than at the left edge.
        importConfigurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        IMPORT_CONFIGURATION_ACTION.putValue(Action.NAME,
                getConfigDialog().msg("config.generic.importConfiguration.name"));
        // Replaces the tooltip given at construction with the text of the .short key.
        IMPORT_CONFIGURATION_ACTION.putValue(Action.SHORT_DESCRIPTION,
                getConfigDialog().msg("config.generic.importConfiguration.short"));

        autostartLabel.setText(getConfigDialog().msg("config.generic.autostart.name"));
        autostartField.setToolTipText(getConfigDialog().msg("config.generic.autostart.short"));

        loggingSeparator = getComponentFactory().createSeparator(
                getConfigDialog().msg("config.generic.loggingSeparator.name"), SwingConstants.LEFT);
        loggingLevelLabel.setText(getConfigDialog().msg("config.generic.loggingLevel.name"));
        loggingLevelField.setToolTipText(getConfigDialog().msg("config.generic.loggingLevel.short"));
        fileLoggingLabel.setText(getConfigDialog().msg("config.generic.fileLogging.name"));
        fileLoggingField.setToolTipText(getConfigDialog().msg("config.generic.fileLogging.short"));

        guiSeparator = getComponentFactory().createSeparator(
                getConfigDialog().msg("config.generic.guiSeparator.name"), SwingConstants.LEFT);
        enableTrayLabel.setText(getConfigDialog().msg("config.generic.enableTray.name"));
        enableTrayField.setToolTipText(getConfigDialog().msg("config.generic.enableTray.short"));
        startIconifiedLabel.setText(getConfigDialog().msg("config.generic.startIconified.name"));
        startIconifiedField.setToolTipText(getConfigDialog().msg("config.generic.startIconified.short"));
    }

    /*
     * Layout components.
     */
    private void layoutComponents() {
        // Columns 1, 3, 5 and 7 are 3dlu gaps, column 2 holds right-aligned labels, column 4 takes
        // all spare width for the fields, and column 6 holds the 22x22 buttons. Rows alternate a
        // 3dlu gap with a pref content row, giving 11 content rows at the even indices 2 to 22.
        FormLayout layout = new FormLayout("3dlu, right:pref, 3dlu, 0:grow, 3dlu, pref, 3dlu", // cols
                "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref,"
                        + "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref,"
                        + "3dlu, pref, 3dlu, pref, 3dlu, pref"); // rows
        CellConstraints cc = new CellConstraints();
        // Builds directly into this panel, so the panel's own layout becomes the form layout.
        PanelBuilder pb = new PanelBuilder(layout, this);
        pb.setDefaultDialogBorder();
        // y steps by 2 to skip each gap row. That places the separator at 2, language at 4,
        // working directory 6, import 8, autostart 10, logging separator 12, level 14, file
        // logging 16, GUI separator 18, tray 20 and start iconified 22. A new row needs both a gap
        // and a pref entry added to the row spec.
        int y = 0;
        y += 2;
        // Width 5 spans columns 2 to 6, the full width inside the outer gaps.
        pb.add(basicSeparator, cc.xyw(2, y, 5));
        y += 2;
        pb.add(languageLabel, cc.xy(2, y));
        pb.add(languageField, cc.xy(4, y));
        pb.add(languageSwitchButton, cc.xy(6, y));
        y += 2;
        pb.add(workingDirectoryLabel, cc.xy(2, y));
        pb.add(workingDirectoryField, cc.xy(4, y));
        pb.add(workingDirectoryButton, cc.xy(6, y));
        y += 2;
        pb.add(importConfigurationLabel, cc.xyw(2, y, 3));
        pb.add(importConfigurationButton, cc.xy(6, y));
        y += 2;
        pb.add(autostartLabel, cc.xy(2, y));
        // Spanning columns 4 to 6 lets the check box use the button column, since this row has no
        // button.
        pb.add(autostartField, cc.xyw(4, y, 3));
        y += 2;
        pb.add(loggingSeparator, cc.xyw(2, y, 5));
        y += 2;
        pb.add(loggingLevelLabel, cc.xy(2, y));
        // The level combo box also spans into column 6, as there is no button on this row.
        pb.add(loggingLevelField, cc.xyw(4, y, 3));
        y += 2;
        pb.add(fileLoggingLabel, cc.xy(2, y));
        pb.add(fileLoggingField, cc.xy(4, y));
        y += 2;
        pb.add(guiSeparator, cc.xyw(2, y, 5));
        y += 2;
        pb.add(enableTrayLabel, cc.xy(2, y));
        pb.add(enableTrayField, cc.xy(4, y));

        y += 2;
        pb.add(startIconifiedLabel, cc.xy(2, y));
        pb.add(startIconifiedField, cc.xy(4, y));
    }

    /*
     * Populate components
     */
    private void populateComponents() {
        // Both combo boxes are cleared before items are added, so calling this again does not
        // duplicate the levels.
        languageField.removeAllItems();
        loggingLevelField.removeAllItems();
        // These six strings are what save stores and what restore selects, so a stored level is
        // shown only if it equals one of them, e.g. "debug".
        loggingLevelField.addItem("trace");
        loggingLevelField.addItem("debug");
        loggingLevelField.addItem("info");
        loggingLevelField.addItem("warn");
        loggingLevelField.addItem("error");
        loggingLevelField.addItem("fatal");

    }

}
