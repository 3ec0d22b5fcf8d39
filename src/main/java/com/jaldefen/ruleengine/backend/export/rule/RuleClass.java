/*
 * Names a rule class and holds its Queues, forming the level below RuleEngine and above each Queue
 * and its RuleFlows.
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
    "queues"
})
@XmlRootElement(name = "RuleClass")
public class RuleClass {

	// Static, so field-based binding leaves it out of the XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Null until set or read from XML; callers reach the queue list through
    // getQueues().getQueue(), which throws a NullPointerException when this is null.
    @XmlElement(name = "Queues", required = true)
    protected Queues queues;

    
    public String getName() {
        return name;
    }

    
    public void setName(String value) {
        this.name = value;
    }

    
    public Queues getQueues() {
        return queues;
    }

    
    public void setQueues(Queues value) {
        this.queues = value;
    }

}
