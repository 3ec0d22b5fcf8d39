/*
 * Holds one parameter as three strings, Name, Data and Type, written in that order. Whatever Type
 * says, Data is stored and returned as the same text; nothing here converts it to another type.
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
    "data",
    "type"
})
@XmlRootElement(name = "Param")
public class Param {

	// Static, so field-based binding leaves it out of the XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

			
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Data", required = true)
    protected String data;
    // All three fields are marked required, yet the setters accept null, and the output then omits
    // that element unless a schema check runs.
    @XmlElement(name = "Type", required = true)
    protected String type;

    
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    
    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    
    public String getType() {
        return type;
    }

    
    public void setType(String value) {
        this.type = value;
    }

}
