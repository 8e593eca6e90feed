/*
 * Shows the last notification in a status bar label. In its constructor it registers itself with
 * the shared log listener support, and it then reacts only to events whose message is a
 * NotificationMessage. It picks an icon name and updates the label on the event thread.
 */
package com.fenrelia.gui.notifications;

import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.log.LogConstants;
import com.fenrelia.log.LogEvent;
import com.fenrelia.log.LogListener;
import com.fenrelia.log.LogListenerSupport;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * Status bar panel that shows the last {@code NotificationMessage} logged, with the icon of its level.
 */
public class NotificationPanel extends GPanel implements LogListener {

	private static final long serialVersionUID = 7719360271036318402L;

	private GLabel messageLabel;

	public NotificationPanel() {
		setLayout(new BorderLayout());
		messageLabel = GBuilder.buildLabel("");
		add(messageLabel, BorderLayout.CENTER);
		// Registered for as long as the shared listener support keeps it; there is no removal
		// here.
		LogListenerSupport.getInstance().addLogListener(this);
	}

	public void log(LogEvent event) {
		if (!(event.getMessage() instanceof NotificationMessage))
			return;
		final NotificationMessage message = (NotificationMessage) event.getMessage();
		String icon = message.getIcon();
		// An icon given in the message always wins; otherwise the level decides it.
		if (icon == null) {
			// A level at or above error gives "alert-error", exactly warn gives "alert-warning",
			// and any other level gives "alert-info".
			if (event.getType() >= LogConstants.LOG_LEVEL_ERROR)
				icon = "alert-error";
			else if (event.getType() == LogConstants.LOG_LEVEL_WARN)
				icon = "alert-warning";
			else
				icon = "alert-info";
		}
		// Copied into a final local so that the anonymous Runnable can read it.
		final String iconName = icon;
		// The log may be called from any thread, so the label is changed only on the Swing event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messageLabel.setText(message.getMessage());
				messageLabel.setToolTipText(message.getDetail());
				messageLabel.setIcon(GraphicResourcesFactory.getGraphicResource().getSmallIcon(iconName));
			}
		});
	}

}
