/*
 * Pairs a personnel area with a person so the search panel can store them in bookmark lists and
 * later restore both. toString gives the text shown in a list, and equals lets the list model skip
 * duplicates.
 */
package com.fenrelia.hrms.pa.gui.pm;

import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;

import org.apache.commons.lang.StringUtils;

public class PersonBookmark {

	private PersonnelArea personnelArea;
	private Person person;

	public PersonBookmark(PersonnelArea personnelArea, Person person) {
		this.personnelArea = personnelArea;
		this.person = person;
	}

	public PersonnelArea getPersonnelArea() {
		return personnelArea;
	}

	public Person getPerson() {
		return person;
	}

	@Override
	public String toString() {
		// The area comes from the person's organizational assignment, and the number is
		// zero-padded to eight digits: area "1000" with number 42 gives "1000.00000042 Lastname
		// Firstname".
		return person.getOrganizationalAsignment().getPersonnelArea() + "."
				+ StringUtils.leftPad(String.valueOf(person
						.getOrganizationalAsignment().getPersonnelNumber()), 8,
						"0") + " " + person.getPersonalData().getLastname()
				+ " " + person.getPersonalData().getFirstname();
	}

	/**
	 * Two bookmarks match when their area codes and person ids are equal. Both objects need a
	 * non-null area and person. The cast boxes the id so equals can be called even if getId
	 * returns a primitive.
	 */
	public boolean equals(Object obj) {
		return (obj instanceof PersonBookmark)
				&& (((PersonBookmark) obj).getPersonnelArea()
						.getPersonnelArea()
						.equals(getPersonnelArea().getPersonnelArea())
						&& ((Object) ((PersonBookmark) obj).getPerson().getId())
								.equals(getPerson().getId()));
	}
}
