package com.jaldefen.ruleengine.backend.export.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a repeated Param element, one per parameter of a configuration, in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "param"
})
@XmlRootElement(name = "Params")
public class Params {

    // Each list item is written as its own Param element, with no extra wrapper around them.
    @XmlElement(name = "Param")
    protected List<Param> param;

    // Returns the live list, created on first use and never null; there is no setter.
    public List<Param> getParam() {
        // The field stays null when no Param element was read, so it is created here and callers
        // add to the returned list.
        if (param == null) {
            param = new ArrayList<Param>();
        }
        return this.param;
    }

}
