package com.jaldefen.ruleengine.backend.export.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a repeated Configuration element, one per parameter group, in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "configuration"
})
@XmlRootElement(name = "Configurations")
public class Configurations {

    // Each list item is written as its own Configuration element, with no extra wrapper around
    // them.
    @XmlElement(name = "Configuration")
    protected List<Configuration> configuration;

    // Returns the live list, created on first use and never null; there is no setter.
    public List<Configuration> getConfiguration() {
        // The field stays null when no Configuration element was read, so it is created here and
        // callers add to the returned list.
        if (configuration == null) {
            configuration = new ArrayList<Configuration>();
        }
        return this.configuration;
    }

}
