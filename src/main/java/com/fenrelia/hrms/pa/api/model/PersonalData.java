/*
 * Persists a person's last and first name as one record, with a generated surrogate id and the
 * embedded identity giving person and validity period.
 */
package com.fenrelia.hrms.pa.api.model;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity()
@Table(name = "BOS_HRMS_PA_PERSONAL_DATA")
public class PersonalData implements InfoType {

	private static final long serialVersionUID = 3874931164470311206L;

	@Id
	@GeneratedValue
	private Long rid;

	@Embedded
	private InfoTypeId id;

	private String lastname;

	private String firstname;

	public PersonalData() {
		super();
	}

	/**
	 * Chains to the no-argument constructor and then sets fields through the setters; either name
	 * may be null, as the hiring code passes null for both.
	 */
	public PersonalData(InfoTypeId id, String lastname, String firstname) {
		this();
		setId(id);
		setLastname(lastname);
		setFirstname(firstname);
	}

	public Long getRid() {
		return rid;
	}

	@Override
	public InfoTypeId getId() {
		return id;
	}

	@Override
	public void setId(InfoTypeId id) {
		this.id = id;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
}
