/**
 * Makes the package's JAXB elements namespace-qualified under one shared schema namespace.
 */
@XmlSchema(namespace = "http://www.crossideas.com", elementFormDefault = XmlNsForm.QUALIFIED)
package com.jaldefen.ruleengine.backend.export.rule;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
