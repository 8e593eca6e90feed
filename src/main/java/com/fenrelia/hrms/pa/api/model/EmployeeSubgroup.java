/*
 * Persists an employee subgroup lookup row in BOS_HRMS_PA_EMPLOYEE_SUBGROUPS. The row is keyed by
 * a code of up to ten characters and has a required description. OrganizationalAsignment links to
 * it many-to-one.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BOS_HRMS_PA_EMPLOYEE_SUBGROUPS")
public class EmployeeSubgroup implements Serializable {

	/**
	 * The key is the subgroup code alone, unlike PersonnelSubarea, which is identified together
	 * with its area. The code must be assigned before the subgroup is persisted.
	 */
	@Id
	@Column(nullable = false, length = 10)
	private String employeeSubgroup;

	/**
	 * Not nullable, so saving a subgroup without a description is rejected by the column
	 * constraint.
	 */
	@Basic
	@Column(nullable = false)
	private String employeeSubgroupDescription;

	public EmployeeSubgroup() {
		super();
	}

	public EmployeeSubgroup(String employeeSubgroup, String employeeSubgroupDescription) {
		this();
		setEmployeeSubgroup(employeeSubgroup);
		setEmployeeSubgroupDescription(employeeSubgroupDescription);
	}

	public String getEmployeeSubgroup() {
		return employeeSubgroup;
	}

	public void setEmployeeSubgroup(String employeeSubgroup) {
		this.employeeSubgroup = employeeSubgroup;
	}

	public String getEmployeeSubgroupDescription() {
		return employeeSubgroupDescription;
	}

	public void setEmployeeSubgroupDescription(String employeeSubgroupDescription) {
		this.employeeSubgroupDescription = employeeSubgroupDescription;
	}

}
