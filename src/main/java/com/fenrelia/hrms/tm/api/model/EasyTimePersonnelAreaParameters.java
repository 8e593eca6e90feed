/*
 * JPA entity with one row per personnel area, keyed by the area string, holding an enabled flag
 * and an optional working year and month.
 */
package com.fenrelia.hrms.tm.api.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="BOS_HRMS_TM_EASYTIME_PERSONNEL_AREA_PARAMS")
public class EasyTimePersonnelAreaParameters implements Serializable {

	private static final long serialVersionUID = -1148386721184512966L;

	@Id
	private String personnelArea;
	
	/**
	 * Stored in a non-nullable one-character column; as a primitive, the flag is false until it is
	 * set.
	 */
	@Basic
	@Column(nullable=false, columnDefinition="char", length=1)
	private boolean enabled;

	/**
	 * Wrapper integers let the working year and month stay null until they are assigned.
	 */
	@Basic
	@Column(length=4)
	private Integer workingYear;
	
	@Basic
	@Column(length=2)
	private Integer workingMonth;

	public EasyTimePersonnelAreaParameters() {
	}

	/**
	 * Sets only the key and the flag; the working year and month remain null.
	 */
	public EasyTimePersonnelAreaParameters(String personnelArea, boolean enabled) {
		this();
		setPersonnelArea(personnelArea);
		setEnabled(enabled);
	}
	
	public Integer getWorkingYear() {
		return workingYear;
	}

	public void setWorkingYear(Integer workingYear) {
		this.workingYear = workingYear;
	}

	public Integer getWorkingMonth() {
		return workingMonth;
	}

	public void setWorkingMonth(Integer workingMonth) {
		this.workingMonth = workingMonth;
	}

	
	/**
	 * @return the personnelArea
	 */
	public String getPersonnelArea() {
		return personnelArea;
	}

	/**
	 * @param personnelArea the personnelArea to set
	 */
	public void setPersonnelArea(String personnelArea) {
		this.personnelArea = personnelArea;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
