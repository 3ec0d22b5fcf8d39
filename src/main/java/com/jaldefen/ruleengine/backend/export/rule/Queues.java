/*
 * Wraps the repeated Queue elements of a RuleClass in one list.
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
    "queue"
})
@XmlRootElement(name = "Queues")
public class Queues {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

			
    @XmlElement(name = "Queue")
    protected List<Queue> queue;

    
    // Creates the list lazily so callers never get null. The same stored list is returned each
    // time, and since there is no setter, adding to it is the only way to add queues.
    public List<Queue> getQueue() {
        if (queue == null) {
            queue = new ArrayList<Queue>();
        }
        return this.queue;
    }

}
