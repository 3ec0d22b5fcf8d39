/*
 * Collects RuleFlow elements into one list; each Queue holds one of these wrappers.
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
    "ruleFlow"
})
@XmlRootElement(name = "RuleFlows")
public class RuleFlows {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "RuleFlow")
    protected List<RuleFlow> ruleFlow;

    
    // Creates an empty ArrayList on the first call when the XML held no RuleFlow elements, so
    // loops over the result need no null check. The returned list is the stored one, and its order
    // is the order written on output.
    public List<RuleFlow> getRuleFlow() {
        if (ruleFlow == null) {
            ruleFlow = new ArrayList<RuleFlow>();
        }
        return this.ruleFlow;
    }

}
