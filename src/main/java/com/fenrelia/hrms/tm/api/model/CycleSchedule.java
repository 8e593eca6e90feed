/*
 * JPA entity for a named rotation of daily schedules, unique by the pair of group selector and
 * name. The time manager reads its ordered array and indexes into it by day offset, wrapping past
 * the end. The order of the array is what fixes which schedule falls on which day of the rotation.
 */
package com.fenrelia.hrms.tm.api.model;

import com.fenrelia.hrms.api.Identifiable;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.IndexColumn;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name="BOS_HRMS_TM_CYCLE_SCHEDULE", 
		uniqueConstraints={@UniqueConstraint(columnNames={"groupSelector", "name"})})
public class CycleSchedule implements Identifiable {

	private static final long serialVersionUID = -1895167647383305545L;
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Basic
	private String groupSelector;
	
	@Basic
	private String name;
	
	// Loaded eagerly through a join table, with the array position stored in the idx column so
	// that the rotation order survives persistence. NotFoundAction.IGNORE makes Hibernate skip a
	// referenced daily schedule row that no longer exists, instead of failing the load.
	@ManyToMany(fetch=FetchType.EAGER)
	@NotFound(action=NotFoundAction.IGNORE)
	@IndexColumn(name="idx")
	@JoinTable(name = "BOS_HRMS_TM_CYCLE_SCHEDULE_DAYS", joinColumns = {@JoinColumn(name="cycleSchedule")}, inverseJoinColumns=@JoinColumn(name="dailySchedule"))
	private DailySchedule[] dailySchedules;
	
	/** Constructor */
	public CycleSchedule() {
		super();
	}
	
	/** Constructor
	 * @param group tag name of cycle
	 * @param name name of cycle
	 */
	public CycleSchedule(String group, String name) {
		this();
		this.groupSelector = group;
		this.name = name;
	}
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the group
	 */
	public String getGroupSelector() {
		return groupSelector;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroupSelector(String group) {
		this.groupSelector = group;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	// The varargs form lets callers list the schedules inline in rotation order; the array is
	// stored as passed.
	public void setDailySchedules(DailySchedule... dailySchedules) {
		this.dailySchedules = dailySchedules;
	}

	public DailySchedule[] getDailySchedules() {
		return dailySchedules;
	}

	@Override
	public String toString() {
		return "CyclicSchedule["+id+"]{groupSelector="+groupSelector+", name="+name+"}";
	}
}
