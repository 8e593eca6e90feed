/*
 * Identifies an info type record by person id and validity period and is embedded in each such
 * entity; equality compares all three values, while the hash uses the person id alone.
 */
package com.fenrelia.hrms.pa.api.model;

import com.fenrelia.hrms.api.Historizable;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Identity of an info type record: the person it belongs to and the period it is valid in.
 */
@Embeddable
public class InfoTypeId implements Historizable, Serializable {

	private static final long serialVersionUID = -3322707462416389317L;

	@Column(nullable = false, length = 64)
	private String personId;

	@Temporal(TemporalType.DATE)
	private Date beginDate;

	@Temporal(TemporalType.DATE)
	private Date endDate;

	public InfoTypeId() {
	}

	public InfoTypeId(String personId, Date beginDate, Date endDate) {
		this.personId = personId;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof InfoTypeId))
			return false;
		InfoTypeId other = (InfoTypeId) obj;
		return personId.equals(other.personId) && same(beginDate, other.beginDate) && same(endDate, other.endDate);
	}

	/**
	 * Null-safe comparison by millisecond instant: two nulls match, one null does not, and two
	 * Date objects of any subclass match when getTime is equal.
	 */
	private static boolean same(Date a, Date b) {
		return a == null ? b == null : b != null && a.getTime() == b.getTime();
	}

	@Override
	public int hashCode() {
		// Hashing only the person id stays consistent with equals, since equal ids always share
		// the person; records of one person over different periods land in the same hash bucket
		// but stay unequal.
		return personId.hashCode();
	}

	@Override
	public String toString() {
		return personId;
	}
}
