package com.fenrelia;

/**
 * Interface utile per l'utilizzo delle classi del GUI common. Contiene
 * costanti relative al nomi che sono assegnati ai bean vincolati
 * dalle classi di utility.
 */
public interface GuiCommonsNamingHelper {
	/**
	 * Nome della factory che viene utilizzata per mantenere il mapping delle
	 * frame in funzione dell'id.
	 */
	public static final String NAVIGATOR = "bosGuiNavigator";
	/**
	 * Nome della factory che viene utilizzata per tenere il riferimento
	 * al logger di default.
	 */
	public static final String LOGGER = "bosGuiLogger";
}
