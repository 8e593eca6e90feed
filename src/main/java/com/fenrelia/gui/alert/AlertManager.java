package com.fenrelia.gui.alert;

/**
 * Interfaccia per un servizio alert. Serve sostanzialmente per fornire dei
 * messaggi che possono essere di informazione, di warning o nel caso
 * siano di severity (exception). 
 */
public interface AlertManager {

	/**
	 * Indica un alert di tipo severo.
	 */
	public static final int SEVERE = 0;
	/**
	 * Indica un alert di tipo warning.
	 */
	public static final int WARNING = 1;
	/**
	 * Indica un alert di tipo info.
	 */
	public static final int INFO = 2;

	/**
	 * Aggiunge un messaggio al manager.
	 * 
	 * @param title
	 *            titolo del messaggio
	 * @param message
	 *            contenuto del messaggio
	 * @param alertType
	 *            tipo di alert (SEVERE, WARNING o INFO)
	 */
	public void alert(String title, String message, int alertType);

	/**
	 * Aggiunge un messaggio di informazione.
	 * 
	 * @param title
	 *            titolo del messaggio
	 * @param message
	 *            contenuto del messaggio
	 */
	public void info(String title, String message);

	/**
	 * Versione di info(...) che prende soltanto il messaggio
	 * @param message contenuto del messaggio
	 */
	public void info(String message);

	/**
	 * Aggiunge un messaggio di warning.
	 * 
	 * @param title
	 *            titolo del messaggio
	 * @param message
	 *            contenuto del messaggio
	 */
	public void warning(String title, String message);

	/**
	 * Versione di warning(...) che prende soltanto il messaggio
	 * @param message contenuto del messaggio
	 */
	public void warning(String message);

	/**
	 * Aggiunge un messaggio di severità massima.
	 * 
	 * @param title
	 *            titolo del messaggio
	 * @param message
	 *            contenuto del messaggio
	 */
	public void severe(String title, String message);

	/**
	 * Versione di severe(...) che prende soltanto il messaggio
	 * @param message contenuto del messaggio
	 */
	public void severe(String message);

}
