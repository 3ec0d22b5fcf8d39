/*
 * Top of the export tree: ExportInfo comes first, then RuleClass, as propOrder dictates, and
 * marshalling a RuleEngine writes the whole nested structure below it.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exportInfo",
    "ruleClass"
})
@XmlRootElement(name = "RuleEngine")
public class RuleEngine {

	// Static, so field-based binding skips it.
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    // Both children are plain references with no defaults; a new RuleEngine has both set to null,
    // and its output then lacks these elements.
    @XmlElement(name = "ExportInfo", required = true)
    protected ExportInfo exportInfo;
    @XmlElement(name = "RuleClass", required = true)
    protected RuleClass ruleClass;

    public ExportInfo getExportInfo() {
        return exportInfo;
    }

    public void setExportInfo(ExportInfo value) {
        this.exportInfo = value;
    }

    public RuleClass getRuleClass() {
        return ruleClass;
    }

    public void setRuleClass(RuleClass value) {
        this.ruleClass = value;
    }

}
