/*
 * Swing configuration tab for editing a list of Transfer entries, each picked by client id in a
 * combo box whose model is built over the transfers vector. restore fills the model from a
 * Configuration and save writes the model's entries back in order. Choosing an entry copies its
 * values into the form through setActiveTransfer, and only the update toolbar action copies form
 * edits back into that entry through updateActiveTransfer, encrypting the password. The enabled
 * checkbox drives setMode, which turns the editing fields on or off. The constructor's call order
 * matters: actions must exist before the buttons are built from them, and the separators made
 * during localization must exist before layout adds them.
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
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.mft.client.BaseAction;
import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.Transfer;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class TransfersPanel extends ConfigPanelAdapter
{
	private static final long serialVersionUID = -7574570436503527133L;

	private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();

	/**
	 * Built in initActions; the create and remove actions start with no name, which
	 * localizeComponents sets later.
	 */
	private Action SOURCE_PATH_ACTION;
	private Action CREATE_ACTION;
	private Action REMOVE_ACTION;
	private Action UPDATE_ACTION;

	private String tabName;

	private GToolBar toolBar;

	private GPanel rootPanel;
	private GLabel clientIdLabel;
	private GComboBox clientIdField;
	private GLabel enabledLabel;
	private GCheckBox enabledField;
	private GLabel disableOnErrorsLabel;
	private GCheckBox disableOnErrorsField;
	private JComponent sourceSeparator;
	private GLabel sourcePathLabel;
	private GTextField sourcePathField;
	private GButton sourcePathButton;
	private GLabel sourceFileLabel;
	private GTextField sourceFileField;
	private GLabel sourceBackupLabel;
	private GCheckBox sourceBackupField;
	private JComponent targetSeparator;
	private GLabel endpointLabel;
	private GTextField endpointField;
	private GLabel endpointUsernameLabel;
	private GTextField endpointUsernameField;
	private GLabel endpointPasswordLabel;
	private GPasswordField endpointPasswordField;
	private JComponent scheduleSeparator;
	private GLabel scheduleSecondsLabel;
	private GTextField scheduleSecondsField;

	/**
	 * Mode codes passed to setMode: 0 disables every field, 1 enables every field, 2 leaves only
	 * the combo box and the enabled checkbox usable.
	 */
	private int ALL_DISABLED = 0;
	private int TRANSFER_ENABLED = 1;
	private int TRANSFER_DISABLED = 2;

	/**
	 * Passed to the DefaultComboBoxModel constructor, so the create action's duplicate check walks
	 * the same vector the combo box model was built from.
	 */
	private Vector<Transfer> transfers = new Vector<Transfer>();
	private DefaultComboBoxModel clientIdModel;

	/**
	 * Order is required: initComponents builds buttons from the actions made in initActions, and
	 * layoutComponents adds separators that only localizeComponents creates.
	 */
	public TransfersPanel(ConfigDialog configDialog)
	{
		super(configDialog);

		this.initActions();
		this.initComponents();

		this.localizeComponents();

		this.layoutComponents();
	}

	/**
	 * Holds the text set in localizeComponents, so it is null only if read before the constructor
	 * finishes.
	 */
	public String getTabName()
	{
		return tabName;
	}

	/**
	 * removeAllElements also clears the model's selection; the first transfer added to the now
	 * empty model then becomes the selected item.
	 */
	public void restore(Configuration cfg)
	{
		clientIdModel.removeAllElements();
		for (Transfer transfer : cfg.getTransfers())
		{
			clientIdModel.addElement(transfer);
		}
	}

	/**
	 * Copies the model's entries in combo box order; edits still in the form and not yet applied
	 * with the update action are not part of them.
	 */
	public void save(Configuration cfg)
	{
		cfg.getTransfers().clear();

		for (int i = 0; i < clientIdModel.getSize(); i++)
		{
			cfg.getTransfers().add((Transfer) clientIdModel.getElementAt(i));
		}
	}

	private void initActions()
	{
		final GPanel panel = this;

		// Directory chooser that writes the chosen folder's path into the source path field.
		SOURCE_PATH_ACTION = new BaseAction(getConfigDialog().msg("config.tx.sourcePath.name"),
			gr.getSmallIcon("folder"), getConfigDialog().msg("config.tx.sourcePath.short"), null)
		{
			private static final long serialVersionUID = 0L;

			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle(getConfigDialog().msg("config.tx.sourcePath.title"));
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Starts the chooser at the path already typed, so reopening it lands on the
				// current folder.
				if (sourcePathField.getText() != null)
				{
					fileChooser.setSelectedFile(new File(sourcePathField.getText()));
				}

				// Passing null as the approve text keeps the OPEN_DIALOG type set above instead of
				// switching to a custom dialog.
				int res = fileChooser.showDialog(panel, null);
				if (res == JFileChooser.APPROVE_OPTION)
				{
					File selectedFile = fileChooser.getSelectedFile();
					if (selectedFile != null)
					{
						sourcePathField.setText(selectedFile.getPath());
					}
				}
			}
		};

		// Asks for a new client id and adds an empty Transfer carrying it.
		CREATE_ACTION = new BaseAction(null, gr.getSmallIcon("new"))
		{
			private static final long serialVersionUID = 8619179824317345702L;

			public void actionPerformed(ActionEvent e)
			{
				String clientId = (String) JOptionPane.showInputDialog(TransfersPanel.this.getParent(), TransfersPanel.this
						.getConfigDialog().msg("config.tx.create.dialog.message"), TransfersPanel.this.getConfigDialog().msg(
						"config.tx.create.dialog.title"), JOptionPane.PLAIN_MESSAGE, TransfersPanel.this.gr
						.getSmallIcon("new"), null, null);

				System.out.println("CLIENT ID " + clientId);

				// The comparison is exact and untrimmed: with "A1" present, "A1" is rejected but "
				// A1" is accepted and stored with its space.
				boolean duplicate = false;
				for (Transfer transfer : transfers)
					duplicate |= transfer.getClientId().equals(clientId);
				// A cancelled dialog yields null and whitespace-only input trims to empty; both,
				// like a duplicate, add nothing.
				if (clientId != null && !clientId.trim().equals("") && !duplicate)
				{
					Transfer transfer = new Transfer();
					transfer.setClientId(clientId);
					clientIdModel.addElement(transfer);
					// Selecting the new entry fires the combo listener, which loads the fresh
					// Transfer's values into the form.
					clientIdField.setSelectedItem(transfer);
				}
			}
		};

		// Removes the selected transfer from the model only after the user confirms; the message
		// gets its client id as the first argument.
		REMOVE_ACTION = new BaseAction(null, gr.getSmallIcon("delete"))
		{
			private static final long serialVersionUID = 3590024885988713306L;

			public void actionPerformed(ActionEvent e)
			{
				Transfer selectedTransfer = (Transfer) clientIdField.getSelectedItem();

				if (selectedTransfer != null)
				{
					int option = JOptionPane.showConfirmDialog(TransfersPanel.this.getParent(), TransfersPanel.this
							.getConfigDialog().msg("config.tx.remove.dialog.message", new Object[]
							{ selectedTransfer.getClientId() }), TransfersPanel.this.getConfigDialog().msg(
							"config.tx.remove.dialog.title"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
							TransfersPanel.this.gr.getSmallIcon("delete"));

					if (option == JOptionPane.YES_OPTION)
					{
						clientIdModel.removeElement(selectedTransfer);
					}
				}
			}
		};

		// Writes the current form values into the selected transfer; without this, edits never
		// reach the Transfer object.
		UPDATE_ACTION = new BaseAction(null, gr.getSmallIcon("save"))
		{
			private static final long serialVersionUID = -2306075318873241154L;

			public void actionPerformed(ActionEvent e)
			{
				Transfer transfer = (Transfer) clientIdField.getSelectedItem();
				if (transfer != null)
				{
					updateActiveTransfer(transfer);
				}
			}
		};
	}

	private void initComponents()
	{
		toolBar = GBuilder.buildToolBar();

		GButton createButton = GBuilder.buildButton(CREATE_ACTION);
		// Buttons show icons only; the localized names still serve as tooltips and accessible text
		// through the actions.
		createButton.setHideActionText(true);
		toolBar.add(createButton);

		GButton removeButton = GBuilder.buildButton(REMOVE_ACTION);
		removeButton.setHideActionText(true);
		toolBar.add(removeButton);

		GButton updateButton = GBuilder.buildButton(UPDATE_ACTION);
		updateButton.setHideActionText(true);
		toolBar.add(updateButton);

		rootPanel = GBuilder.buildPanel();

		clientIdModel = new DefaultComboBoxModel(transfers);
		clientIdField = GBuilder.buildComboBox(clientIdModel);
		// Shows each Transfer by its client id instead of its toString text.
		clientIdField.setRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 209308049969511095L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus)
			{
				String ret = "";

				if (value != null && value instanceof Transfer)
				{
					ret = ((Transfer) value).getClientId();
				}
				else
				{
					// Any non-Transfer value, such as the null shown when the list is empty,
					// disables the whole form; selecting a transfer later re-enables it through
					// setActiveTransfer and checkEnabled.
					setMode(ALL_DISABLED);
				}

				return super.getListCellRendererComponent(list, ret, index, isSelected, cellHasFocus);
			}
		});
		// Switching entries reloads the form from the newly selected transfer, so unsaved edits to
		// the previous one are dropped.
		clientIdField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Transfer transfer = (Transfer) clientIdField.getSelectedItem();
				if (transfer != null)
				{
					setActiveTransfer(transfer);
				}
			}
		});

		clientIdLabel = GBuilder.buildLabel();
		clientIdLabel.setLabelFor(clientIdField);

		enabledField = GBuilder.buildCheckBox();
		// Toggling the checkbox updates which fields are editable at once, though the flag itself
		// is stored only by the update action.
		enabledField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				checkEnabled();
			}
		});

		enabledLabel = GBuilder.buildLabel();
		enabledLabel.setLabelFor(enabledField);

		disableOnErrorsField = GBuilder.buildCheckBox();

		disableOnErrorsLabel = GBuilder.buildLabel();
		disableOnErrorsLabel.setLabelFor(disableOnErrorsField);

		sourcePathField = GBuilder.buildTextField();

		sourcePathLabel = GBuilder.buildLabel();
		sourcePathLabel.setLabelFor(sourcePathField);

		sourcePathButton = GBuilder.buildButton(SOURCE_PATH_ACTION);
		sourcePathButton.setPreferredSize(new Dimension(22, 22));
		sourcePathButton.setHideActionText(true);

		sourceFileField = GBuilder.buildTextField();

		sourceFileLabel = GBuilder.buildLabel();
		sourceFileLabel.setLabelFor(sourceFileField);

		sourceBackupField = GBuilder.buildCheckBox();

		sourceBackupLabel = GBuilder.buildLabel();
		sourceBackupLabel.setLabelFor(sourceBackupField);

		endpointField = GBuilder.buildTextField();

		endpointLabel = GBuilder.buildLabel();
		endpointLabel.setLabelFor(endpointField);

		endpointUsernameField = GBuilder.buildTextField();

		endpointUsernameLabel = GBuilder.buildLabel();
		endpointUsernameLabel.setLabelFor(endpointUsernameField);

		endpointPasswordField = GBuilder.buildPasswordField();

		endpointPasswordLabel = GBuilder.buildLabel();
		endpointPasswordLabel.setLabelFor(endpointPasswordField);

		scheduleSecondsField = GBuilder.buildTextField();

		scheduleSecondsLabel = GBuilder.buildLabel();
		scheduleSecondsLabel.setLabelFor(scheduleSecondsField);
	}

	private void localizeComponents()
	{
		// All user-visible text comes from the dialog's message keys, so this runs after the
		// components exist.
		tabName = getConfigDialog().msg("config.tx.tabName");

		CREATE_ACTION.putValue(Action.NAME, getConfigDialog().msg("config.tx.toolbar.create.name"));
		CREATE_ACTION.putValue(Action.SHORT_DESCRIPTION, getConfigDialog().msg("config.tx.toolbar.create.short"));

		REMOVE_ACTION.putValue(Action.NAME, getConfigDialog().msg("config.tx.toolbar.remove.name"));
		REMOVE_ACTION.putValue(Action.SHORT_DESCRIPTION, getConfigDialog().msg("config.tx.toolbar.remove.short"));

		clientIdLabel.setText(getConfigDialog().msg("config.tx.clientId.name"));
		clientIdField.setToolTipText(getConfigDialog().msg("config.tx.clientId.short"));

		enabledLabel.setText(getConfigDialog().msg("config.tx.enabled.name"));
		enabledField.setToolTipText(getConfigDialog().msg("config.tx.enabled.short"));

		disableOnErrorsLabel.setText(getConfigDialog().msg("config.tx.disableOnErrors.name"));
		disableOnErrorsField.setToolTipText(getConfigDialog().msg("config.tx.disableOnErrors.short"));

		// The three section separators are created here rather than in initComponents, because
		// they take their localized titles at creation.
		sourceSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.tx.sourceSeparator.name"),
				SwingConstants.LEFT);

		sourcePathLabel.setText(getConfigDialog().msg("config.tx.sourcePath.name"));
		sourcePathField.setToolTipText(getConfigDialog().msg("config.tx.sourcePath.short"));
		SOURCE_PATH_ACTION.putValue(Action.NAME, getConfigDialog().msg("config.tx.sourcePath.name"));
		SOURCE_PATH_ACTION.putValue(Action.SHORT_DESCRIPTION, getConfigDialog().msg("config.tx.sourcePath.short"));

		sourceFileLabel.setText(getConfigDialog().msg("config.tx.sourceFile.name"));
		sourceFileField.setToolTipText(getConfigDialog().msg("config.tx.sourceFile.short"));

		sourceBackupLabel.setText(getConfigDialog().msg("config.tx.sourceBackup.name"));
		sourceBackupField.setToolTipText(getConfigDialog().msg("config.tx.sourceBackup.short"));

		targetSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.tx.targetSeparator.name"),
				SwingConstants.LEFT);

		endpointLabel.setText(getConfigDialog().msg("config.tx.endpoint.name"));
		endpointField.setToolTipText(getConfigDialog().msg("config.tx.endpoint.short"));

		endpointUsernameLabel.setText(getConfigDialog().msg("config.tx.endpointUsername.name"));
		endpointUsernameField.setToolTipText(getConfigDialog().msg("config.tx.endpointUsername.short"));

		endpointPasswordLabel.setText(getConfigDialog().msg("config.tx.endpointPassword.name"));
		endpointPasswordField.setToolTipText(getConfigDialog().msg("config.tx.endpointPassword.short"));

		scheduleSeparator = getComponentFactory().createSeparator(getConfigDialog().msg("config.tx.scheduleSeparator.name"),
				SwingConstants.LEFT);

		scheduleSecondsLabel.setText(getConfigDialog().msg("config.tx.scheduleSeconds.name"));
		scheduleSecondsField.setToolTipText(getConfigDialog().msg("config.tx.scheduleSeconds.short"));
	}

	private void layoutComponents()
	{
		this.setLayout(new BorderLayout());
		this.add(toolBar, BorderLayout.NORTH);
		this.add(rootPanel, BorderLayout.CENTER);

		// Columns: gap, right-aligned labels, a growing field column, gap, a preferred-width
		// column for the browse button, gap. Rows alternate a 3dlu gap and a content row, 13
		// content rows in all at rows 2 through 26.
		FormLayout layout = new FormLayout("3dlu, right:pref, 3dlu, 0:grow, 3dlu, pref, 3dlu",

		"3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref,"
				+ "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref,"
				+ "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref,"
				+ "3dlu, pref");

		// Rows 2, 6, 8 and 12 (client id, disable on errors, source separator and source file) get
		// equal heights.
		layout.setRowGroups(new int[][]
		{
		{ 2, 6, 8, 12 } });

		CellConstraints cc = new CellConstraints();
		PanelBuilder pb;
		int y;

		pb = new PanelBuilder(layout, rootPanel);
		pb.setDefaultDialogBorder();

		// Each add steps y by 2 to skip the gap row, so the first content lands on row 2 and the
		// last on row 26.
		y = 0;

		pb.add(clientIdLabel, cc.xy(2, y += 2));
		// Spanning columns 4 to 6 lets full-width fields line up with the source path field plus
		// its button.
		pb.add(clientIdField, cc.xyw(4, y, 3));
		pb.add(enabledLabel, cc.xy(2, y += 2));
		pb.add(enabledField, cc.xyw(4, y, 3));
		pb.add(disableOnErrorsLabel, cc.xy(2, y += 2));
		pb.add(disableOnErrorsField, cc.xyw(4, y, 3));

		// Separators span columns 2 to 6, across both the label and field columns.
		pb.add(sourceSeparator, cc.xyw(2, y += 2, 5));

		pb.add(sourcePathLabel, cc.xy(2, y += 2));
		pb.add(sourcePathField, cc.xy(4, y));
		pb.add(sourcePathButton, cc.xy(6, y));
		pb.add(sourceFileLabel, cc.xy(2, y += 2));
		pb.add(sourceFileField, cc.xyw(4, y, 3));
		pb.add(sourceBackupLabel, cc.xy(2, y += 2));
		pb.add(sourceBackupField, cc.xyw(4, y, 3));

		pb.add(targetSeparator, cc.xyw(2, y += 2, 5));

		pb.add(endpointLabel, cc.xy(2, y += 2));
		pb.add(endpointField, cc.xyw(4, y, 3));
		pb.add(endpointUsernameLabel, cc.xy(2, y += 2));
		pb.add(endpointUsernameField, cc.xyw(4, y, 3));
		pb.add(endpointPasswordLabel, cc.xy(2, y += 2));
		pb.add(endpointPasswordField, cc.xyw(4, y, 3));

		pb.add(scheduleSeparator, cc.xyw(2, y += 2, 5));

		pb.add(scheduleSecondsLabel, cc.xy(2, y += 2));
		pb.add(scheduleSecondsField, cc.xyw(4, y, 3));
	}

	private void setActiveTransfer(Transfer transfer)
	{
		// Loads every form field from the transfer and then re-derives which fields are editable.
		enabledField.setSelected(transfer.isEnabled());
		disableOnErrorsField.setSelected(transfer.isDisableOnErrors());

		sourcePathField.setText(transfer.getFilePath());
		sourceFileField.setText(transfer.getFileName());
		sourceBackupField.setSelected(transfer.isPerformBackup());

		endpointField.setText(transfer.getEndpoint());
		endpointUsernameField.setText(transfer.getEndpointUsername());

		// The stored password is encrypted, so it is decrypted for display; a null stored value
		// shows as an empty field.
		if (transfer.getEndpointPassword() != null)
		{
			endpointPasswordField.setText(getDESCrypt().decrypt(transfer.getEndpointPassword()));
		}
		else
		{
			endpointPasswordField.setText("");
		}

		scheduleSecondsField.setText(transfer.getScheduleSeconds());

		// Called last so the field states follow the enabled flag just loaded; this also
		// re-enables a form left disabled by the renderer.
		checkEnabled();
	}

	/**
	 * Mirror of setActiveTransfer, copying every form value into the given transfer.
	 */
	private void updateActiveTransfer(Transfer transfer)
	{
		transfer.setEnabled(enabledField.isSelected());
		transfer.setDisableOnErrors(disableOnErrorsField.isSelected());

		transfer.setFilePath(sourcePathField.getText());
		transfer.setFileName(sourceFileField.getText());
		transfer.setPerformBackup(sourceBackupField.isSelected());

		transfer.setEndpoint(endpointField.getText());
		transfer.setEndpointUsername(endpointUsernameField.getText());

		String password = new String(endpointPasswordField.getPassword());
		// A blank or whitespace-only entry is stored as null; any other text, spaces included, is
		// encrypted as typed, so " abc " keeps its spaces.
		if (password != null && password.trim().equals(""))
		{
			transfer.setEndpointPassword(null);
		}
		else
		{
			transfer.setEndpointPassword(getDESCrypt().encrypt(password));
		}

		transfer.setScheduleSeconds(scheduleSecondsField.getText());
	}

	private void checkEnabled()
	{
		if (enabledField.isSelected())
		{
			setMode(TRANSFER_ENABLED);
		}
		else
		{
			setMode(TRANSFER_DISABLED);
		}
	}

	/**
	 * Disabling modes first turn every field off; the second block then re-enables what each mode
	 * allows. Any other code leaves the fields unchanged.
	 */
	private void setMode(int mode)
	{
		if (ALL_DISABLED == mode || TRANSFER_DISABLED == mode)
		{
			clientIdField.setEnabled(false);

			enabledField.setEnabled(false);
			disableOnErrorsField.setEnabled(false);

			sourcePathField.setEnabled(false);
			sourcePathButton.setEnabled(false);
			sourceFileField.setEnabled(false);
			sourceBackupField.setEnabled(false);

			endpointField.setEnabled(false);
			endpointUsernameField.setEnabled(false);
			endpointPasswordField.setEnabled(false);
			scheduleSecondsField.setEnabled(false);
		}

		// A disabled transfer keeps the combo box and checkbox usable so the user can pick another
		// entry or enable this one.
		if (TRANSFER_DISABLED == mode)
		{
			clientIdField.setEnabled(true);
			enabledField.setEnabled(true);
		}
		else if (TRANSFER_ENABLED == mode)
		{
			clientIdField.setEnabled(true);
			enabledField.setEnabled(true);
			disableOnErrorsField.setEnabled(true);

			sourcePathField.setEnabled(true);
			sourcePathButton.setEnabled(true);
			sourceFileField.setEnabled(true);
			sourceBackupField.setEnabled(true);

			endpointField.setEnabled(true);
			endpointUsernameField.setEnabled(true);
			endpointPasswordField.setEnabled(true);
			scheduleSecondsField.setEnabled(true);
		}
	}
}
