package com.jaldefen.ruleengine.backend.imports;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Valida di input secondo i file XSD presenti.
 * <p><b>Class:</b> backend.imports.ImportValidator<br>
 * <b>Description:</b> Valida l'input per Unmarshaller secondo un file XSD.<br>
 */
public class ImportValidator {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	
	/**
	 * ILogger
	 */
	private transient ILogger logger;

	/**
	 * ImportValidator Constructor
	 * 
	 * @param log Logger
	 */
	public ImportValidator(ILogger log) {
		// A null logger falls back to the core application log, so the validate methods never need
		// their own null check.
		this.logger = log;
		if (log == null)
			this.logger = Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE);
	}

	/**
	 * Valida l'xml in input secondo il file xsd
	 * 
	 * @param XSD_PATH
	 *            path cartella xsd
	 * @param JAXB_PATH
	 *            path oggetti jaxb
	 * @param xmlInput
	 *            bytes xml da validare
	 * @throws Exception
	 */
	public synchronized void validateXml(final String XSD_PATH, String JAXB_PATH, byte[] xmlInput) throws Exception {

		// Synchronized on this instance, so two validations sharing one validator run one after
		// another.
		logger.debug("step0: validate input byte[] ");

		// lang to validate xml schema
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		// read xsd from folder
		logger.debug("step1: read xsd for validation from dir: " + XSD_PATH);
		// XSD_PATH is joined to each file name by plain concatenation below, so it must end with a
		// separator, e.g. "xsd/" plus "rule.xsd".
		final File directory = new File(XSD_PATH);

		// list all xsd files in folder
		String[] files = directory.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Only an all-lower or all-upper extension matches; a file named "rule.Xsd" is
				// skipped.
				return name.endsWith(".xsd") || name.endsWith(".XSD") ? true : false;
			}
		});

		// check for file existence
		if (files == null || files.length == 0) {
			// list returns null when the path is missing or not a directory, so both cases end
			// here along with an empty folder.
			throw new Exception("No xsd found for validatio!");
		}
		logger.debug("step2: found " + files.length + " files xsd");

		// create array of Source for validator builder
		Source[] sources = new Source[files.length];

		logger.debug("step3: create sources for validation...");
		for (int i = 0; i < files.length; i++)
			sources[i] = new StreamSource(XSD_PATH + files[i]);
		logger.debug("step3: sources create correctly");

		// create validator Schema
		factory.newSchema(sources);
		logger.debug("step4: create validation schema");

		// All XSD files become one schema, so their types and namespaces must be consistent with
		// each other or schema creation fails.
		Schema schema = factory.newSchema(sources);
		// JAXB_PATH is a context path of packages, separated by colons when there are several.
		JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_PATH);
		Unmarshaller um = jaxbContext.createUnmarshaller();
		logger.debug("step5: create Unmarshaller for validation");

		// XMLStreamReader from ByteArrayInputStream
		XMLInputFactory xmlif = XMLInputFactory.newInstance();

		// For XML mapped to the Java language, the following methods have a
		// standard interpretation:
		// XMLInputFactory.IS_COALESCING
		// XMLInputFactory.SUPPORT_DTD
		// XMLInputFactory.IS_NAMESPACE_AWARE
		// fix for CWE-611_XML External Entity (XXE) Processing
		xmlif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		// This property name is the standard StAX key for external entities; together with the DTD
		// switch it keeps entity references out of the parse.
		xmlif.setProperty("javax.xml.stream.isSupportingExternalEntities", false);

		// context to validate from ByteArrayInputStream
		ByteArrayInputStream fis = new ByteArrayInputStream(xmlInput);
		// The bytes are always decoded as UTF-8 whatever the prolog declares, because the reader
		// receives characters, not bytes.
		InputStreamReader isr = new InputStreamReader(fis, "UTF8");
		XMLStreamReader xmlr = xmlif.createXMLStreamReader(isr);
		logger.debug("step6: create XMLStreamReader for validation");

		// validate steam reader with schema
		um.setSchema(schema);
		logger.debug("step7: set validation schema");
		// Unmarshalling against the schema is the validation itself: any schema violation is
		// thrown from here and the closes below are skipped; the result object is not used.
		um.unmarshal(xmlr);
		logger.debug("step8: validation");
		xmlr.close();
		// Closing a byte array stream frees nothing; it only keeps the three overloads alike.
		fis.close();
		logger.debug("step9: validation complete successfully");
	}

	/**
	 * Valida l'xml in input secondo il file xsd
	 * 
	 * @param XSD_PATH
	 *            path cartella xsd
	 * @param JAXB_PATH
	 *            path oggetti jaxb
	 * @param fis
	 *            stream xml da validare
	 * @throws Exception
	 */
	public synchronized void validateXml(final String XSD_PATH, String JAXB_PATH, InputStream fis) throws Exception {

		// The caller's stream is closed by this method when validation succeeds, but stays open if
		// it throws.
		logger.debug("step0: validate input stream ");

		// lang to validate xml schema
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		// read xsd from folder
		logger.debug("step1: read xsd for validation from dir: " + XSD_PATH);
		final File directory = new File(XSD_PATH);

		// list all xsd files in folder
		String[] files = directory.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".xsd") || name.endsWith(".XSD") ? true : false;
			}
		});

		// check for file existence
		if (files == null || files.length == 0) {
			throw new Exception("No xsd found for validatio!");
		}
		logger.debug("step2: found " + files.length + " files xsd");

		// create array of Source for validator builder
		Source[] sources = new Source[files.length];

		logger.debug("step3: create sources for validation...");
		for (int i = 0; i < files.length; i++)
			sources[i] = new StreamSource(XSD_PATH + files[i]);
		logger.debug("step3: sources create correctly");

		// create validator Schema
		factory.newSchema(sources);
		logger.debug("step4: create validation schema");

		Schema schema = factory.newSchema(sources);
		JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_PATH);
		Unmarshaller um = jaxbContext.createUnmarshaller();
		logger.debug("step5: create Unmarshaller for validation");

		// XMLStreamReader from InputStream
		XMLInputFactory xmlif = XMLInputFactory.newInstance();

		// For XML mapped to the Java language, the following methods have a
		// standard interpretation:
		// XMLInputFactory.IS_COALESCING
		// XMLInputFactory.SUPPORT_DTD
		// XMLInputFactory.IS_NAMESPACE_AWARE
		// fix for CWE-611_XML External Entity (XXE) Processing
		xmlif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		// Same entity settings as the byte[] overload; keep the three overloads in step.
		xmlif.setProperty("javax.xml.stream.isSupportingExternalEntities", false);

		// context to validate from InputStream
		InputStreamReader isr = new InputStreamReader(fis, "UTF8");
		XMLStreamReader xmlr = xmlif.createXMLStreamReader(isr);
		logger.debug("step6: create XMLStreamReader for validation");

		// validate steam reader with schema
		um.setSchema(schema);
		logger.debug("step7: set validation schema");
		// A failure here throws before the reader and the caller's stream are closed.
		um.unmarshal(xmlr);
		logger.debug("step8: validation");
		xmlr.close();
		fis.close();
		logger.debug("step9: validation complete successfully");
	}

	/**
	 * Valida l'xml in input secondo il file xsd
	 * 
	 * @param XSD_PATH
	 *            path cartella xsd
	 * @param JAXB_PATH
	 *            path oggetti jaxb
	 * @param xmlInput
	 *            file xml da validare
	 * @throws Exception
	 */
	public void validateXml(final String XSD_PATH, String JAXB_PATH, String xmlInput) throws Exception {

		// Not synchronized, unlike the other two overloads; xmlInput is a file path, not XML text.
		logger.debug("step0: validate input file " + xmlInput);

		// lang to validate xml schema
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		// read xsd from folder
		logger.debug("step1: read xsd for validation from dir: " + XSD_PATH);
		final File directory = new File(XSD_PATH);

		// list all xsd files in folder
		String[] files = directory.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".xsd") || name.endsWith(".XSD") ? true : false;
			}
		});

		// check for file existence
		if (files == null || files.length == 0) {
			throw new Exception("No xsd found for validatio!");
		}

		logger.debug("step2: found " + files.length + " files xsd");

		// create array of Source for validator builder
		Source[] sources = new Source[files.length];

		logger.debug("step3: create sources for validation...");
		for (int i = 0; i < files.length; i++)
			sources[i] = new StreamSource(XSD_PATH + files[i]);
		logger.debug("step3: sources create correctly");

		logger.debug("step4: create validation schema");
		// Built once here, while the other overloads build the schema twice.
		Schema schema = factory.newSchema(sources);

		// create jaxb context and unmarshaller
		JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_PATH);
		Unmarshaller um = jaxbContext.createUnmarshaller();
		logger.debug("step5: create Unmarshaller for validation");

		// XMLStreamReader from FileInputStream
		XMLInputFactory xmlif = XMLInputFactory.newInstance();

		// For XML mapped to the Java language, the following methods have a
		// standard interpretation:
		// XMLInputFactory.IS_COALESCING
		// XMLInputFactory.SUPPORT_DTD
		// XMLInputFactory.IS_NAMESPACE_AWARE
		// fix for CWE-611_XML External Entity (XXE) Processing
		xmlif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlif.setProperty("javax.xml.stream.isSupportingExternalEntities", false);

		// context to validate from FileInputStream
		FileInputStream fis = new FileInputStream(xmlInput);
		InputStreamReader isr = new InputStreamReader(fis, "UTF8");
		XMLStreamReader xmlr = xmlif.createXMLStreamReader(isr);
		logger.debug("step6: create XMLStreamReader for validation");

		// validate steam reader with schema
		um.setSchema(schema);
		logger.debug("step7: set validation schema");
		try {
			um.unmarshal(xmlr);
			logger.debug("step8: validation");
			xmlr.close();
		} finally {
			// The file is closed also when unmarshalling throws.
			fis.close();
		}
		logger.debug("step9: validation complete successfully");
	}

	/**
	 * Hash che identifica un import di rule class
	 * 
	 * @return
	 */
	public String getRuleClassHash() {
		// The marker is the decimal text of String.hashCode, which is fixed by the language, so it
		// is the same on every JVM and run.
		return String.valueOf("RULECLASS".hashCode());
	}

	/**
	 * Verifica se il valore corrisponde all'hash di un import di rule class
	 * 
	 * @return
	 */
	public boolean isRuleClassImport(String importValue) {
		// A null importValue throws NullPointerException here.
		if (importValue.equals(getRuleClassHash()))
			return true;
		return false;
	}

	/**
	 * Hash che identifica un import di rule flow
	 * 
	 * @return
	 */
	public String getRuleFlowHash() {
		return String.valueOf("RULEFLOW".hashCode());
	}

	/**
	 * Verifica se il valore corrisponde all'hash di un import di rule flow
	 * 
	 * @return
	 */
	public boolean isRuleFlowImport(String importValue) {
		// A null importValue throws NullPointerException here.
		if (importValue.equals(getRuleFlowHash()))
			return true;
		return false;
	}
}
