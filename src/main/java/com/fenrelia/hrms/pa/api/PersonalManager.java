/*
 * Declares the personnel administration service. It covers hiring, reading and updating persons,
 * and creating and fetching the personnel area, subarea, employee group and subgroup lookup
 * records. It also covers matching persons to groups. Every operation reports failure through
 * HrmsException. Matchers carry a group tag and optional criteria. The tag selects a subset for
 * lookup, matching and bulk deletion, and AbstractPersonalManager builds the four match methods on
 * top of the two matcher lookups.
 */
package com.fenrelia.hrms.pa.api;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.model.EmployeeGroup;
import com.fenrelia.hrms.pa.api.model.EmployeeSubgroup;
import com.fenrelia.hrms.pa.api.model.InfoTypeId;
import com.fenrelia.hrms.pa.api.model.OrganizationalAsignment;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonGroupMatcher;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.api.model.PersonnelSubarea;

import java.util.Date;
import java.util.List;

public interface PersonalManager {

	// Data administration.

	/**
	 * Creates a new <code>Person</code> by issuing a hiring
	 * <code>Action</code>.
	 * 
	 * @param hiringDate
	 * @param actionType
	 * @param reasonForAction
	 * @param companyCode
	 * @param personnelArea
	 * @param personnelSubarea
	 * @param personnelNumber
	 * @param costCenter
	 * @throws HrmsException
	 */
	public InfoTypeId hire(Date hiringDate, String actionType, String reasonForAction, String companyCode,
			String personnelArea, String personnelSubarea, Long personnelNumber, String costCenter)
			throws HrmsException;

	/**
	 * Retrieves the <code>Person</code> with <code>personId</code>.
	 * 
	 * @param personId
	 * @return Person
	 * @throws HrmsException
	 */
	public Person getPerson(String personId) throws HrmsException;

	/**
	 * Retrieves the <code>Person</code> with <code>personId</code> for date
	 * <code>date</code>.
	 * 
	 * @param personId
	 * @param date
	 * @return Person
	 * @throws HrmsException
	 */
	public Person getPerson(String personId, Long date) throws HrmsException;

	/**
	 * The result is returned as a Person instance.
	 */
	public Person updatePerson(Person person) throws HrmsException;

	/**
	 * Takes a personnel area code, the same kind of string that OrganizationalAsignment stores and
	 * that PersonnelArea uses as its key.
	 */
	public List<Person> findPersons(String personnelArea) throws HrmsException;

	/**
	 * Takes an InfoTypeId, the embedded id type shared by Person, Action and
	 * OrganizationalAsignment and returned by hire.
	 */
	public OrganizationalAsignment getOrganizationalAsignment(InfoTypeId id) throws HrmsException;

	public PersonnelArea createPersonnelArea(String personnelArea, String personnelAreaDescription)
			throws HrmsException;

	public PersonnelArea getPersonnelArea(String personnelArea) throws HrmsException;

	/**
	 * Subareas are scoped by area, because the natural id of PersonnelSubarea is the area and
	 * subarea pair; that is why both codes are passed here and to the getter below.
	 */
	public PersonnelSubarea createPersonnelSubarea(String personnelArea, String personnelSubarea,
			String personnelSubareaDescription) throws HrmsException;

	public PersonnelSubarea getPersonnelSubarea(String personnelArea, String personnelSubarea) throws HrmsException;

	/**
	 * EmployeeGroup stores workforce as a one-character column.
	 */
	public EmployeeGroup createEmployeeGroup(String employeeGroup, String employeeGroupDescription, boolean workforce)
			throws HrmsException;

	public EmployeeGroup getEmployeeGroup(String employeeGroup) throws HrmsException;

	/**
	 * Subgroup codes stand alone and take no group code.
	 */
	public EmployeeSubgroup createEmployeeSubgroup(String employeeSubgroup, String employeeSubgroupDescription)
			throws HrmsException;

	public EmployeeSubgroup getEmployeeSubgroup(String employeeSubgroup) throws HrmsException;

	// Matching mechanism

	public List<PersonGroupMatcher> findPersonGroupMatches(Person person) throws HrmsException;

	/**
	 * Restricts matching to the matchers with this group tag.
	 */
	public List<PersonGroupMatcher> findPersonGroupMatches(Person person, String groupTag) throws HrmsException;

	public PersonGroupMatcher getHighestPersonGroupMatch(Person person) throws HrmsException;

	public PersonGroupMatcher getHighestPersonGroupMatch(Person person, String groupTag) throws HrmsException;

	/**
	 * The matching in AbstractPersonalManager treats a null company code, area, subarea, number or
	 * script on a matcher as an unset criterion. The primitive score breaks ties between matchers
	 * with equal match counts.
	 */
	public PersonGroupMatcher createPersonGroupMatcher(String groupTag, String groupName, String description, int score,
			String companyCode, String personnelArea, String personnelSubarea, Long personnelNumber, String script)
			throws HrmsException;

	public List<PersonGroupMatcher> findPersonGroupMatchers() throws HrmsException;

	public List<PersonGroupMatcher> findPersonGroupMatchers(String groupTag) throws HrmsException;

	/**
	 * Takes the same group tag as the tagged find and match methods.
	 */
	public void deletePersonGroupMatchers(String groupTag) throws HrmsException;

}
