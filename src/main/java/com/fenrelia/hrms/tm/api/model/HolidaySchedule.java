/*
 * Persists one holiday as a holiday group name, a display name, and year, month and day kept in
 * separate columns; the class has no setters, so values are fixed once it is built.
 */
package com.fenrelia.hrms.tm.api.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A holiday of a holiday group.
 */
@Entity
@Table(name = "BOS_HRMS_TM_HOLIDAY_SCHEDULE")
public class HolidaySchedule implements Serializable {

	private static final long serialVersionUID = -6932745124458906622L;

	/**
	 * IDENTITY generation lets the database assign the id on insert, so saving inserts the row at
	 * once and the id is known right after.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Basic
	private String holidayGroup;

	@Basic
	@Column(length = 4)
	private Integer year;

	@Basic
	@Column(length = 2)
	private Integer month;

	@Basic
	@Column(length = 2)
	private Integer day;

	@Basic
	private String name;

	public HolidaySchedule() {
	}

	/**
	 * Stores the values as given without checking that they form a real date; lookups compare them
	 * field by field.
	 */
	public HolidaySchedule(String holidayGroup, Integer year, Integer month, Integer day, String name) {
		this.holidayGroup = holidayGroup;
		this.year = year;
		this.month = month;
		this.day = day;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getHolidayGroup() {
		return holidayGroup;
	}

	public Integer getYear() {
		return year;
	}

	public Integer getMonth() {
		return month;
	}

	public Integer getDay() {
		return day;
	}

	public String getName() {
		return name;
	}
}
