package com.fenrelia.gui.notifications;

import java.io.Serializable;

/**
 * A message for the user, logged through commons-logging and shown by the {@code NotificationPanel}.
 */
public class NotificationMessage implements Serializable {

	private static final long serialVersionUID = -1298736104385117052L;

	private String message;

	private String detail;

	private String icon;

	public NotificationMessage(String message, String detail, String icon) {
		this.message = message;
		this.detail = detail;
		this.icon = icon;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public String getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		return message;
	}
}
