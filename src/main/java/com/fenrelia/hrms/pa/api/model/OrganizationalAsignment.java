/*
 * Persists a person's organizational placement. It holds a company code, personnel area, subarea,
 * personnel number and cost center, plus eager links to an employee group and subgroup. The record
 * is tied to an embedded InfoTypeId, and a generated rid is the database key. Company code, area,
 * subarea and number are the four fields that AbstractPersonalManager compares against a matcher's
 * criteria. Person links to one such record.
 */
package com.fenrelia.hrms.pa.api.model;

import javax.persistence.Basic;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity()
@Table(name = "BOS_HRMS_PA_ORGANIZATIONAL_ASIGNMENT")
public class OrganizationalAsignment implements InfoType {

	private static final long serialVersionUID = -2154154871808532778L;

	@Id
	@GeneratedValue
	private Long rid;

	@Embedded
	private InfoTypeId id;

	@Basic
	private String companyCode;

	/**
	 * Area and subarea are plain code strings, not links to PersonnelArea or PersonnelSubarea, so
	 * this mapping does not require matching lookup rows to exist.
	 */
	@Basic
	private String personnelArea;

	@Basic
	private String personnelSubarea;

	/**
	 * A Long, so matching compares it by value with the matcher's number; a null here fails any
	 * matcher that sets a number.
	 */
	@Basic
	private Long personnelNumber;

	@Basic
	private String costCenter;

	/**
	 * Eager fetch loads the group together with the assignment. Neither link is marked mandatory,
	 * and the constructor below leaves both null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	private EmployeeGroup employeeGroup;

	@ManyToOne(fetch = FetchType.EAGER)
	private EmployeeSubgroup employeeSubgroup;

	/**
	 * JPA needs this no-argument constructor to load rows.
	 */
	public OrganizationalAsignment() {
		super();
	}

	/**
	 * Sets everything except rid and the group and subgroup links, which have to be set through
	 * their own setters.
	 */
	public OrganizationalAsignment(InfoTypeId id, String companyCode, String personnelArea,
			String personnelSubarea, Long personnelNumber, String costCenter) {
		this();
		setId(id);
		setCompanyCode(companyCode);
		setPersonnelArea(personnelArea);
		setPersonnelSubarea(personnelSubarea);
		setPersonnelNumber(personnelNumber);
		setCostCenter(costCenter);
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

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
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

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public void setPersonnelNumber(Long personnelNumber) {
		this.personnelNumber = personnelNumber;
	}

	public Long getPersonnelNumber() {
		return personnelNumber;
	}

	public EmployeeGroup getEmployeeGroup() {
		return employeeGroup;
	}

	public void setEmployeeGroup(EmployeeGroup employeeGroup) {
		this.employeeGroup = employeeGroup;
	}

	public EmployeeSubgroup getEmployeeSubgroup() {
		return employeeSubgroup;
	}

	public void setEmployeeSubgroup(EmployeeSubgroup employeeSubgroup) {
		this.employeeSubgroup = employeeSubgroup;
	}

}
