/*
 * Persisted rule holding a group tag and group name, a score and the optional criteria company,
 * area, subarea, personnel number and script; the entity only carries these values and does no
 * matching itself. Nothing can be changed after construction except the in-memory match counter.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Puts the persons it matches into the group {@code groupName} of the kind {@code groupTag}: each
 * criterion that is set (company, area, subarea, number, script) must hold; the best match has the
 * most criteria, then the highest score.
 */
@Entity
@Table(name = "BOS_HRMS_PA_PERSON_GROUP_MATCHERS")
public class PersonGroupMatcher implements Serializable {

	private static final long serialVersionUID = 6153402185938404215L;

	@Id
	@GeneratedValue
	private Long id;

	private String groupTag;

	private String groupName;

	private String description;

	private int score;

	private String companyCode;

	private String personnelArea;

	private String personnelSubarea;

	/**
	 * Boxed, so a matcher can be stored with no personnel number at all.
	 */
	private Long personnelNumber;

	private String script;

	/**
	 * Not persisted: it lives only on the loaded object, starts at zero, is changed only through
	 * setMatches and is lost when the object is loaded again.
	 */
	@Transient
	private int matches;

	public PersonGroupMatcher() {
	}

	/**
	 * Leaves id null; Hibernate assigns it when the object is saved.
	 */
	public PersonGroupMatcher(String groupTag, String groupName, String description, int score, String companyCode,
			String personnelArea, String personnelSubarea, Long personnelNumber, String script) {
		this.groupTag = groupTag;
		this.groupName = groupName;
		this.description = description;
		this.score = score;
		this.companyCode = companyCode;
		this.personnelArea = personnelArea;
		this.personnelSubarea = personnelSubarea;
		this.personnelNumber = personnelNumber;
		this.script = script;
	}

	public Long getId() {
		return id;
	}

	public String getGroupTag() {
		return groupTag;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public int getScore() {
		return score;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getPersonnelArea() {
		return personnelArea;
	}

	public String getPersonnelSubarea() {
		return personnelSubarea;
	}

	public Long getPersonnelNumber() {
		return personnelNumber;
	}

	public String getScript() {
		return script;
	}

	public int getMatches() {
		return matches;
	}

	public void setMatches(int matches) {
		this.matches = matches;
	}
}
