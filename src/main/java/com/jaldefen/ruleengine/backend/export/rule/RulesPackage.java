package com.jaldefen.ruleengine.backend.export.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a repeated Rule element, one per rule of the flow, in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rule"
})
@XmlRootElement(name = "RulesPackage")
public class RulesPackage {

    // Each list item is written as its own Rule element, with no extra wrapper around them.
    @XmlElement(name = "Rule")
    protected List<Rule> rule;

    // Returns the live list, created on first use and never null; there is no setter.
    public List<Rule> getRule() {
        // The field stays null when no Rule element was read, so it is created here and callers
        // add to the returned list.
        if (rule == null) {
            rule = new ArrayList<Rule>();
        }
        return this.rule;
    }

}
