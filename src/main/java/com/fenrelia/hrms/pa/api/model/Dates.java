/*
 * Persists a person's hiring date as one record, keyed by a generated surrogate id and carrying
 * the embedded identity, meaning the person and validity period, that it belongs to.
 */
package com.fenrelia.hrms.pa.api.model;

import java.util.Date;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity()
@Table(name = "BOS_HRMS_PA_DATES")
public class Dates implements InfoType {

	private static final long serialVersionUID = -1880616651404735342L;

	/**
	 * Database-generated key of the row; the embedded id below is what ties the record to a person
	 * and period.
	 */
	@Id
	@GeneratedValue
	private Long rid;

	@Embedded
	private InfoTypeId id;

	/**
	 * Only the date part is stored, so any time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	private Date hiringDate;

	public Dates() {
		super();
	}

	public Dates(InfoTypeId id, Date hiringDate) {
		this();
		setId(id);
		setHiringDate(hiringDate);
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

	public Date getHiringDate() {
		return hiringDate;
	}

	public void setHiringDate(Date hiringDate) {
		this.hiringDate = hiringDate;
	}
}
