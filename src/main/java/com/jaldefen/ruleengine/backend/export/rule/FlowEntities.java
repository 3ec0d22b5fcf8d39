/*
 * Wraps the repeated FlowEntity element in a list; a FlowEntity can itself hold another
 * FlowEntities, so the two types nest to any depth.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "flowEntity"
})
@XmlRootElement(name = "FlowEntities")
public class FlowEntities {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "FlowEntity")
    protected List<FlowEntity> flowEntity;

   
    // Creates the list on first use, so this never returns null even when the XML had no
    // FlowEntity children. There is no setter, so callers add or remove entries on the returned
    // list.
    public List<FlowEntity> getFlowEntity() {
        if (flowEntity == null) {
            flowEntity = new ArrayList<FlowEntity>();
        }
        return this.flowEntity;
    }

}
