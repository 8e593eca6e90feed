/*
 * Persists an employee group lookup row in BOS_HRMS_PA_EMPLOYEE_GROUPS. The row is keyed by its
 * own code of up to ten characters and has a required description and a required workforce flag.
 * OrganizationalAsignment links to it many-to-one.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BOS_HRMS_PA_EMPLOYEE_GROUPS")
public class EmployeeGroup implements Serializable {

	private static final long serialVersionUID = 7976596470498223202L;

	/**
	 * The code itself is the primary key, with no generated value, so it must be set before the
	 * group is persisted.
	 */
	@Id
	@Column(nullable = false, length = 10)
	private String employeeGroup;

	@Basic
	@Column(nullable = false)
	private String employeeGroupDescription;

	/**
	 * The boolean is mapped onto a one-character char column. How true and false are written there
	 * is left to the persistence provider's conversion.
	 */
	@Basic
	@Column(nullable = false, columnDefinition = "char", length = 1)
	private boolean workforce;

	/**
	 * JPA needs this no-argument constructor to load rows.
	 */
	public EmployeeGroup() {
		super();
	}

	public EmployeeGroup(String employeeGroup, String employeeGroupDescription, boolean workforce) {
		this();
		setEmployeeGroup(employeeGroup);
		setEmployeeGroupDescription(employeeGroupDescription);
		setWorkforce(workforce);
	}

	public String getEmployeeGroup() {
		return employeeGroup;
	}

	public void setEmployeeGroup(String employeeGroup) {
		this.employeeGroup = employeeGroup;
	}

	public String getEmployeeGroupDescription() {
		return employeeGroupDescription;
	}

	public void setEmployeeGroupDescription(String employeeGroupDescription) {
		this.employeeGroupDescription = employeeGroupDescription;
	}

	public boolean isWorkforce() {
		return workforce;
	}

	public void setWorkforce(boolean workforce) {
		this.workforce = workforce;
	}

}
