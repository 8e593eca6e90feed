package com.fenrelia.hrms.tm.api.model;

import com.fenrelia.hrms.api.Identifiable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * The daily schedule is the definition of daily work time.
 * 
 * Daily schedule group is a tag always unique to the applied group
 * type (eq. working day group)
 * 
 */
@Entity
@Table(name="BOS_HRMS_TM_DAILY_SCHEDULE",
		uniqueConstraints={@UniqueConstraint(columnNames={"groupSelector", "name"})})
public class DailySchedule implements Identifiable, Serializable {

	private static final long serialVersionUID = -6957671938671594382L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Basic
	private String groupSelector;
	
	@Basic
	private String name;

	@Basic
	private String description;

	@Basic
	@Column(length=2)
	private Integer dailyWorkingTime;
	
	// Loaded together with the schedule, through the scheduleType join column.
	@OneToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="scheduleType")
	private DailyScheduleType scheduleType;
	
	// Points at another daily schedule in the same table; a missing target is read as null rather
	// than failing the load.
	@OneToOne(fetch=FetchType.EAGER)
	@NotFound(action=NotFoundAction.IGNORE)
	@JoinColumn(name="holidaySchedule")
	private DailySchedule holidaySchedule;
	
	// Not persisted, and created with each instance, including ones built by the persistence
	// provider through the no-argument constructor, so listeners can always be added.
	@Transient
	protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/**
	 * Constructor
	 */
	public DailySchedule() {
	}

	/**
	 * Constructor
	 * @param group group selector
	 * @param name name of daily schedule in group
	 */
	public DailySchedule(String group, String name) {
		// Fields are set directly, so no change events fire here; a new instance has no listeners
		// yet anyway.
		groupSelector = group;
		this.name = name;
	}

	/**
	 * Add property change listener
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}
	
	/**
	 * Remove peroperty change listener
	 * @param l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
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
		Long oldValue = this.id;
		this.id = id;
		// The event fires after the field is set, so listeners reading the bean see the new value.
		// No event fires when the old and new values are equal and non-null; every setter below
		// follows this pattern.
		pcs.firePropertyChange("id", oldValue, id);
	}

	/**
	 * @return the groupSelector
	 */
	public String getGroupSelector() {
		return groupSelector;
	}

	/**
	 * @param group the groupSelector to set
	 */
	public void setGroupSelector(String group) {
		String oldValue = this.groupSelector;
		this.groupSelector = group;
		pcs.firePropertyChange("groupSelector", oldValue, group);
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
		String oldValue = this.name;
		this.name = name;
		pcs.firePropertyChange("name", oldValue, this.name);
	}

	/**
	 * @param dailyWorkingTime
	 */
	public void setDailyWorkingTime(Integer dailyWorkingTime) {
		Integer oldValue = this.dailyWorkingTime;
		this.dailyWorkingTime = dailyWorkingTime;
		pcs.firePropertyChange("dailyWorkingTime", oldValue, dailyWorkingTime);
	}

	/**
	 * @return the dailyWorkingTime
	 */
	public Integer getDailyWorkingTime() {
		return dailyWorkingTime;
	}

	public DailySchedule getHolidaySchedule() {
		return holidaySchedule;
	}

	public void setHolidaySchedule(DailySchedule holidaySchedule) {
		DailySchedule oldValue = this.holidaySchedule;
		this.holidaySchedule = holidaySchedule;
		pcs.firePropertyChange("holidaySchedule", oldValue, holidaySchedule);
	}

	public DailyScheduleType getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(DailyScheduleType scheduleType) {
		DailyScheduleType oldValue = this.scheduleType;
		this.scheduleType = scheduleType;
		pcs.firePropertyChange("scheduleType", oldValue, scheduleType);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		pcs.firePropertyChange("description", oldValue, description);
	}

	@Override
	public String toString() {
		return "DailySchedule["+id+"]{groupSelector="+groupSelector+", name="+name+"}";
	}
}
