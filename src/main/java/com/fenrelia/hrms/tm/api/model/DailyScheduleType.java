/*
 * JPA entity that classifies daily schedules, keyed by a generated id, with a flag saying whether
 * days of this type count as worked.
 */
package com.fenrelia.hrms.tm.api.model;

import com.fenrelia.hrms.api.HrmsType;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Daily schedule type.
 * For basic schedule lookup set to true = worked day
 * 
 *
 */
@Entity
@Table(name="BOS_HRMS_TM_DAILY_SCHEDULE_TYPE",
		uniqueConstraints={@UniqueConstraint(columnNames={"id"})})
public class DailyScheduleType implements HrmsType {

	private static final long serialVersionUID = 1351393235488410662L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	// New instances count as worked days by default; the two-argument constructor overwrites this
	// with whatever value it is given, null included.
	private Boolean workedDay = true;
	
	public DailyScheduleType() {
	}
	
	public DailyScheduleType(Long id, Boolean workDay) {
		this();
		setId(id);
		setWorkedDay(workDay);
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setWorkedDay(Boolean workedDay) {
		this.workedDay = workedDay;
	}

	public Boolean isWorkedDay() {
		return workedDay;
	}
}
