/*
 * Groups a named flow type with an optional FlowEntities block; Structure keeps a list of these,
 * and each one is the root of a FlowEntity tree.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "flowEntities"
})
@XmlRootElement(name = "FlowType")
public class FlowType {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Not required, so it is null when the XML has no FlowEntities element, and the getter returns
    // that null as is.
    @XmlElement(name = "FlowEntities")
    protected FlowEntities flowEntities;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public FlowEntities getFlowEntities() {
        return flowEntities;
    }

    public void setFlowEntities(FlowEntities value) {
        this.flowEntities = value;
    }

}
