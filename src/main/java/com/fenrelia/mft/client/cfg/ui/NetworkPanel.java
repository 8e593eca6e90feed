/*
 * Builds the proxy settings tab of a configuration dialog. The constructor creates the widgets,
 * gives them labels and tooltips from the dialog's message catalog, and lays them out in a
 * two-column form. restore copies a Configuration into the widgets, decrypting the stored
 * password, and save writes them back, encrypting it. Both checkboxes call checkMode, which
 * enables or disables the dependent fields, so the username and password can be edited only when
 * the proxy and authentication boxes are both ticked.
 */
package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.mft.client.cfg.Configuration;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Config Panel For Network
 *
 */
public class NetworkPanel extends ConfigPanelAdapter {
    private static final long serialVersionUID = -2221972933845868449L;

    /**
     * Assigned in localizeComponents during construction, so it holds the localized tab title once
     * the constructor returns.
     */
    private String tabName;

    // Proxy mode
    private int PROXY_ENABLE_MODE = 0;

    private int PROXY_DISABLE_MODE = 1;

    // Proxy Settings section
    private JComponent proxySeparator;

    private GLabel enableProxyLabel;

    private GCheckBox enableProxyField;

    private GLabel proxyHostLabel;

    private GTextField proxyHostField;

    private GLabel proxyPortLabel;

    private GTextField proxyPortField;

    private GLabel enableProxyAuthenticationLabel;

    private GCheckBox enableProxyAuthenticationField;

    private GLabel proxyUsernameLabel;

    private GTextField proxyUsernameField;

    private GLabel proxyPasswordLabel;

    private GPasswordField proxyPasswordField;

    /**
     * The order matters: initComponents must run first because localizeComponents and
     * layoutComponents dereference its fields, and localizeComponents creates proxySeparator,
     * which layoutComponents adds.
     */
    public NetworkPanel(ConfigDialog configDialog) {
        super(configDialog);

        initActions();
        initComponents();
        localizeComponents();
        layoutComponents();
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Restore from Configuration settings and Display on dialog.
     */
    public void restore(Configuration cfg) {
        this.enableProxyField.setSelected(cfg.isEnableProxy());
        this.proxyHostField.setText(cfg.getProxyHost());
        // The int port is shown as text, so an unset port stored as 0 appears as "0".
        this.proxyPortField.setText(Integer.toString(cfg.getProxyPort()));
        this.enableProxyAuthenticationField.setSelected(cfg.isEnableProxyAuthentication());
        this.proxyUsernameField.setText(cfg.getProxyUsername());

        // The password is stored encrypted; when it is null, no decryption happens and the
        // password field keeps its current text.
        if (cfg.getProxyPassword() != null) {
            proxyPasswordField.setText(getDESCrypt().decrypt(cfg.getProxyPassword()));
        }

        // Set proxy mode
        checkMode();
    }

    /**
     * Read user's Settings and Save it into Configuration.
     */
    public void save(Configuration cfg) {
        // Every widget is read whatever its enabled state, so a disabled host or unticked
        // authentication still saves the values last typed.
        cfg.setEnableProxy(this.enableProxyField.isSelected());
        cfg.setProxyHost(this.proxyHostField.getText());
        // Blank or whitespace-only text, e.g. "  ", saves port 0; otherwise the trimmed text is
        // parsed, so " 8080 " becomes 8080 and non-numeric text throws NumberFormatException out
        // of save.
        cfg.setProxyPort(this.proxyPortField.getText().trim().length() == 0 ? 0 : Integer.parseInt(this.proxyPortField.getText().trim()));
        cfg.setEnableProxyAuthentication(this.enableProxyAuthenticationField.isSelected());
        cfg.setProxyUsername(this.proxyUsernameField.getText());

        // The password field returns a char array, which is turned into a String here for the
        // blank test and for encryption.
        String password = new String(proxyPasswordField.getPassword());
        // A blank or whitespace-only password is saved as null, which makes restore skip
        // decryption; any other text is encrypted untrimmed.
        if (null != password && password.trim().equals("")) {
            cfg.setProxyPassword(null);
        }
        else {
            cfg.setProxyPassword(getDESCrypt().encrypt(password));
        }
    }

    /**
     * Initialize all actions for this class
     */
    private void initActions() {
    }

    /**
     * Initialize all GUI components for this class.
     */
    private void initComponents() {
        // Proxy Mode
        this.enableProxyField = GBuilder.buildCheckBox();
        // Ticking or unticking the proxy box re-evaluates which fields may be edited.
        this.enableProxyField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkMode();
            }
        });
        this.enableProxyLabel = GBuilder.buildLabel();
        this.enableProxyLabel.setLabelFor(this.enableProxyField);

        this.proxyHostField = GBuilder.buildTextField();
        this.proxyHostLabel = GBuilder.buildLabel();
        this.proxyHostLabel.setLabelFor(this.proxyHostField);

        this.proxyPortField = GBuilder.buildTextField();
        this.proxyPortLabel = GBuilder.buildLabel();
        this.proxyPortLabel.setLabelFor(this.proxyPortField);

        this.enableProxyAuthenticationField = GBuilder.buildCheckBox();
        // This listener is also needed because the username and password fields depend on this box
        // as well as on the proxy box.
        this.enableProxyAuthenticationField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkMode();
            }
        });
        this.enableProxyAuthenticationLabel = GBuilder.buildLabel();
        this.enableProxyAuthenticationLabel.setLabelFor(this.enableProxyAuthenticationField);

        this.proxyUsernameField = GBuilder.buildTextField();
        this.proxyUsernameLabel = GBuilder.buildLabel();
        this.proxyUsernameLabel.setLabelFor(this.proxyUsernameField);

        this.proxyPasswordField = GBuilder.buildPasswordField();
        this.proxyPasswordLabel = GBuilder.buildLabel();
        this.proxyPasswordLabel.setLabelFor(this.proxyPasswordField);
    }

    /**
     * Read Locale and set i18n messages for this class
     */
    private void localizeComponents() {
        this.tabName = getConfigDialog().msg("config.network.tabName");
        // The separator is built here rather than in initComponents because its title is a
        // localized message.
        this.proxySeparator = getComponentFactory().createSeparator(
                getConfigDialog().msg("config.network.proxySeparator.name"), SwingConstants.LEFT);

        this.enableProxyLabel.setText(getConfigDialog().msg("config.network.enableProxy.name"));
        this.enableProxyField.setToolTipText(getConfigDialog().msg("config.network.enableProxy.short"));
        this.proxyHostLabel.setText(getConfigDialog().msg("config.network.proxyHost.name"));
        this.proxyHostField.setToolTipText(getConfigDialog().msg("config.network.proxyHost.short"));
        this.proxyPortLabel.setText(getConfigDialog().msg("config.network.proxyPort.name"));
        this.proxyPortField.setToolTipText(getConfigDialog().msg("config.network.proxyPort.short"));
        this.enableProxyAuthenticationLabel.setText(getConfigDialog().msg(
                "config.network.enableProxyAuthentication.name"));
        this.enableProxyAuthenticationField.setToolTipText(getConfigDialog().msg(
                "config.network.enableProxyAuthentication.short"));
        this.proxyUsernameLabel.setText(getConfigDialog().msg("config.network.proxyUsername.name"));
        this.proxyUsernameField.setToolTipText(getConfigDialog().msg("config.network.proxyUsername.short"));
        this.proxyPasswordLabel.setText(getConfigDialog().msg("config.network.proxyPassword.name"));
        this.proxyPasswordField.setToolTipText(getConfigDialog().msg("config.network.proxyPassword.short"));
    }

    /**
     * Form Layout manager
     */
    private void layoutComponents() {
        this.setLayout(new BorderLayout());

        // The columns are a gap, a right-aligned label column, a gap, a growing field column and a
        // gap; the rows are seven pref rows at indices 2, 4, …, 14, each preceded by a 3dlu gap.
        FormLayout layout = new FormLayout("3dlu, right:pref, 3dlu, 0:grow, 3dlu",
                // all the rows
                "3dlu, pref, 3dlu, " + "pref, 3dlu, " + "pref, 3dlu, " + "pref,3dlu, " + "pref, 3dlu, " + "pref, 3dlu, "
                        + "pref");

        CellConstraints cc = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout, this);
        pb.setDefaultDialogBorder();

        // Each y += 2 skips a gap row and lands on the next pref row: 2 for the separator, 4 for
        // enable proxy, up to 14 for the password. A new row also needs ", 3dlu, pref" added to
        // the row spec.
        int y = 0;

        // Proxy Mode
        pb.add(this.proxySeparator, cc.xyw(2, y += 2, 3));

        pb.add(this.enableProxyLabel, cc.xy(2, y += 2));
        pb.add(this.enableProxyField, cc.xy(4, y));

        pb.add(this.proxyHostLabel, cc.xy(2, y += 2));
        pb.add(this.proxyHostField, cc.xy(4, y));

        pb.add(this.proxyPortLabel, cc.xy(2, y += 2));
        pb.add(this.proxyPortField, cc.xy(4, y));

        pb.add(this.enableProxyAuthenticationLabel, cc.xy(2, y += 2));
        pb.add(this.enableProxyAuthenticationField, cc.xy(4, y));

        pb.add(this.proxyUsernameLabel, cc.xy(2, y += 2));
        pb.add(this.proxyUsernameField, cc.xy(4, y));

        pb.add(this.proxyPasswordLabel, cc.xy(2, y += 2));
        pb.add(this.proxyPasswordField, cc.xy(4, y));
    }

    /**
     * Check proxy mode from the enable proxy check box
     */
    private void checkMode() {
        // Only the proxy box is read here; setProxyMode itself consults the authentication box.
        if (this.enableProxyField.isSelected()) {
            setProxyMode(PROXY_ENABLE_MODE);
        }
        else {
            setProxyMode(PROXY_DISABLE_MODE);
        }
    }

    /**
     * Set proxy mode, enabling or disabling the proxy fields
     * 
     * @param mode
     *            either PROXY_ENABLE_MODE or PROXY_DISABLE_MODE
     */
    private void setProxyMode(int mode) {
        if (PROXY_ENABLE_MODE == mode) {
            this.proxyHostField.setEnabled(true);
            this.proxyPortField.setEnabled(true);
            this.enableProxyAuthenticationField.setEnabled(true);
            // With the proxy enabled, the credentials follow the authentication box. For example,
            // proxy ticked and authentication unticked leaves the host and port editable but the
            // username and password disabled.
            if (this.enableProxyAuthenticationField.isSelected()) {
                this.proxyUsernameField.setEnabled(true);
                this.proxyPasswordField.setEnabled(true);
            }
            else {
                this.proxyUsernameField.setEnabled(false);
                this.proxyPasswordField.setEnabled(false);
            }
        }
        else if (PROXY_DISABLE_MODE == mode) {
            // The authentication box is disabled but keeps its selection, so ticking the proxy box
            // again restores the earlier credential state.
            this.proxyHostField.setEnabled(false);
            this.proxyPortField.setEnabled(false);
            this.enableProxyAuthenticationField.setEnabled(false);
            this.proxyUsernameField.setEnabled(false);
            this.proxyPasswordField.setEnabled(false);
        }
    }
}
