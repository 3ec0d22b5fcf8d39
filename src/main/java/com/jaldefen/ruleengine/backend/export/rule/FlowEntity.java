/*
 * Describes one node of a flow: its type, name, optional description, position and entity as
 * strings, plus an optional FlowEntities block of child nodes. Because that block holds more
 * FlowEntity objects, the binder reads and writes a tree of any depth recursively, in propOrder
 * sequence.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "flowEntityType",
    "name",
    "description",
    "position",
    "entity",
    "flowEntities"
})
@XmlRootElement(name = "FlowEntity")
public class FlowEntity {

	// Static, so it is not bound and never reaches the XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "FlowEntityType", required = true)
    protected String flowEntityType;
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Description and Entity are not marked required, so they may be absent from the XML and then
    // stay null.
    @XmlElement(name = "Description")
    protected String description;
    // Position is kept as text; nothing here parses or checks it.
    @XmlElement(name = "Position", required = true)
    protected String position;
    @XmlElement(name = "Entity")
    protected String entity;
    // Null when the node has no children. Unlike the list wrappers it is not created lazily, so
    // callers must check for null before descending.
    @XmlElement(name = "FlowEntities")
    protected FlowEntities flowEntities;

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String value) {
        this.flowEntityType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String value) {
        this.entity = value;
    }

    public FlowEntities getFlowEntities() {
        return flowEntities;
    }

    public void setFlowEntities(FlowEntities value) {
        this.flowEntities = value;
    }

}
