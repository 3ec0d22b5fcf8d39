/*
 * Holds one named configuration for XML binding: a Name string followed by a Params element, in
 * the order propOrder fixes. Fields are bound directly, so the getters and setters serve Java
 * callers only and add no checks.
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
    "params"
})
@XmlRootElement(name = "Configuration")
public class Configuration {

	// Static, so field-based binding skips it and it never appears in the XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Params", required = true)
    protected Params params;

    
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params value) {
        this.params = value;
    }

}
