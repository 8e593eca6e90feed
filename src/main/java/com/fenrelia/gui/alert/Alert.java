/*
 * Immutable, serializable value that carries the title, the text and the numeric type of one alert
 * message.
 */
package com.fenrelia.gui.alert;

import java.io.Serializable;

/**
 * Un messaggio dell'alert manager: titolo, testo e tipo (vedi {@link AlertManager}).
 */
public class Alert implements Serializable {

	private static final long serialVersionUID = -5412371849261503395L;

	private String title;

	private String message;

	/**
	 * Kept as the int passed in, and never checked here.
	 */
	private int alertType;

	public Alert(String title, String message, int alertType) {
		this.title = title;
		this.message = message;
		this.alertType = alertType;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public int getAlertType() {
		return alertType;
	}
}
