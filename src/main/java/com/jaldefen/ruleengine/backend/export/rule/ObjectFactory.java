/*
 * Acts as the registry the XML binding uses to find the types in this package: one no-argument
 * create method per bound class, plus methods that wrap a string in a JAXBElement for each global
 * element declared in the shared namespace. Each QName constant pairs that namespace with a local
 * element name, and the matching create method declares the same namespace and name, so the two
 * must be edited together. A JAXBContext built on this package or class reads these declarations.
 * The plain create methods just call the constructors and return new, empty objects.
 */
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Static, so it is not part of any marshalled content.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n"
            + "5725-T18\n"
            + "(C)Copyright Acme Ltd. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    /**
     * Each QName is built once and shared by every element its create method returns; its local
     * part must match the name in that method's XmlElementDecl.
     */
    private static final QName _Entity_QNAME = new QName("http://www.crossideas.com", "Entity");
    private static final QName _Position_QNAME = new QName("http://www.crossideas.com", "Position");
    private static final QName _Realm_QNAME = new QName("http://www.crossideas.com", "Realm");
    private static final QName _PackageImport_QNAME = new QName("http://www.crossideas.com", "PackageImport");
    private static final QName _Data_QNAME = new QName("http://www.crossideas.com", "Data");
    private static final QName _Hash_QNAME = new QName("http://www.crossideas.com", "Hash");
    private static final QName _Name_QNAME = new QName("http://www.crossideas.com", "Name");
    private static final QName _FlowEntityType_QNAME = new QName("http://www.crossideas.com", "FlowEntityType");
    private static final QName _Type_QNAME = new QName("http://www.crossideas.com", "Type");
    private static final QName _ApplicationVersion_QNAME = new QName("http://www.crossideas.com", "ApplicationVersion");
    private static final QName _ExportDate_QNAME = new QName("http://www.crossideas.com", "ExportDate");
    private static final QName _Description_QNAME = new QName("http://www.crossideas.com", "Description");
    private static final QName _Body_QNAME = new QName("http://www.crossideas.com", "Body");

    
    /**
     * Holds no state, so one instance can serve any number of calls.
     */
    public ObjectFactory() {
    }

    
    /**
     * Returns a fresh RuleFlows whose list is still unset; the first getRuleFlow call creates it.
     */
    public RuleFlows createRuleFlows() {
        return new RuleFlows();
    }

    
    public RuleFlow createRuleFlow() {
        return new RuleFlow();
    }

    
    public Configurations createConfigurations() {
        return new Configurations();
    }

    
    /**
     * Fields of the new object all start null; nothing is filled in here.
     */
    public Configuration createConfiguration() {
        return new Configuration();
    }

    
    public Params createParams() {
        return new Params();
    }

    
    public Param createParam() {
        return new Param();
    }

    
    /**
     * Like the other plain factories, this returns a new instance from its no-argument constructor
     * with no setup.
     */
    public RulesPackage createRulesPackage() {
        return new RulesPackage();
    }

    
    public Rule createRule() {
        return new Rule();
    }

    
    public Structure createStructure() {
        return new Structure();
    }

    
    public FlowType createFlowType() {
        return new FlowType();
    }

    
    public FlowEntities createFlowEntities() {
        return new FlowEntities();
    }

    
    public FlowEntity createFlowEntity() {
        return new FlowEntity();
    }

    
    public Queues createQueues() {
        return new Queues();
    }

    
    public Queue createQueue() {
        return new Queue();
    }

    
    public ExportInfo createExportInfo() {
        return new ExportInfo();
    }

    
    /**
     * RuleEngine is the outermost element of an export, holding ExportInfo and RuleClass; building
     * a full export starts here and fills the tree downward.
     */
    public RuleEngine createRuleEngine() {
        return new RuleEngine();
    }

    
    public RuleClass createRuleClass() {
        return new RuleClass();
    }

    
    /**
     * The null scope makes this a global element. The string is passed through unchanged, so
     * createEntity("x") yields an element named Entity in the shared namespace whose value is x.
     */
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Entity")
    public JAXBElement<String> createEntity(String value) {
        return new JAXBElement<String>(_Entity_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Position")
    public JAXBElement<String> createPosition(String value) {
        return new JAXBElement<String>(_Position_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Realm")
    public JAXBElement<String> createRealm(String value) {
        return new JAXBElement<String>(_Realm_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "PackageImport")
    public JAXBElement<String> createPackageImport(String value) {
        return new JAXBElement<String>(_PackageImport_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Data")
    public JAXBElement<String> createData(String value) {
        return new JAXBElement<String>(_Data_QNAME, String.class, null, value);
    }

    
    /**
     * Same pattern as createEntity: the QName fixes the element name and String.class the declared
     * type.
     */
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Hash")
    public JAXBElement<String> createHash(String value) {
        return new JAXBElement<String>(_Hash_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "FlowEntityType")
    public JAXBElement<String> createFlowEntityType(String value) {
        return new JAXBElement<String>(_FlowEntityType_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Type")
    public JAXBElement<String> createType(String value) {
        return new JAXBElement<String>(_Type_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "ApplicationVersion")
    public JAXBElement<String> createApplicationVersion(String value) {
        return new JAXBElement<String>(_ApplicationVersion_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "ExportDate")
    public JAXBElement<String> createExportDate(String value) {
        return new JAXBElement<String>(_ExportDate_QNAME, String.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Description")
    public JAXBElement<String> createDescription(String value) {
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

    
    /**
     * Like the rest, this wraps the string without copying or checking it; marshalling writes the
     * value as element text with XML escaping.
     */
    @XmlElementDecl(namespace = "http://www.crossideas.com", name = "Body")
    public JAXBElement<String> createBody(String value) {
        return new JAXBElement<String>(_Body_QNAME, String.class, null, value);
    }

}
