/*
 * Carries the person before and after a change in PersonManager, with the manager as source;
 * either value may be null, for example when choosing an area clears the person.
 */
package com.fenrelia.hrms.pa.gui.pm;

import com.fenrelia.hrms.pa.api.model.Person;

import java.util.EventObject;

public class PersonChangeEvent extends EventObject {

	private static final long serialVersionUID = -2351271201727903093L;

	private Person oldPerson;
	private Person newPerson;

	public PersonChangeEvent(Object source, Person oldPerson, Person newPerson) {
		super(source);

		this.oldPerson = oldPerson;
		this.newPerson = newPerson;
	}

	public Person getOldPerson() {
		return oldPerson;
	}

	public Person getNewPerson() {
		return newPerson;
	}
}
