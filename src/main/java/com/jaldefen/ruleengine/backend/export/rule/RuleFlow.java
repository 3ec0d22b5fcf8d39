/*
 * Describes one rule flow: its name, an optional description, a PackageImport string, then
 * Configurations, a RulesPackage and a Structure, in that fixed order. The Structure holds the
 * flow's FlowType entries, each leading into a tree of FlowEntity nodes. The binder sets every
 * field directly on input, and the getters return the stored object, so edits to a returned child
 * change this flow.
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
    "description",
    "packageImport",
    "configurations",
    "rulesPackage",
    "structure"
})
@XmlRootElement(name = "RuleFlow")
public class RuleFlow {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Only Description is optional; it stays null when the element is missing.
    @XmlElement(name = "Description")
    protected String description;
    // PackageImport is a single string, not a list, and is stored without parsing.
    @XmlElement(name = "PackageImport", required = true)
    protected String packageImport;
    @XmlElement(name = "Configurations", required = true)
    protected Configurations configurations;
    @XmlElement(name = "RulesPackage", required = true)
    protected RulesPackage rulesPackage;
    // Not created lazily, so code that walks structure.getFlowType() must check for null first.
    @XmlElement(name = "Structure", required = true)
    protected Structure structure;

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

    public String getPackageImport() {
        return packageImport;
    }

    public void setPackageImport(String value) {
        this.packageImport = value;
    }

    public Configurations getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Configurations value) {
        this.configurations = value;
    }

    public RulesPackage getRulesPackage() {
        return rulesPackage;
    }

    public void setRulesPackage(RulesPackage value) {
        this.rulesPackage = value;
    }

    public Structure getStructure() {
        return structure;
    }

    public void setStructure(Structure value) {
        this.structure = value;
    }

}
