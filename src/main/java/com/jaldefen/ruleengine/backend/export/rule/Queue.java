/*
 * Pairs a queue name with a RuleFlows wrapper that lists the flows in that queue; Queues gathers
 * these under a RuleClass.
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
    "ruleFlows"
})
@XmlRootElement(name = "Queue")
public class Queue {

	// Static, so field-based binding leaves it out of the XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Marked required but not created lazily: it is null after construction, or after
    // unmarshalling XML that has no RuleFlows, so getRuleFlows can return null.
    @XmlElement(name = "RuleFlows", required = true)
    protected RuleFlows ruleFlows;

    
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }


    public RuleFlows getRuleFlows() {
        return ruleFlows;
    }

    public void setRuleFlows(RuleFlows value) {
        this.ruleFlows = value;
    }

}
