/*
 * Carries the personnel area before and after PersonManager.setPersonnelArea, with the manager as
 * source. The old value is null on the first selection, and either value may be null when the area
 * is cleared.
 */
package com.fenrelia.hrms.pa.gui.pm;

import com.fenrelia.hrms.pa.api.model.PersonnelArea;

import java.util.EventObject;

public class PersonnelAreaChangeEvent extends EventObject {

	private static final long serialVersionUID = 8449252848543145658L;

	private PersonnelArea oldPersonnelArea;
	private PersonnelArea newPersonnelArea;

	public PersonnelAreaChangeEvent(Object source,
			PersonnelArea oldPersonnelArea, PersonnelArea newPersonnelArea) {
		super(source);

		this.oldPersonnelArea = oldPersonnelArea;
		this.newPersonnelArea = newPersonnelArea;
	}

	public PersonnelArea getOldPersonnelArea() {
		return oldPersonnelArea;
	}

	public PersonnelArea getNewPersonnelArea() {
		return newPersonnelArea;
	}
}
