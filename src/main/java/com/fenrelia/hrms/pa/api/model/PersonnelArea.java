/*
 * Persists a personnel area lookup row in BOS_HRMS_PA_PERSONNEL_AREAS, keyed by its area code and
 * carrying a description.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BOS_HRMS_PA_PERSONNEL_AREAS")
public class PersonnelArea implements Serializable {

	private static final long serialVersionUID = 4503908585948928001L;

	/**
	 * The area code is the assigned primary key, with no generated value, so it must be set before
	 * the area is persisted.
	 */
	@Id
	private String personnelArea;

	private String personnelAreaDescription;

	/**
	 * JPA needs this no-argument constructor to load rows.
	 */
	public PersonnelArea() {
		super();
	}

	public PersonnelArea(String personnelArea, String personnelAreaDescription) {
		this();
		setPersonnelArea(personnelArea);
		setPersonnelAreaDescription(personnelAreaDescription);
	}

	public String getPersonnelArea() {
		return personnelArea;
	}

	public void setPersonnelArea(String personnelArea) {
		this.personnelArea = personnelArea;
	}

	public void setPersonnelAreaDescription(String personnelAreaDescription) {
		this.personnelAreaDescription = personnelAreaDescription;
	}

	public String getPersonnelAreaDescription() {
		return personnelAreaDescription;
	}

}
