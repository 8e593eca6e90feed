/*
 * Callback contract through which PersonManager reports area and person changes.
 */
package com.fenrelia.hrms.pa.gui.pm;

import java.util.EventListener;

public interface PersonManagerListener extends EventListener {

	public void personnelAreaChange(PersonnelAreaChangeEvent e);
	
	public void personChange(PersonChangeEvent e);
}
