/*
 * Persists one person's month of time records, keyed by personnel area, personnel number, year and
 * 1-based month, with an ordered array of worked days that is saved and deleted along with it. A
 * transient Calendar, built on first use and fixed to day 1 of the stored month, supplies the
 * month's length and the weekday of its first day. The four-argument constructor marks the month
 * enabled, while the no-argument one leaves enable null.
 */
package com.fenrelia.hrms.tm.api.model;

import com.fenrelia.hrms.api.Identifiable;

import java.util.Calendar;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.IndexColumn;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "BOS_HRMS_TM_WORKED_MONTHS")
public class WorkedMonth implements Identifiable {

    private static final long serialVersionUID = 8560066463049366004L;

    @Id
    @GeneratedValue
    private Long id;

    @Basic
    private String personnelArea;

    @Basic
    private Long personnelNumber;

    @Basic
    @Column(length = 4)
    // 年 YYYY
    private Integer year;

    @Basic
    @Column(length = 2)
    private Integer month;

    /**
     * Starts with 31 empty slots, one per possible day; in shorter months the trailing slots stay
     * null, and the idx column persists each day's array position.
     */
    @ManyToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @IndexColumn(name = "idx")
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinTable(name = "BOS_HRMS_TM_WORKED_MONTHS_DAYS", joinColumns = @JoinColumn(name = "workedMonth"), inverseJoinColumns = @JoinColumn(name = "workedDay"))
    private WorkedDay[] workedDays = new WorkedDay[31];

    @Basic
    @Column(columnDefinition = "char", length = 1)
    private Boolean enable;

    /**
     * Not persisted, so a loaded entity rebuilds it from year and month on the first getCalendar
     * call.
     */
    private transient Calendar calendar;

    public WorkedMonth() {
    }

    public WorkedMonth(Integer year, Integer month, String personnelArea,
            Long personnelNumber) {
        // setYear runs before month is known, so it creates the calendar on the current month at
        // day 1, and setMonth then moves it to the stored month.
        this();
        this.setYear(year);
        this.setMonth(month);
        this.setPersonnelArea(personnelArea);
        this.setPersonnelNumber(personnelNumber);
        this.setEnable(true);
    }

    /**
     * Day 1 is set before any month change so that later setMonth calls cannot roll over; built on
     * the 31st, moving to February would otherwise land in March.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // A loaded entity already has both values, so all three fields are set at once.
            if (year != null && month != null) {
                calendar.set(year.intValue(), month.intValue() - 1, 1);
            }
        }
        return calendar;
    }

    /**
     * Depends on both year and month; February gives 29 in a leap year and 28 otherwise.
     */
    public int getDaysOfMonth() {
        return this.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Resets to day 1 before reading, giving 1 for Sunday through 7 for Saturday.
     */
    public int getFirstWeekDayOfMonth() {
        this.getCalendar().set(Calendar.DAY_OF_MONTH, 1);
        return this.getCalendar().get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonnelArea() {
        return personnelArea;
    }

    public void setPersonnelArea(String personnelArea) {
        this.personnelArea = personnelArea;
    }

    public Long getPersonnelNumber() {
        return personnelNumber;
    }

    public void setPersonnelNumber(Long personnelNumber) {
        this.personnelNumber = personnelNumber;
    }

    public void setYear(Integer year) {
        this.year = year;
        if (year != null) {
            this.getCalendar().set(Calendar.YEAR, year.intValue());
        }
    }

    public Integer getYear() {
        return year;
    }

    public void setMonth(Integer month) {
        this.month = month;
        if (month != null) {
            this.getCalendar().set(Calendar.MONTH, month.intValue() - 1);
        }
    }

    public Integer getMonth() {
        return month;
    }

    public void setWorkedDays(WorkedDay[] workedDays) {
        this.workedDays = workedDays;
    }

    public WorkedDay[] getWorkedDays() {
        return workedDays;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean isEnable() {
        return enable;
    }

}
