/*
 * Builds the mail tab of the configuration dialog. It has labeled inputs for SMTP server settings
 * and a notification message, and a button that sends a test message built from what is currently
 * typed. The constructor's call order matters: the test action exists before the button that uses
 * it, and the separators created during localization exist before layout places them. restore
 * copies a Configuration into the widgets and save copies the widgets back, encrypting the
 * password on the way out. The enable-mail checkbox drives checkMode, which enables or disables
 * the other inputs together.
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
import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GScrollPane;
import com.fenrelia.gui.swing.GTextArea;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.mft.client.BaseAction;
import com.fenrelia.mft.client.MailManager;
import com.fenrelia.mft.client.cfg.Configuration;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.mail.MessagingException;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailPanel extends ConfigPanelAdapter {

	private static final long serialVersionUID = -3439437560747089984L;

	private final static Log logger = LogFactory.getLog(MailPanel.class);

	/**
	 * Supplies the icon for the test action.
	 */
	private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();

	/**
	 * Holds null until localizeComponents sets it from the message bundle.
	 */
	private String tabName;

	/**
	 * Created in initActions; initComponents builds the test button from it, so it must be set
	 * first.
	 */
	private Action MAIL_TEST_ACTION;

	/**
	 * Only setMode compares against these two values.
	 */
	private int ENABLE_MAIL_MODE = 0;
	private int DISABLE_MAIL_MODE = 1;

	private JComponent genericSeparator;
	private GPanel componentPanel;
	private GLabel enableMailLabel;
	private GCheckBox enableMailField;

	private JComponent smtpSeparator;
	private GLabel smtpServerLabel;
	private GTextField smtpServerField;
	private GLabel smtpPortLabel;
	private GTextField smtpPortField;
	private JComponent smtpAuthenticationSeparator;
	private GLabel smtpAuthenticationLabel;
	private GCheckBox smtpAuthenticationField;
	private GLabel smtpUsernameLabel;
	private GTextField smtpUsernameField;
	private GLabel smtpPasswordLabel;
	private GPasswordField smtpPasswordField;
	private GLabel smtpSecureConnectionLabel;
	private GComboBox smtpSecureConnectionField;

	private JComponent mailSeparator;
	private GLabel mailFromLabel;
	private GTextField mailFromField;
	private GLabel mailToLabel;
	private MailAddressesComponent mailToField;
	private GLabel mailCCLabel;
	private MailAddressesComponent mailCCField;
	private GLabel mailBCCLabel;
	private MailAddressesComponent mailBCCField;
	private GLabel mailSubjectLabel;
	private GTextField mailSubjectField;
	private GLabel mailBodyLabel;
	private GTextArea mailBodyField;
	private GScrollPane mailBodyPane;
	private GLabel mailTestLabel;
	private GButton mailTestButton;

	/**
	 * Each step depends on the one before: the button needs the action, and localization creates
	 * the separators that layout adds to the grid.
	 */
	public MailPanel(ConfigDialog configDialog) {
		super(configDialog);

		initActions();
		initComponents();

		localizeComponents();
		layoutComponents();
		populateComponents();
	}

	@Override
	public String getTabName() {
		return tabName;
	}

	@Override
	public void restore(Configuration cfg) {
		enableMailField.setSelected(cfg.isEnableMail());
		smtpServerField.setText(cfg.getSmtpServerName());
		// A port of 0 is shown as the text "0".
		smtpPortField.setText(Integer.toString(cfg.getSmtpServerPort()));
		smtpAuthenticationField.setSelected(cfg.isSmtpAuthentication());
		smtpUsernameField.setText(cfg.getSmtpUsername());
		// A null stored password leaves whatever the password field already holds.
		if (cfg.getSmtpPassword() != null) {
			smtpPasswordField.setText(getDESCrypt().decrypt(cfg.getSmtpPassword()));
		}
		// The stored value is matched against the items added in populateComponents ("plain" or
		// "TLS").
		smtpSecureConnectionField.setSelectedItem(cfg.getSmtpSecureConnection());
		mailFromField.setText(cfg.getMailFrom());
		mailToField.setAddresses(cfg.getMailTo());
		mailCCField.setAddresses(cfg.getMailCC());
		mailBCCField.setAddresses(cfg.getMailBCC());
		mailSubjectField.setText(cfg.getMailSubject());
		mailBodyField.setText(cfg.getMailBody());

		// Applies the loaded checkbox state to the other inputs, since setting it here is not a
		// user click on the checkbox.
		checkMode();
	}

	@Override
	public void save(Configuration cfg) {
		cfg.setEnableMail(enableMailField.isSelected());
		cfg.setSmtpServerName(smtpServerField.getText());
		// A blank port is stored as 0, and surrounding spaces are trimmed, so " 25 " becomes 25.
		// Any other non-numeric text throws NumberFormatException, which the test action catches.
		cfg.setSmtpServerPort(smtpPortField.getText().trim().length() == 0 ? 0 : Integer.parseInt(smtpPortField.getText().trim()));
		cfg.setSmtpAuthentication(smtpAuthenticationField.isSelected());
		cfg.setSmtpUsername(smtpUsernameField.getText());
		// A blank or whitespace-only password is stored as null. Any other value is encrypted as
		// typed, without trimming, so " pw" keeps its leading space.
		String password = new String(smtpPasswordField.getPassword());
		if ((password != null) && (password.trim().equals(""))) {
			cfg.setSmtpPassword(null);
		} else {
			cfg.setSmtpPassword(getDESCrypt().encrypt(password));
		}
		// Stores the selected item's text, one of the strings added in populateComponents.
		cfg.setSmtpSecureConnection(smtpSecureConnectionField.getSelectedItem().toString());
		cfg.setMailFrom(mailFromField.getText());
		cfg.setMailTo(mailToField.getAddresses());
		cfg.setMailCC(mailCCField.getAddresses());
		cfg.setMailBCC(mailBCCField.getAddresses());
		cfg.setMailSubject(mailSubjectField.getText());
		cfg.setMailBody(mailBodyField.getText());
	}

	private void initActions() {
		// Name and short description are set again in localizeComponents through putValue.
		this.MAIL_TEST_ACTION = new BaseAction(
				getConfigDialog().msg("config.mail.mailTest.name"),
				gr.getSmallIcon("mail-send"),
				getConfigDialog().msg("config.mail.mailTest.short"),
				null) {

			private static final long serialVersionUID = -3615538973607206132L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Saves into a new Configuration so the test uses the current form values without
				// changing the dialog's real configuration.
				Configuration testCfg = new Configuration();
				try {
					save(testCfg);
				} catch (NumberFormatException nfe) {
					JOptionPane.showMessageDialog(getParent(), nfe.getLocalizedMessage(),
							getConfigDialog().msg("config.mail.mailTest.dialog.title"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				MailManager mm = new MailManager(null, testCfg);
				// The sender is read straight from the field, which is the same text save copied
				// into testCfg.
				String from = mailFromField.getText();
				// Empty arrays stand in for recipient lists that are null in the saved
				// configuration.
				String[] to = new String[0];
				String[] cc = new String[0];
				String[] bcc = new String[0];
				if (testCfg.getMailTo() != null) {
					to = testCfg.getMailTo().toArray(new String[0]);
				}
				if (testCfg.getMailCC() != null) {
					cc = testCfg.getMailCC().toArray(new String[0]);
				}
				if (testCfg.getMailBCC() != null) {
					bcc = testCfg.getMailBCC().toArray(new String[0]);
				}
				String subject = testCfg.getMailSubject();
				String body = testCfg.getMailBody();

				try {
					// A MessagingException from building or sending is shown to the user and
					// logged with its stack trace.
					mm.send(mm.createMimeMessage(from, to, cc, bcc, subject, body));
				} catch (MessagingException me) {
					JOptionPane.showMessageDialog(
							getParent(),
							me.getLocalizedMessage(),
							getConfigDialog().msg("config.mail.mailTest.dialog.title"),
							JOptionPane.ERROR_MESSAGE);
					logger.error(me.getMessage(), me);
				}
			}
		};
	}

	private void initComponents() {
		componentPanel = GBuilder.buildPanel();

		enableMailField = GBuilder.buildCheckBox();
		// Lets a user click on the checkbox enable or disable the rest of the form immediately.
		enableMailField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				checkMode();
			}
		});
		enableMailLabel = GBuilder.buildLabel();
		// Each label is linked to its input with setLabelFor.
		enableMailLabel.setLabelFor(enableMailField);

		smtpServerField = GBuilder.buildTextField();
		smtpServerLabel = GBuilder.buildLabel();
		smtpServerLabel.setLabelFor(smtpServerField);

		smtpPortField = GBuilder.buildTextField();
		smtpPortLabel = GBuilder.buildLabel();
		smtpPortLabel.setLabelFor(smtpPortField);

		smtpAuthenticationField = GBuilder.buildCheckBox();
		smtpAuthenticationLabel = GBuilder.buildLabel();
		smtpAuthenticationLabel.setLabelFor(smtpAuthenticationField);

		smtpUsernameField = GBuilder.buildTextField();
		smtpUsernameLabel = GBuilder.buildLabel();
		smtpUsernameLabel.setLabelFor(smtpUsernameField);

		smtpPasswordField = GBuilder.buildPasswordField();
		smtpPasswordLabel = GBuilder.buildLabel();
		smtpPasswordLabel.setLabelFor(smtpPasswordField);

		smtpSecureConnectionField = GBuilder.buildComboBox();
		smtpSecureConnectionLabel = GBuilder.buildLabel();
		smtpSecureConnectionLabel.setLabelFor(smtpSecureConnectionField);

		mailFromField = GBuilder.buildTextField();
		mailFromLabel = GBuilder.buildLabel();
		mailFromLabel.setLabelFor(mailFromField);

		mailToField = new MailAddressesComponent(getConfigDialog());
		mailToLabel = GBuilder.buildLabel();
		mailToLabel.setLabelFor(mailToField);

		mailCCField = new MailAddressesComponent(getConfigDialog());
		mailCCLabel = GBuilder.buildLabel();
		mailCCLabel.setLabelFor(mailCCField);

		mailBCCField = new MailAddressesComponent(getConfigDialog());
		mailBCCLabel = GBuilder.buildLabel();
		mailBCCLabel.setLabelFor(mailBCCField);

		mailSubjectField = GBuilder.buildTextField();
		mailSubjectLabel = GBuilder.buildLabel();
		mailSubjectLabel.setLabelFor(mailSubjectField);

		mailBodyField = GBuilder.buildTextArea();
		// Five rows sets the initial height. The text area is wrapped in mailBodyPane, and the
		// layout places the pane, not the area.
		mailBodyField.setRows(5);
		mailBodyLabel = GBuilder.buildLabel();
		mailBodyLabel.setLabelFor(mailBodyField);
		mailBodyPane = GBuilder.buildScrollPane(mailBodyField);

		// The button takes its text and icon from MAIL_TEST_ACTION, so it must be built after
		// initActions.
		mailTestButton = GBuilder.buildButton(MAIL_TEST_ACTION);
		mailTestLabel = GBuilder.buildLabel();
		mailTestLabel.setLabelFor(mailTestButton);
	}

	/**
	 * Separators are created here rather than in initComponents, so layoutComponents must run
	 * after this method.
	 */
	private void localizeComponents() {
		tabName = getConfigDialog().msg("config.mail.tabName");

		genericSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.mail.genericSeparator.name"), SwingConstants.LEFT);
		enableMailLabel.setText(getConfigDialog().msg("config.mail.enableMail.name"));
		enableMailField.setToolTipText(getConfigDialog().msg("config.mail.enableMail.short"));

		smtpSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.mail.smtpSeparator.name"), SwingConstants.LEFT);
		smtpServerLabel.setText(getConfigDialog().msg("config.mail.smtpServer.name"));
		smtpServerField.setToolTipText(getConfigDialog().msg("config.mail.smtpServer.short"));
		smtpPortLabel.setText(getConfigDialog().msg("config.mail.smtpPort.name"));
		smtpPortField.setToolTipText(getConfigDialog().msg("config.mail.smtpPort.short"));

		smtpAuthenticationSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.mail.smtpAuthenticationSeparator.name"), SwingConstants.LEFT);
		smtpAuthenticationLabel.setText(getConfigDialog().msg("config.mail.smtpAuthentication.name"));
		smtpAuthenticationField.setToolTipText(getConfigDialog().msg("config.mail.smtpAuthentication.short"));

		smtpUsernameLabel.setText(getConfigDialog().msg("config.mail.smtpUsername.name"));
		smtpUsernameField.setToolTipText(getConfigDialog().msg("config.mail.smtpUsername.short"));

		smtpPasswordLabel.setText(getConfigDialog().msg("config.mail.smtpPassword.name"));
		smtpPasswordField.setToolTipText(getConfigDialog().msg("config.mail.smtpPassword.short"));

		smtpSecureConnectionLabel.setText(getConfigDialog().msg("config.mail.smtpSecureConnection.name"));
		smtpSecureConnectionField.setToolTipText(getConfigDialog().msg("config.mail.smtpSecureConnection.short"));

		mailSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.mail.mailSeparator.name"), SwingConstants.LEFT);
		mailFromLabel.setText(getConfigDialog().msg("config.mail.mailFrom.name"));
		mailFromField.setToolTipText(getConfigDialog().msg("config.mail.mailFrom.short"));
		
		mailToLabel.setText(getConfigDialog().msg("config.mail.mailTo.name"));
		mailToField.setToolTipText(getConfigDialog().msg("config.mail.mailTo.short"));
		
		mailCCLabel.setText(getConfigDialog().msg("config.mail.mailCC.name"));
		mailCCField.setToolTipText(getConfigDialog().msg("config.mail.mailCC.short"));
		
		mailBCCLabel.setText(getConfigDialog().msg("config.mail.mailBCC.name"));
		mailBCCField.setToolTipText(getConfigDialog().msg("config.mail.mailBCC.short"));

		mailSubjectLabel.setText(getConfigDialog().msg("config.mail.mailSubject.name"));
		mailSubjectField.setToolTipText(getConfigDialog().msg("config.mail.mailSubject.short"));

		mailBodyLabel.setText(getConfigDialog().msg("config.mail.mailBody.name"));
		mailBodyField.setToolTipText(getConfigDialog().msg("config.mail.mailBody.short"));

		mailTestLabel.setText(getConfigDialog().msg("config.mail.mailTest.name"));
		// Puts the localized text back onto the action, which updates the button built from it.
		MAIL_TEST_ACTION.putValue(Action.NAME, getConfigDialog().msg("config.mail.mailTest.name"));
		MAIL_TEST_ACTION.putValue(Action.SHORT_DESCRIPTION, getConfigDialog().msg("config.mail.mailTest.short"));
	}

	private void layoutComponents() {
		setLayout(new BorderLayout());

		// Columns are a gap, a right-aligned label column, a gap, a field column that takes the
		// spare width, and a gap. Rows are a leading gap, then 18 content rows at the even indexes
		// 2 to 36, each followed by a 3dlu gap except the last. The top:pref rows, 26 to 34, hold
		// To, CC, BCC, subject and body, so their labels align with the top of taller inputs.
		FormLayout layout = new FormLayout("3dlu, right:pref, 3dlu, 0:grow, 3dlu",
				"3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref,3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" pref,3dlu," +
				" pref, 3dlu," +
				" pref, 3dlu," +
				" top:pref, 3dlu," +
				" top:pref,3dlu," +
				" top:pref, 3dlu," +
				" top:pref, 3dlu," +
				" top:pref, 3dlu," +
				" pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(layout, componentPanel);

		pb.setDefaultDialogBorder();
		// Each y += 2 skips a gap row to the next content row, so the first separator lands on row
		// 2, the checkbox on row 4, and the test button on row 36. Adding a component needs
		// another "pref, 3dlu" pair in the row spec.
		int y = 0;

		// Separators span three columns, covering the label column, the gap and the field column.
		pb.add(genericSeparator, cc.xyw(2, y += 2, 3));
		pb.add(enableMailLabel, cc.xy(2, y += 2));
		pb.add(enableMailField, cc.xy(4, y));

		pb.add(smtpSeparator, cc.xyw(2, y += 2, 3));
		pb.add(smtpServerLabel, cc.xy(2, y += 2));
		pb.add(smtpServerField, cc.xy(4, y));
		pb.add(smtpPortLabel, cc.xy(2, y += 2));
		pb.add(smtpPortField, cc.xy(4, y));
		pb.add(smtpAuthenticationSeparator, cc.xyw(2, y += 2, 3));
		pb.add(smtpAuthenticationLabel, cc.xy(2, y += 2));
		pb.add(smtpAuthenticationField, cc.xy(4, y));
		pb.add(smtpUsernameLabel, cc.xy(2, y += 2));
		pb.add(smtpUsernameField, cc.xy(4, y));
		pb.add(smtpPasswordLabel, cc.xy(2, y += 2));
		pb.add(smtpPasswordField, cc.xy(4, y));
		pb.add(smtpSecureConnectionLabel, cc.xy(2, y += 2));
		pb.add(smtpSecureConnectionField, cc.xy(4, y));

		pb.add(mailSeparator, cc.xyw(2, y += 2, 3));
		pb.add(mailFromLabel, cc.xy(2, y += 2));
		pb.add(mailFromField, cc.xy(4, y));
		pb.add(mailToLabel, cc.xy(2, y += 2));
		pb.add(mailToField, cc.xy(4, y));
		pb.add(mailCCLabel, cc.xy(2, y += 2));
		pb.add(mailCCField, cc.xy(4, y));
		pb.add(mailBCCLabel, cc.xy(2, y += 2));
		pb.add(mailBCCField, cc.xy(4, y));
		pb.add(mailSubjectLabel, cc.xy(2, y += 2));
		pb.add(mailSubjectField, cc.xy(4, y));
		pb.add(mailBodyLabel, cc.xy(2, y += 2));
		pb.add(mailBodyPane, cc.xy(4, y));
		// The button sits in the field column with no label beside it.
		pb.add(mailTestButton, cc.xy(4, y += 2));
		
		// The whole form is wrapped in a scroll pane so that all 36 rows stay reachable when the
		// tab is short.
		this.add(GBuilder.buildScrollPane(componentPanel), BorderLayout.CENTER);
	}

	private void populateComponents() {
		// Clears the list first, then adds the only two choices. These strings are what save
		// stores and what restore selects.
		smtpSecureConnectionField.removeAllItems();
		smtpSecureConnectionField.addItem("plain");
		smtpSecureConnectionField.addItem("TLS");
	}

	/**
	 * Called both from the checkbox listener and at the end of restore.
	 */
	private void checkMode() {
		if (enableMailField.isSelected()) {
			setMode(ENABLE_MAIL_MODE);
		} else {
			setMode(DISABLE_MAIL_MODE);
		}
	}

	/**
	 * Any value other than the two mode constants changes nothing.
	 */
	private void setMode(int mode) {
		if (ENABLE_MAIL_MODE == mode) {
			setEnabledComponents(true);
		} else if (DISABLE_MAIL_MODE == mode) {
			setEnabledComponents(false);
		}
	}

	/**
	 * The enable checkbox is left out so the user can always switch mail back on. Labels and
	 * separators stay enabled too. Disabling the test button means a test can be sent only while
	 * mail is enabled.
	 */
	private void setEnabledComponents(boolean enable) {
		smtpServerField.setEnabled(enable);
		smtpPortField.setEnabled(enable);
		smtpAuthenticationField.setEnabled(enable);
		smtpUsernameField.setEnabled(enable);
		smtpPasswordField.setEnabled(enable);
		smtpSecureConnectionField.setEnabled(enable);
		mailFromField.setEnabled(enable);
		mailToField.setEnabled(enable);
		mailCCField.setEnabled(enable);
		mailBCCField.setEnabled(enable);
		mailSubjectField.setEnabled(enable);
		mailBodyField.setEnabled(enable);
		mailTestButton.setEnabled(enable);
	}
}
