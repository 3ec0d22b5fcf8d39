/*
 * Lists the FlowType entries of a RuleFlow; each FlowType then opens a tree of FlowEntity nodes.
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
    "flowType"
})
@XmlRootElement(name = "Structure")
public class Structure {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "FlowType")
    protected List<FlowType> flowType;

    
    // Returns the stored list, creating it empty on first use. FlowType entries keep their list
    // order when marshalled, and there is no setter, so changes go through this list.
    public List<FlowType> getFlowType() {
        if (flowType == null) {
            flowType = new ArrayList<FlowType>();
        }
        return this.flowType;
    }

}
