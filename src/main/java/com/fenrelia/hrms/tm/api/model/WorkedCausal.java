/*
 * Holds one persisted causal record, made of a causal code, a marker and an integer amount, in its
 * own table with a generated id. The three-argument constructor fills the value fields through the
 * setters and leaves the id to be assigned when the entity is persisted.
 */
package com.fenrelia.hrms.tm.api.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BOS_HRMS_TM_WORKED_CAUSALS")
public class WorkedCausal implements Serializable {

    private static final long serialVersionUID = -6782608829691883062L;

    @Id
    @GeneratedValue
    private Long id;

    @Basic
    private String causal;

    @Basic
    private Integer amount;

    @Basic
    private String marker;

    public WorkedCausal() {
    }

    /**
     * Arguments come in causal, marker, amount order, which differs from the field order, so
     * callers must pass the marker second.
     */
    public WorkedCausal(String causal, String marker, Integer ammount) {
        this.setCausal(causal);
        this.setMarker(marker);
        this.setAmount(ammount);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCausal() {
        return causal;
    }

    public void setCausal(String causal) {
        this.causal = causal;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer ammount) {
        this.amount = ammount;
    }

}
