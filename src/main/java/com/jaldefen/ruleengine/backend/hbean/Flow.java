/*
 * Persistent bean for one flow, holding its own values, a reference to its event type entity and
 * its header text as a database large object, with only getters and setters over the Bean base.
 */
package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.sql.Clob;

/**
 * A rule flow under an event type, table RE_FLOW; flowLob holds its workspace header (a DRL package header).
 */
public class Flow extends Bean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Resolves to the entity class FlowEventType of this same package, not the enumeration of that
     * name, because no import names the enumeration.
     */
    private FlowEventType flowEventType;
    /**
     * A plain id, not a Flow reference, so nothing here loads or checks the flow it names.
     */
    private Long sharedFlowId;
    /**
     * Under JDBC a Clob is valid at least for the transaction that created it, so read its text
     * before that transaction ends.
     */
    private Clob flowLob;
    private Long ideasApplication;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FlowEventType getFlowEventType() {
        return flowEventType;
    }

    public void setFlowEventType(FlowEventType flowEventType) {
        this.flowEventType = flowEventType;
    }

    public Long getSharedFlowId() {
        return sharedFlowId;
    }

    public void setSharedFlowId(Long sharedFlowId) {
        this.sharedFlowId = sharedFlowId;
    }

    public Clob getFlowLob() {
        return flowLob;
    }

    public void setFlowLob(Clob flowLob) {
        this.flowLob = flowLob;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
