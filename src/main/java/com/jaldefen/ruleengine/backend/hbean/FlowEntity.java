/*
 * Persistent bean for one node of a flow's tree. A node links upward through an object reference
 * to its parent, but holds its root only as an id, so finding a node's children takes a query on
 * parent rather than a field here. It may point at its Flow and at a FlowRule, and position orders
 * it among siblings.
 */
package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.sql.Clob;

/**
 * A node of a flow's structure, table RE_FLOWENTITY: the ROOT of a flow type, a rule, a group, a split or a split constraint (FlowEntityType), with its parent, its root's id and its position among its siblings; splitLob holds a split's or constraint's text.
 */
public class FlowEntity extends Bean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private Flow flow;
    private FlowRule flowRule;
    /**
     * Parent is an object reference and root only an id; nothing here derives one from the other,
     * so set both when a node is moved.
     */
    private FlowEntity parent;
    private Long root;
    /**
     * flowType and flowEntityType are raw Long codes, not enum values; any mapping to FlowType or
     * FlowEntityType is done outside this class.
     */
    private Long flowType;
    private Long flowEntityType;
    /**
     * A Long with no range check; sibling order depends on callers keeping the values distinct.
     */
    private Long position;
    /**
     * A JDBC Clob, read through the session that loaded it, unlike the String the client beans
     * carry.
     */
    private Clob splitLob;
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

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public FlowRule getFlowRule() {
        return flowRule;
    }

    public void setFlowRule(FlowRule flowRule) {
        this.flowRule = flowRule;
    }

    public FlowEntity getParent() {
        return parent;
    }

    public void setParent(FlowEntity parent) {
        this.parent = parent;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }

    public Long getFlowType() {
        return flowType;
    }

    public void setFlowType(Long flowType) {
        this.flowType = flowType;
    }

    public Long getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(Long flowEntityType) {
        this.flowEntityType = flowEntityType;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public Clob getSplitLob() {
        return splitLob;
    }

    public void setSplitLob(Clob splitLob) {
        this.splitLob = splitLob;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
