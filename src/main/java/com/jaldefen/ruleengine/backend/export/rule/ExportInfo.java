/*
 * Carries the header of an export as four strings, ApplicationVersion, ExportDate, Realm and Hash,
 * marshalled in that order. All four are plain text that is neither parsed nor checked here, so a
 * date or hash is stored exactly as the caller sets it and comes back unchanged after a round
 * trip.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "applicationVersion",
    "exportDate",
    "realm",
    "hash"
})
@XmlRootElement(name = "ExportInfo")
public class ExportInfo {

	// Static constant; field access binding ignores static fields, so this text stays out of the
	// document.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "ApplicationVersion", required = true)
    protected String applicationVersion;
    @XmlElement(name = "ExportDate", required = true)
    protected String exportDate;
    @XmlElement(name = "Realm", required = true)
    protected String realm;
    // required only marks the element as mandatory in a generated schema; without schema
    // validation, a null value is left out of the output.
    @XmlElement(name = "Hash", required = true)
    protected String hash;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String value) {
        this.applicationVersion = value;
    }

    public String getExportDate() {
        return exportDate;
    }

    public void setExportDate(String value) {
        this.exportDate = value;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String value) {
        this.realm = value;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String value) {
        this.hash = value;
    }

}
