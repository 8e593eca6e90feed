/*
 * A modal settings dialog that shows the configuration panels as tabs and moves Configuration data
 * between them and the disk. On construction it loads the application's current Configuration into
 * every panel. Save has each panel write its fields back into that same object and then persists
 * it through ConfigurationManager; Close simply disposes the dialog. Switching tabs deactivates
 * the previous panel before activating the selected one. The Save and Close actions live in static
 * fields that each new dialog reassigns.
 */
package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.mft.client.BaseAction;
import com.fenrelia.mft.client.Main;
import com.fenrelia.mft.client.cfg.Configuration;
import com.jgoodies.forms.builder.ButtonBarBuilder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration dialog. 
 */
public class ConfigDialog 
        extends JDialog {

    private static final long serialVersionUID = 2892468343117246420L;

    private static final Log logger = 
        LogFactory.getLog(ConfigDialog.class);
    
    private GraphicResources gr = 
        GraphicResourcesFactory.getGraphicResource();
    
    private Main main;
    /**
     * List order sets the tab order and the order in which panels restore and save.
     */
    private List<ConfigPanel> configPanels;
    private ConfigPanel activeConfigPanel;
    private Configuration cfg;
    
    /**
     * Action for save form.
     */
    static Action SAVE_ACTION;

    /**
     * Action to cancel operation. 
     */
    static Action CANCEL_ACTION;

    public ConfigDialog(Frame owner, Main main) {
        super(owner);
        
        this.main = main;
        configPanels = new ArrayList<ConfigPanel>();
        configPanels.add(new GenericPanel(this));
        configPanels.add(new TransfersPanel(this));
        configPanels.add(new NetworkPanel(this));
        configPanels.add(new MailPanel(this));
        
        // The actions must exist before initComponents builds buttons from them and before
        // localizeComponents renames them. restore runs last, once every panel has been laid out.
        initResources();
        initActions();
        initComponents();
        localizeComponents();
        
        restore(Main.getInstance().getConfiguration());
    }

    
    public void restore(Configuration cfg) {
        // The object is kept so that the Save action writes into the same instance the panels were
        // filled from.
        this.cfg = cfg;
        for (ConfigPanel panel : configPanels) {
            panel.restore(cfg);
        }
    }

    public void save(Configuration cfg) {
        // Panels change cfg before the write to disk, so if the save fails the in-memory
        // configuration is already modified.
        for (ConfigPanel panel : configPanels) {
            panel.save(cfg);
        }
        
        try {
            Main.getInstance().getConfigurationManager().save(cfg);
        } catch (Exception ex) {
            logger.warn(ex.getMessage(), ex);
            // Rethrown unchecked so that the Save action can catch it and show the message to the
            // user.
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }
    
    private void initResources() {
    }
    
    private void initActions() {
        SAVE_ACTION = new BaseAction (
                main.msg("config.button.save.name"),
                null,
                main.msg("config.button.save.short"),
                null) {
            private static final long serialVersionUID = -266041456000793369L;
            public void actionPerformed(ActionEvent e) {
                try {
                    save(cfg);
                } catch (RuntimeException ex) {
                    // the dialog stays open: the settings were not saved
                    JOptionPane.showMessageDialog(ConfigDialog.this, ex.getMessage(), main.msg("config.save.error.title"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Reached only when the save succeeded.
                dispose();
            }
        };

        // The literal label "Close" is replaced by localized text in localizeComponents.
        CANCEL_ACTION = new BaseAction ("Close", null) {
            private static final long serialVersionUID = -3047131535361807828L;
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
    }

    /**
     * Initialize graphic components.
     */
    private void initComponents() {
        setModal(true);
        setIconImage(((ImageIcon) gr.getSmallIcon("preferences-system")).getImage());
        setSize(450, 500);
        setResizable(true);
        setLocationRelativeTo(getParent());
        
        setLayout(new BorderLayout());
        
        final JTabbedPane tabPane = new JTabbedPane();
        for (ConfigPanel panel : configPanels) {
            // The cast requires every ConfigPanel in the list to also be a JComponent.
            tabPane.addTab(panel.getTabName(), (JComponent) panel);    
        }
        
        tabPane.setSelectedIndex(0);
        // The first tab is activated here by hand, because the change listener fires only on later
        // selection changes.
        activeConfigPanel = (ConfigPanel) tabPane.getComponentAt(0);
        activeConfigPanel.activate();
        
        tabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // activeConfigPanel always refers to the panel activated last, so each one is
                // deactivated exactly once before the next is activated.
                activeConfigPanel.deactivate();
                activeConfigPanel = (ConfigPanel) tabPane.getSelectedComponent();
                activeConfigPanel.activate();
            }
        });
        add(tabPane, BorderLayout.CENTER);
        
        ButtonBarBuilder builder = new ButtonBarBuilder();
        builder.setDefaultButtonBarGapBorder();
        
        // The glue pushes the Save and Close buttons to the right-hand end of the bar.
        builder.addGlue();
        
        JButton saveButton = new JButton(SAVE_ACTION);
        builder.addGridded(saveButton);

        JButton cancelButton = new JButton(CANCEL_ACTION);
        builder.addGridded(cancelButton);
        
        add(builder.getPanel(), BorderLayout.SOUTH);
    }

    private void localizeComponents() {
        setTitle(main.msg("config.title"));
        
        SAVE_ACTION.putValue(Action.NAME, main.msg("config.button.save.name"));
        SAVE_ACTION.putValue(Action.SHORT_DESCRIPTION, main.msg("config.button.save.short"));
        
        CANCEL_ACTION.putValue(Action.NAME, main.msg("config.button.cancel.name"));
        CANCEL_ACTION.putValue(Action.SHORT_DESCRIPTION, main.msg("config.button.cancel.short"));
    }
    
    /**
     * Return localized message. 
     * 
     * @param code Message code
     * @return Localized message.
     */
    public String msg(String code) {
        return main.msg(code);
    }

    /**
     * Same as msg(code), with args handed to Main for substitution into the message.
     */
    public String msg(String code, Object[] args) {
        return main.msg(code, args);
    }
}
