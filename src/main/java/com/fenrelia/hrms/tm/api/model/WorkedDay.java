/*
 * Persists one calendar day: its year, 1-based month and day-of-month numbers, holiday and enabled
 * flags, a daily worked time, an optional default schedule, a link to a worked month, and an
 * ordered array of causal records that is saved and deleted along with the day. Each numeric date
 * setter also pushes its value into a Calendar that is created lazily from the current time. For
 * that reason getDayOfWeek reflects the stored date only after year, month and day have all been
 * set.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.IndexColumn;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "BOS_HRMS_TM_WORKED_DAYS")
public class WorkedDay implements Identifiable {

    private static final long serialVersionUID = -381708795569187006L;

    @Id
    @GeneratedValue
    private Long id;

    @Basic
    @Column(length = 4)
    // 年 YYYY
    private Integer year;

    @Basic
    @Column(length = 2)
    private Integer month;

    @Basic
    @Column(length = 2)
    private Integer day;

    /**
     * NotFound IGNORE makes a dangling defaultSchedule key load as null instead of failing, so
     * callers must expect a null schedule.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "defaultSchedule")
    private DailySchedule defaultSchedule;

    /**
     * A dangling workedMonth key likewise loads as null rather than raising an error.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "workedMonth")
    private WorkedMonth workedMonth;

    @Basic
    private Calendar calendar;

    /**
     * Stored as a single char column and defaults to false; setHoliday turns null into false, but
     * setEnable has no such guard, so enable can be null.
     */
    @Basic
    @Column(columnDefinition = "char", length = 1)
    private Boolean holiday = false;

    @Basic
    @Column(columnDefinition = "char",length = 1)
    private Boolean enable = false;

    @Basic
    private Integer dailyWorkedTime;

    /**
     * Cascade ALL saves and deletes the causals together with the day, and the idx column keeps
     * their array positions across loads.
     */
    @ManyToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @IndexColumn(name = "idx")
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinTable(name = "BOS_HRMS_TM_WORKED_DAYS_CAUSALS", joinColumns = @JoinColumn(name = "workedDay"), inverseJoinColumns = @JoinColumn(name = "workedCausal"))
    private WorkedCausal[] workedCausals;

    public WorkedDay() {
    }

    /**
     * Each setter also updates the calendar, and month is 1-based here; for example, month 3 sets
     * Calendar.MONTH to 2.
     */
    public WorkedDay(int year, int month, int day) {
        this();
        this.setYear(year);
        this.setMonth(month);
        this.setDay(day);
    }

    /**
     * Created from the current time on first use, so any field not yet set by a setter keeps the
     * current year, month or day.
     */
    public Calendar getCalendar() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        return this.calendar;
    }

    /**
     * Uses Calendar numbering, from 1 for Sunday to 7 for Saturday.
     */
    public int getDayOfWeek() {
        return this.getCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
        if (year != null) {
            this.getCalendar().set(Calendar.YEAR, year.intValue());
        }
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
        if (month != null) {
            // Calendar months are 0-based, so the stored 1-based month is shifted down by one, and
            // 1 becomes January's index 0.
            this.getCalendar().set(Calendar.MONTH, month.intValue() - 1);
        }
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
        if (day != null) {
            this.getCalendar().set(Calendar.DAY_OF_MONTH, day.intValue());
        }
    }

    public void setWorkedMonth(WorkedMonth workedMonth) {
        this.workedMonth = workedMonth;
    }

    public WorkedMonth getWorkedMonth() {
        return workedMonth;
    }

    public void setDefaultSchedule(DailySchedule defaultSchedule) {
        this.defaultSchedule = defaultSchedule;
    }

    public DailySchedule getDefaultSchedule() {
        return defaultSchedule;
    }

    public Boolean isHoliday() {
        return this.holiday;
    }

    public void setHoliday(Boolean holiday) {
        // A null argument is stored as false, so isHoliday never returns null after this setter
        // runs.
        if (holiday == null) {
            holiday = false;
        }
        this.holiday = holiday;
    }

    public void setDailyWorkedTime(Integer dailyWorkedTime) {
        this.dailyWorkedTime = dailyWorkedTime;
    }

    public Integer getDailyWorkedTime() {
        return dailyWorkedTime;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean isEnable() {
        return enable;
    }

    public void setWorkedCausals(WorkedCausal[] workedCausals) {
        this.workedCausals = workedCausals;
    }

    public WorkedCausal[] getWorkedCausals() {
        return workedCausals;
    }

}
