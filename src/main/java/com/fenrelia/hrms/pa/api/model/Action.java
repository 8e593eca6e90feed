/*
 * Persists a personnel action as a row of BOS_HRMS_PA_ACTIONS. The row holds an action type and a
 * reason, attached to an embedded InfoTypeId, and a generated rid is the database key. Person
 * links to it one-to-one.
 */
package com.fenrelia.hrms.pa.api.model;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity()
@Table(name = "BOS_HRMS_PA_ACTIONS")
public class Action implements InfoType {

	private static final long serialVersionUID = -7018198290694207778L;

	/**
	 * The database key is rid, generated on insert; the embedded InfoTypeId is stored as ordinary
	 * columns and is not the key.
	 */
	@Id
	@GeneratedValue
	private Long rid;

	@Embedded
	private InfoTypeId id;

	private String actionType;

	private String reasonForAction;

	/**
	 * JPA needs this no-argument constructor to load rows.
	 */
	public Action() {
		super();
	}

	public Action(InfoTypeId id, String actionType, String reasonForAction) {
		this();
		setId(id);
		setActionType(actionType);
		setReasonForAction(reasonForAction);
	}

	public void setRid(Long rid) {
		this.rid = rid;
	}

	public Long getRid() {
		return rid;
	}

	@Override
	public InfoTypeId getId() {
		return id;
	}

	@Override
	public void setId(InfoTypeId id) {
		this.id = id;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		return actionType;
	}

	public String getReasonForAction() {
		return reasonForAction;
	}

	public void setReasonForAction(String reasonForAction) {
		this.reasonForAction = reasonForAction;
	}

}
