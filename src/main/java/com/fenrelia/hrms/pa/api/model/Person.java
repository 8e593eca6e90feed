/*
 * Persists a person as a row holding an embedded InfoTypeId and a generated rid key. The row has
 * one-to-one links to the person's action, personal data, organizational assignment and dates
 * records. All four links are fetched eagerly, so loading a person also loads them.
 */
package com.fenrelia.hrms.pa.api.model;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity()
@Table(name = "BOS_HRMS_PA_PERSONS")
public class Person implements InfoType {

	private static final long serialVersionUID = -8653233905902955525L;

	@Id
	@GeneratedValue
	private Long rid;

	@Embedded
	private InfoTypeId id;

	/**
	 * No cascade is declared on these links, so each linked record must already be persisted
	 * before the person that refers to it is saved.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	private Action action;

	@OneToOne(fetch = FetchType.EAGER)
	private PersonalData personalData;

	/**
	 * Matching dereferences this link whenever a matcher sets a field criterion.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	private OrganizationalAsignment organizationalAsignment;

	@OneToOne(fetch = FetchType.EAGER)
	private Dates dates;

	public Person() {
		super();
	}

	/**
	 * Sets only the id; all four links start out null.
	 */
	public Person(InfoTypeId id) {
		this();
		setId(id);
	}

	public void setRid(Long rid) {
		this.rid = rid;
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

	public void setAction(Action action) {
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public PersonalData getPersonalData() {
		return personalData;
	}

	public void setPersonalData(PersonalData personalData) {
		this.personalData = personalData;
	}

	public OrganizationalAsignment getOrganizationalAsignment() {
		return organizationalAsignment;
	}

	public void setOrganizationalAsignment(OrganizationalAsignment organizationalAsignment) {
		this.organizationalAsignment = organizationalAsignment;
	}

	public Dates getDates() {
		return dates;
	}

	public void setDates(Dates dates) {
		this.dates = dates;
	}

}
