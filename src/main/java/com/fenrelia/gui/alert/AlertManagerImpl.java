/*
 * Keeps every alert in a list in arrival order and shows one at a time in a panel: an icon and a
 * bold title on the top row, the read-only message text below, all inside a scroll pane, with a
 * toolbar to move between alerts and to clear them. Each alert call appends the new entry and
 * displays it at once. The navigation actions call displayAlert with an index derived from
 * alertIndex. Both displayAlert and the clean action end by calling checkActions, so the button
 * states follow the list position. The gui must be set before any alert is added, because setGui
 * builds the components, the list and the icons.
 */
package com.fenrelia.gui.alert;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GScrollPane;
import com.fenrelia.gui.swing.GTextArea;
import com.fenrelia.gui.swing.GToolBar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Implementazione dell'alert manager che suppone che l'istanza possa essere
 * immessa nel layout di una frame applicativa. In questo caso non vincola
 * nulla e fornisce un pannello su cui si può navigare tra i messaggi.
 * 
 * <br><b>Spring wiring:</b>
 * l'attributo gui deve essere obbligatoriamente agganciato e serve per
 * ottenere le risorse grafiche. alertWindowId serve se si vuole identificare
 * questa finestra in modo diverso da quello standard (che è definito da
 * DEFAULT_ALERT_WINDOW_ID).
 */
public class AlertManagerImpl extends GPanel implements AlertManager, GuiAware {

	private static final long serialVersionUID = 8960522440189791338L;
	private Gui gui;

	/**
	 * Setting the gui triggers the whole build: initComponent and the action constructors read
	 * icons through gui, and the alert list is only created there, so an alert call made before
	 * this one fails with a NullPointerException.
	 */
	public void setGui(Gui gui) {
		this.gui = gui;
		setLayout(new BorderLayout());
		initComponent();
	}

	/**
	 * Id della finestra standard degli alert in quanto implementata come
	 * swing.GPanel.
	 */
	public static final String DEFAULT_ALERT_WINDOW_ID = "AlertWindow";

	private String alertWindowId = DEFAULT_ALERT_WINDOW_ID;

	private GPanel messagePanel;

	private GToolBar toolBar;

	private GButton firstMessageButton;

	private GButton prevMessageButton;

	private GButton nextMessageButton;

	private GButton lastMessageButton;

	private GButton cleanMessagesButton;

	private GLabel indexLabel;

	private GLabel messageIconLabel;

	private GLabel messageTitleLabel;

	private GTextArea messageTextArea;

	private GScrollPane messageScrollPane;

	private Action cleanMessagesAction;

	private Action firstMessageAction;

	private Action prevMessageAction;

	private Action nextMessageAction;

	private Action lastMessageAction;

	private Icon SEVERE_ICON;

	private Icon WARNING_ICON;

	private Icon INFO_ICON;

	/**
	 * Alerts in arrival order; the last element is the newest, and it is the one each alert call
	 * shows.
	 */
	private Vector<Alert> alerts;

	/**
	 * Zero-based position of the alert on screen; it stays unchanged when an out-of-range index is
	 * requested or when the list is cleared.
	 */
	private int alertIndex;

	public AlertManagerImpl() {
		super();
	}

	/**
	 * Spring wiring.
	 */
	public String getAlertWindowId() {
		return alertWindowId;
	}

	/**
	 * Spring wiring.
	 */
	public void setAlertWindowId(String alertWindowId) {
		this.alertWindowId = alertWindowId;
	}

	/**
	 * Example: with two alerts stored, the third goes in at index 2 and is displayed, so next and
	 * last become disabled while first and prev stay enabled.
	 */
	public void alert(String title, String message, int alertType) {
		alerts.add(new Alert(title, message, alertType));
		displayAlert(alerts.size() - 1);
	}

	public void info(String title, String message) {
		alert(title, message, INFO);
	}

	public void info(String message) {
		info(null, message);
	}

	public void warning(String title, String message) {
		alert(title, message, WARNING);
	}

	public void warning(String message) {
		warning(null, message);
	}

	public void severe(String title, String message) {
		alert(title, message, SEVERE);
	}

	public void severe(String message) {
		severe(null, message);
	}

	protected void initComponent() {

		alerts = new Vector<Alert>();

		messagePanel = GBuilder.buildPanel(new GridBagLayout());

		messageScrollPane = GBuilder.buildScrollPane(messagePanel);

		add(messageScrollPane, BorderLayout.CENTER);

		messageTextArea = GBuilder.buildTextArea();
		messageTextArea.setEditable(false);
		messageTitleLabel = GBuilder.buildLabel();
		messageTitleLabel
				.setFont(messageTitleLabel.getFont().deriveFont(Font.BOLD));
		messageIconLabel = GBuilder.buildLabel();

		// Costruisco ed aggiungo la barra degli alert.

		cleanMessagesAction = new CleanMessagesAction();
		firstMessageAction = new ShiftMessageAction(ShiftMessageAction.FIRST);
		nextMessageAction = new ShiftMessageAction(ShiftMessageAction.NEXT);
		prevMessageAction = new ShiftMessageAction(ShiftMessageAction.PREV);
		lastMessageAction = new ShiftMessageAction(ShiftMessageAction.LAST);

		cleanMessagesButton = GBuilder.buildButton(cleanMessagesAction);
		firstMessageButton = GBuilder.buildButton(firstMessageAction);
		prevMessageButton = GBuilder.buildButton(prevMessageAction);
		nextMessageButton = GBuilder.buildButton(nextMessageAction);
		lastMessageButton = GBuilder.buildButton(lastMessageAction);

		indexLabel = GBuilder.buildLabel();

		toolBar = GBuilder.buildToolBar();
		toolBar.add(firstMessageButton);
		toolBar.add(prevMessageButton);
		toolBar.addSeparator();
		toolBar.add(indexLabel);
		toolBar.addSeparator();
		toolBar.add(nextMessageButton);
		toolBar.add(lastMessageButton);
		toolBar.addSeparator();
		toolBar.add(cleanMessagesButton);

		add(toolBar, BorderLayout.NORTH);

		// Grid layout: the icon sits at column 1 and the title at column 2 on row 1, and the text
		// area spans both columns on row 2; only the text area has weight and fill, so it takes
		// all the extra space.
		GridBagConstraints gbc = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0);
		messagePanel.add(messageIconLabel, gbc);

		gbc = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.BELOW_BASELINE_LEADING, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0);
		messagePanel.add(messageTitleLabel, gbc);

		gbc = new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.PAGE_START, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0);
		messagePanel.add(messageTextArea, gbc);

		// These icons are read only by displayAlert, which runs only once an alert exists, so
		// loading them after the actions is enough.
		SEVERE_ICON = gui.getGraphicResources().getSmallIcon("alert-blocking");
		WARNING_ICON = gui.getGraphicResources().getSmallIcon("alert-warning");
		INFO_ICON = gui.getGraphicResources().getSmallIcon("alert-info");

		// The list is still empty here, so every action starts disabled.
		checkActions();
	}

	/**
	 * Mostra un certo alert.
	 * 
	 * @param index
	 *            indice all'interno del vettore di alert.
	 */
	private void displayAlert(int index) {
		// The view is cleared first, so an index outside the list leaves it blank and changes
		// neither alertIndex nor the action states.
		messageIconLabel.setIcon(null);
		messageTitleLabel.setText(null);
		messageTextArea.setText(null);
		if (index > -1 && index < alerts.size()) {
			this.alertIndex = index;
			Alert alert = alerts.get(index);
			Icon icon = null;
			// An alert type other than the three constants leaves the icon empty.
			switch (alert.getAlertType()) {
			case AlertManager.SEVERE:
				icon = SEVERE_ICON;
				break;
			case AlertManager.WARNING:
				icon = WARNING_ICON;
				break;
			case AlertManager.INFO:
				icon = INFO_ICON;
				break;
			default:
				break;
			}
			if (icon != null)
				messageIconLabel.setIcon(icon);

			if (alert.getTitle() != null)
				messageTitleLabel.setText(alert.getTitle());

			// Formatting with %s turns a null message into the text null instead of passing null
			// to the text area.
			String message = String.format("%s", alert.getMessage());
			messageTextArea.setText(message);

			// The label shows the zero-based index, so the first alert shows 0.
			indexLabel.setText(Integer.toString(alertIndex));
			checkActions();
		}

	}

	/**
	 * Rivaluta lo stato delle azioni (lo stato di disabling in funzione ad un
	 * certo comportamento)
	 */
	private void checkActions() {
		// Every action is enabled first and then disabled case by case, so the result depends only
		// on the list size and alertIndex. Example: with one alert, alertIndex 0 is both the first
		// and the last position, so only the clean action stays enabled.
		firstMessageAction.setEnabled(true);
		prevMessageAction.setEnabled(true);
		nextMessageAction.setEnabled(true);
		lastMessageAction.setEnabled(true);
		cleanMessagesAction.setEnabled(true);

		if (alerts.isEmpty()) {
			firstMessageAction.setEnabled(false);
			prevMessageAction.setEnabled(false);
			nextMessageAction.setEnabled(false);
			lastMessageAction.setEnabled(false);
			cleanMessagesAction.setEnabled(false);
		} else {
			if (alertIndex == 0) {
				firstMessageAction.setEnabled(false);
				prevMessageAction.setEnabled(false);
			}
			if (alertIndex == alerts.size() - 1) {
				nextMessageAction.setEnabled(false);
				lastMessageAction.setEnabled(false);
			}
		}
	}

	private class CleanMessagesAction extends AbstractAction {

		private static final long serialVersionUID = 5884598010119202092L;

		public CleanMessagesAction() {
			putValue(Action.SMALL_ICON, gui.getGraphicResources()
					.getSmallIcon("clean"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// This resets the view and the list but not alertIndex; the next alert call sets
			// alertIndex again through displayAlert.
			messageIconLabel.setIcon(null);
			messageTitleLabel.setText(null);
			messageTextArea.setText(null);
			indexLabel.setText("-");
			alerts.removeAllElements();
			// The list is now empty, so every action, this one included, becomes disabled.
			checkActions();
		}
	}

	private class ShiftMessageAction extends AbstractAction {
		private static final long serialVersionUID = 925488721170552781L;
		/**
		 * Primo elemento del vettore di alert.
		 */
		public static final int FIRST = 0;
		/**
		 * Alert precedente.
		 */
		public static final int PREV = FIRST + 1;
		/**
		 * Alert successivo.
		 */
		public static final int NEXT = PREV + 1;
		/**
		 * Ultimo alert.
		 */
		public static final int LAST = NEXT + 1;

		/**
		 * One of FIRST, PREV, NEXT or LAST; any other value gives an action with no icon that does
		 * nothing when fired.
		 */
		private int direction;

		/**
		 * Costruisce l'azione con una certa direzione.
		 * 
		 * @param direction
		 *            direzione dell'azione, principalmente valori tra
		 *            ShiftMessageAction.FIRST, ...
		 */
		public ShiftMessageAction(int direction) {
			this.direction = direction;

			Icon icon = null;

			switch (direction) {
			case FIRST:
				icon = gui.getGraphicResources().getSmallIcon("go-first");
				break;
			case PREV:
				icon = gui.getGraphicResources().getSmallIcon("go-previous");
				break;
			case NEXT:
				icon = gui.getGraphicResources().getSmallIcon("go-next");
				break;
			case LAST:
				icon = gui.getGraphicResources().getSmallIcon("go-last");
				break;

			default:
				break;
			}

			if (icon != null)
				putValue(Action.SMALL_ICON, icon);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// PREV and NEXT step by one from alertIndex. At the ends of the list checkActions
			// keeps them disabled, so the buttons do not reach an out-of-range index.
			switch (direction) {
			case FIRST:
				displayAlert(0);
				break;
			case PREV:
				displayAlert(alertIndex - 1);
				break;
			case NEXT:
				displayAlert(alertIndex + 1);
				break;
			case LAST:
				displayAlert(alerts.size() - 1);
				break;
			default:
				break;
			}
		}
	}
}
