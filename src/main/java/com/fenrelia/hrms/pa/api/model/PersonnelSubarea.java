/*
 * Persists a personnel subarea in BOS_HRMS_PA_PERSONNEL_SUBAREAS. The subarea is identified by the
 * pair of area and subarea codes, while a generated numeric id serves as the database key. The
 * description is the only field outside that identity.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "BOS_HRMS_PA_PERSONNEL_SUBAREAS")
public class PersonnelSubarea implements Serializable {

	private static final long serialVersionUID = -1375005662883923865L;

	/**
	 * The generated id is only the database key; lookups by code go through the natural id below.
	 */
	@Id
	@GeneratedValue()
	private Long id;

	/**
	 * Hibernate natural id: the area and subarea codes together must be unique, and since the
	 * natural id is immutable by default, both should be set before the first save and not changed
	 * afterwards.
	 */
	@NaturalId()
	private String personnelArea;

	@NaturalId
	private String personnelSubarea;

	private String personnelSubareaDescription;

	public PersonnelSubarea() {
		super();
	}

	/**
	 * Sets both natural id parts and the description; the id is left for the database to generate.
	 */
	public PersonnelSubarea(String personnelArea, String personnelSubarea, String personnelSubareaDescription) {
		this();
		setPersonnelArea(personnelArea);
		setPersonnelSubarea(personnelSubarea);
		setPersonnelSubareaDescription(personnelSubareaDescription);
	}

	public String getPersonnelArea() {
		return personnelArea;
	}

	public void setPersonnelArea(String personnelArea) {
		this.personnelArea = personnelArea;
	}

	public String getPersonnelSubarea() {
		return personnelSubarea;
	}

	public void setPersonnelSubarea(String personnelSubarea) {
		this.personnelSubarea = personnelSubarea;
	}

	public String getPersonnelSubareaDescription() {
		return personnelSubareaDescription;
	}

	public void setPersonnelSubareaDescription(String personnelSubareaDescription) {
		this.personnelSubareaDescription = personnelSubareaDescription;
	}

}
