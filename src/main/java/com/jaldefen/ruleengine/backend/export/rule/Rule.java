package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One rule of a flow, written as Name, then the optional Description and Body (the DRL text).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "description",
    "body"
})
@XmlRootElement(name = "Rule")
public class Rule {

    // propOrder fixes the written order Name, Description, Body, whatever order these fields are
    // declared in.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Description and Body are optional; a null value leaves the element out.
    @XmlElement(name = "Description")
    protected String description;
    // The DRL is written as element text, so the marshaller escapes characters such as < and & in
    // it.
    @XmlElement(name = "Body")
    protected String body;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

}
