/*
 * Moves rule-engine flows between the database and an XML document, in both directions. Export
 * looks up the flow event types that match a bean, builds a JAXB tree (a RuleEngine holding
 * ExportInfo and a RuleClass, with one Queue per event type and one RuleFlow per flow, each
 * carrying configurations, a flat rules package and a nested entity structure), marshals it to a
 * temporary UTF-8 file and returns that file's bytes. Import can first check the file against the
 * schemas in XSD_PATH. It then streams the top-level children with StAX and JAXB, checks the
 * export hash to tell a rule class file from a rule flow file, and creates or updates flows,
 * workspaces, rules, entities and parameters through the inherited DAO methods. The static fields
 * are filled by the first constructor, so XSD_PATH is null until an instance has been built.
 */
package com.jaldefen.ruleengine.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.enumerations.DataType;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowEntityType;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.export.rule.Configuration;
import com.jaldefen.ruleengine.backend.export.rule.Configurations;
import com.jaldefen.ruleengine.backend.export.rule.ExportInfo;
import com.jaldefen.ruleengine.backend.export.rule.FlowEntities;
import com.jaldefen.ruleengine.backend.export.rule.FlowEntity;
import com.jaldefen.ruleengine.backend.export.rule.ObjectFactory;
import com.jaldefen.ruleengine.backend.export.rule.Param;
import com.jaldefen.ruleengine.backend.export.rule.Params;
import com.jaldefen.ruleengine.backend.export.rule.Queue;
import com.jaldefen.ruleengine.backend.export.rule.Queues;
import com.jaldefen.ruleengine.backend.export.rule.Rule;
import com.jaldefen.ruleengine.backend.export.rule.RuleClass;
import com.jaldefen.ruleengine.backend.export.rule.RuleEngine;
import com.jaldefen.ruleengine.backend.export.rule.RuleFlow;
import com.jaldefen.ruleengine.backend.export.rule.RuleFlows;
import com.jaldefen.ruleengine.backend.export.rule.RulesPackage;
import com.jaldefen.ruleengine.backend.export.rule.Structure;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.ruleengine.backend.imports.ImportValidator;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEntityBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.SplitBean;
import com.jaldefen.ruleengine.common.bean.SplitconstrainBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;
import com.jaldefen.ruleengine.common.bean.ruleparam.GenericParamBean;
import com.jaldefen.ruleengine.common.errorhandling.RuleEngineException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.SimpleDateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.collections.CollectionUtils;

/**
 * All database reads and writes (findFlow, findRule, addEntity, modifyWorkspace,
 * insertDefaultParameters and the like) are inherited from RuleDAONew. This class only maps
 * between those beans and the generated XML element classes.
 */
public class ImportExportRule extends RuleDAONew
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + 
	        "5725-T18\n" + 
	        "(C)Copyright Sample Vendor 2014-2016.\n" + 
	        "US Government Users Restricted Rights - Use, duplication or\n" + 
	        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	
	
	/**
	 * Folder that holds the import schemas. The first constructor builds it from IDEAS_HOME, and
	 * validateImport passes it to ImportValidator, so validation needs at least one instance to
	 * have been created first.
	 */
	private static String XSD_PATH = null;
	/**
	 * Queue names that import accepts for the SYSTEM rule class, compared ignoring case. SCHEDULED
	 * accepts only IN, and other contexts have no queue-name check.
	 */
	private static final String INTERNAL = "INTERNAL";
	private static final String TARGET ="TARGET";
	private static final String OUT = "OUT";
	private static final String IN = "IN";
	
	/**
	 * Guards the one-time setup of the static fields. The setup runs under the class lock, so a
	 * constructor never sees INIT set before the list is filled.
	 */
	private static boolean INIT = false;
	/**
	 * Context names that a RuleClass element may carry on import. The check is a case-sensitive
	 * contains, unlike the queue-name checks, so the file must spell the context exactly as
	 * FlowContext.getName returns it.
	 */
	private static ArrayList<String> validProcessType = new ArrayList<String>();
	private static HashMap<FlowType, String> flowTypeMap = new HashMap<FlowType, String>();
	
	
	public ImportExportRule(ILogger logger) throws BackendException
	{
		super(logger);
		// The INIT test and the list fill happen under one lock. Without it, two threads
		// constructing at the same time could both see INIT false and add each context twice.
		synchronized(ImportExportRule.class)
		{
			if(!INIT)
			{
				// Schema files are looked up in this folder under the installation home. The path
				// ends with a slash because ImportValidator gets the folder, not a file.
				XSD_PATH = IdeasEnvironments.IDEAS_HOME.getValue() + "/accessgovernancecore/ruleengine/xsd/";
				
				INIT = true;
				
				validProcessType.add(FlowContext.SYSTEM.getName());
				validProcessType.add(FlowContext.SCHEDULED.getName());
				validProcessType.add(FlowContext.ADVANCED.getName());
				validProcessType.add(FlowContext.AUTH.getName());
				validProcessType.add(FlowContext.WORKFLOW.getName());
				validProcessType.add(FlowContext.ATTESTATION.getName());
				validProcessType.add(FlowContext.HIERARCHY.getName());
				validProcessType.add(FlowContext.ACCOUNT.getName());
				validProcessType.add(FlowContext.PASSWORD.getName());
			}
		}
		
	}

	
	/**
	 * Builds the RuleClass named after the bean's context. It holds one Queue per flow event type
	 * that findFlowEventType returns for flowEventTypeBean, and each Queue holds the flows of that
	 * event type. With flowBean null every flow of each event type is exported; otherwise flowBean
	 * is the search filter, so only flows matching its other fields go out.
	 */
	private RuleClass buildRuleClassTAG(FlowBean flowBean,FlowEventTypeBean flowEventTypeBean) 
			throws BackendException
	{
		// The context is required because it names the RuleClass and is part of the event-type
		// search.
		if(flowEventTypeBean == null || flowEventTypeBean.getFlowContext() == null)
			throw new BackendException("Unable to generate export file! Flow context not initialized");
		
		// No paging is passed, so every matching event type is returned. A null or empty result
		// gives a RuleClass with a name and no Queues element.
		BeanList<FlowEventTypeBean> blFlowEventTypes = findFlowEventType(flowEventTypeBean,null);
			
		RuleClass ruleClassTAG = new RuleClass();
		ruleClassTAG.setName(flowEventTypeBean.getFlowContext().getName());
		Queues queuesTAG = new Queues();
		
		if(blFlowEventTypes != null && blFlowEventTypes.size() > 0)
		{
			for(FlowEventTypeBean flowEventTypeBeanTmp : blFlowEventTypes)
			{
				Queue queueTAG = new Queue();
				queueTAG.setName(flowEventTypeBeanTmp.getName());
				//add flows
				
				FlowBean ruleFlow = new FlowBean();
				// The caller's flowBean itself becomes the filter, and its flow event type id is
				// overwritten on each pass. After the loop it holds the id of the last queue.
				if(flowBean != null)
				{
					flowBean.setFlowEventType_id(flowEventTypeBeanTmp.getId());
					ruleFlow = flowBean;
				}
				else
				{
					ruleFlow.setFlowEventType_id(flowEventTypeBeanTmp.getId());
				}
				
				BeanList<FlowBean> flowBeanList = findFlow(ruleFlow,null);
				// A queue whose event type has no flows is still written, just without a RuleFlows
				// child.
				if(!flowBeanList.isEmpty())
				{
				
					RuleFlows ruleFlowsTAG = new RuleFlows();
					for(FlowBean flowBeanTmp : flowBeanList)
					{
						// Each flow is expanded in full (configurations, rules, structure) through
						// buildRuleFlowTAG.
						ruleFlowsTAG.getRuleFlow().add(buildRuleFlowTAG(flowBeanTmp));
					}
				
					queueTAG.setRuleFlows(ruleFlowsTAG);
				}
				queuesTAG.getQueue().add(queueTAG);
			}
		
		
			ruleClassTAG.setQueues(queuesTAG);
		
		
		}
		return ruleClassTAG;
	}	
	
	
	/**
	 * The export date is written as text in the pattern dd/MM/yyyy HH.mm.ss, taken from the
	 * current clock. The hash tells import whether the file is a rule class or a rule flow export,
	 * and ImportValidator compares it there.
	 */
	private ExportInfo buildExportInfoTAG(String hash, String realm) 
	{
		ExportInfo exportInfoTAG = new ExportInfo();
		exportInfoTAG.setExportDate(new SimpleDateFormat("dd/MM/yyyy HH.mm.ss").format(new Date()));
		exportInfoTAG.setRealm(realm);
		exportInfoTAG.setHash(hash);
		return exportInfoTAG;
	}

	/**
	 * A RuleFlow element carries the flow name, the workspace package imports, the configurations,
	 * the rules and the entity structure, set in that order.
	 */
	private RuleFlow  buildRuleFlowTAG(FlowBean flowBean) 
			throws BackendException
	{
		RuleFlow ruleFlowTAG = new RuleFlow();
		ruleFlowTAG.setName(flowBean.getName());
		
		WorkspaceBean workSpaceBean = getWorkspace(flowBean);
		// A workspace with no package string is written as an empty PackageImport rather than
		// leaving it out.
		ruleFlowTAG.setPackageImport(workSpaceBean.getPackageStr() == null ? "" : workSpaceBean.getPackageStr());
		
		Configurations configurationsTAG = buildConfigurationsTAG(flowBean);
		ruleFlowTAG.setConfigurations(configurationsTAG);
		
		RulesPackage rulePackageTAG = buildRulesPackageTAG(flowBean);
		ruleFlowTAG.setRulesPackage(rulePackageTAG);
		
		Structure structureTAG = buildStructureTAG(flowBean);
		ruleFlowTAG.setStructure(structureTAG);
		
		return ruleFlowTAG;
	}
	
	/**
	 * Lists every rule of the flow in the order findRule returns them. Where each rule sits in the
	 * tree is written separately by buildStructureTAG, by name. Import joins the two through the
	 * name-to-rule map.
	 */
	private RulesPackage buildRulesPackageTAG(FlowBean flowBean) 
			throws BackendException
	{
		RulesPackage rulesPackageTAG = new RulesPackage();
		BeanList<FlowRuleBean> rules =  findRule(null, flowBean, null);
		for(FlowRuleBean flowRuleBean : rules)
		{
			Rule ruleTAG = new Rule();
			ruleTAG.setName(flowRuleBean.getName());
			ruleTAG.setDescription(flowRuleBean.getDescription());
			String ruleString = flowRuleBean.getRuleStr();
			// A blank or whitespace-only rule string gives a Rule with no Body element. The
			// description is copied as it is, even when null.
			if(ruleString != null && ruleString.trim().length() > 0)
			{
				ruleTAG.setBody(ruleString);
			}
			
			rulesPackageTAG.getRule().add(ruleTAG);
		}
		return rulesPackageTAG;
	}
	/**
	 * findEntityRoot returns one root per flow type. Each root becomes a FlowType element named
	 * after its type, and its children are collected by recursion starting from a null parent. The
	 * root entity itself is not written; import recreates the tree under the root of that type.
	 */
	private Structure buildStructureTAG(FlowBean flowBean) 
			throws BackendException
	{
		
		Structure structureTAG = new Structure();
		
		
		BeanList<AbstractBean> entityRoots = findEntityRoot(null, flowBean, null);
		
			for(AbstractBean entityRoot : entityRoots)
			{
				// The cast assumes every root that findEntityRoot returns is a FlowEntityBean.
				FlowEntityBean root = (FlowEntityBean)entityRoot; 
				
				com.jaldefen.ruleengine.backend.export.rule.FlowType flowTypeTAG = new com.jaldefen.ruleengine.backend.export.rule.FlowType();
				FlowType flowType = FlowType.get(root.getFlowType());
				flowTypeTAG.setName(flowType.toString());
				
				
				FlowEntities flowEntitiesTAG = new FlowEntities();
				flowTypeTAG.setFlowEntities(flowEntitiesTAG);
				
				// The recursion gets the same flow type, resolved this time from the numeric value
				// of the root's type.
				recursiveBuildStructureTAG(null, flowBean, FlowType.get(root.getFlowType().longValue()), flowEntitiesTAG);
				
				structureTAG.getFlowType().add(flowTypeTAG);
			}
		return structureTAG;
	}
	
	
	/**
	 * Depth-first walk. The children of flowEntityBean (top-level entities when it is null) are
	 * written in the order findEntity returns them. Groups, split constraints and splits each get
	 * a nested FlowEntities element and are walked in turn. Rules are leaves. Positions are
	 * written as decimal text, for example position 3 becomes "3", and import parses them back
	 * with new Long.
	 */
	private void recursiveBuildStructureTAG(AbstractBean flowEntityBean,FlowBean fBean,FlowType flowType,FlowEntities flowEntitiesTAG) 
			throws BackendException
	{
			BeanList<AbstractBean> entities = findEntity(flowEntityBean, fBean,flowType, null);
			for(AbstractBean entity : entities)
			{
				// Only a rule's name, position and type are written here. Its body and description
				// live in the RulesPackage, and import matches them up by name.
				if(entity instanceof FlowRuleBean)
				{
					FlowRuleBean flowRuleEntity = (FlowRuleBean)entity;
					FlowEntity ruleTAG = new FlowEntity();
					ruleTAG.setName(flowRuleEntity.getName());
					ruleTAG.setPosition(flowRuleEntity.getPosition() + "");
					ruleTAG.setFlowEntityType(FlowEntityType.RULE.toString());
					flowEntitiesTAG.getFlowEntity().add(ruleTAG);
				}
				if(entity instanceof RuleGroupBean)
				{
					RuleGroupBean ruleGroupEntity = (RuleGroupBean)entity;
					FlowEntity flowEntityGroupTAG = new FlowEntity();
					flowEntityGroupTAG.setName(ruleGroupEntity.getName());
					flowEntityGroupTAG.setPosition(ruleGroupEntity.getPosition() + "");
					// The type is written through the enum's toString, and import compares it
					// against name() ignoring case. The two must stay the same text for import to
					// recognise the entity.
					flowEntityGroupTAG.setFlowEntityType(FlowEntityType.GROUP.toString());
					flowEntitiesTAG.getFlowEntity().add(flowEntityGroupTAG);
					
					FlowEntities flowEntitiesGroupTAG = new FlowEntities();
					flowEntityGroupTAG.setFlowEntities(flowEntitiesGroupTAG);
					
					recursiveBuildStructureTAG(entity, fBean, flowType, flowEntitiesGroupTAG);
				}
				if(entity instanceof SplitconstrainBean)
				{
					SplitconstrainBean splitConstrainEntity = (SplitconstrainBean)entity;
					FlowEntity flowEntitySplitCTag = new FlowEntity();
					flowEntitySplitCTag.setName(splitConstrainEntity.getName());
					flowEntitySplitCTag.setPosition(splitConstrainEntity.getPosition() + "");
					flowEntitySplitCTag.setFlowEntityType(FlowEntityType.SPLITCONSTRAIN.toString());
					flowEntitySplitCTag.setName(splitConstrainEntity.getName());
					// The constraint text goes in the Entity element. recursiveImportStructureTAG
					// reads it back into setConstrain.
					flowEntitySplitCTag.setEntity(splitConstrainEntity.getConstrain());
					
					flowEntitiesTAG.getFlowEntity().add(flowEntitySplitCTag);
					
					FlowEntities flowEntitiesSplitCTAG = new FlowEntities();
					flowEntitySplitCTag.setFlowEntities(flowEntitiesSplitCTAG);
					recursiveBuildStructureTAG(entity, fBean, flowType,flowEntitiesSplitCTAG);
				}
				// A split also carries its rule string in the Entity attribute, as a split
				// constraint carries its constraint. Rules and groups leave it empty.
				if(entity instanceof SplitBean)
				{
					SplitBean splitEntity = (SplitBean)entity;
					FlowEntity flowEntitySplitTag = new FlowEntity();
					flowEntitySplitTag.setPosition(splitEntity.getPosition() + "");
					flowEntitySplitTag.setFlowEntityType(FlowEntityType.SPLIT.toString());
					flowEntitySplitTag.setName(splitEntity.getName());
					flowEntitySplitTag.setEntity(splitEntity.getRuleStr());
					
					flowEntitiesTAG.getFlowEntity().add(flowEntitySplitTag);
					FlowEntities flowEntitiesSplitTAG = new FlowEntities();
					flowEntitySplitTag.setFlowEntities(flowEntitiesSplitTAG);
					recursiveBuildStructureTAG(entity, fBean, flowType,flowEntitiesSplitTAG);
				}
			}
	}
	
	
	/**
	 * Each entry of the map from findDefaultParameters becomes a Configuration named by its key.
	 * Each parameter key of that entry becomes a Param with its data as text and its DataType
	 * name. An empty map gives an empty Configurations element, and an entry with no keys gives a
	 * Configuration with no Params.
	 */
	private Configurations buildConfigurationsTAG(FlowBean flowBean)
			throws BackendException
	{
		Configurations configurationsTAG = new Configurations();
		
		HashMap<String,DefaultParamsBean> defParams = findDefaultParameters(flowBean);
		Set<String> keySet = defParams.keySet();
		if(keySet != null && !keySet.isEmpty())
		{
			Iterator<String> keyIterator = defParams.keySet().iterator();
			while(keyIterator.hasNext())
			{
				Configuration configurationTAG= new Configuration();
				String configName = keyIterator.next();
				configurationTAG.setName(configName);
				DefaultParamsBean defParamsBean = defParams.get(configName);
				ArrayList<String> keys = defParamsBean.getKeys();
				if(keys != null && keys.size() > 0)
				{
					Params paramsTAG = new Params();
					for(String key : keys)
					{
						Param paramTAG = new Param();
						paramTAG.setName(key);
						DataObj dataObj = defParamsBean.getParam(key);
						Object obj = dataObj.getData();
						// The value is turned into text by string concatenation, so a null value
						// is written as the text "null". On import only BOOLEAN and STRING types
						// are rebuilt into DataObj values.
						paramTAG.setData("" + obj);
						DataType dt = dataObj.getDt();
						paramTAG.setType(dt.toString());
						paramsTAG.getParam().add(paramTAG);
					}
					configurationTAG.setParams(paramsTAG);
				}
				configurationsTAG.getConfiguration().add(configurationTAG);
			}
			
			
		}
		
		
		return configurationsTAG;
	}
	

	/**
	 * Exports every flow of every event type that matches flowEventTypeBean, marked with the rule
	 * class hash. The JAXB context is built from the package of ObjectFactory, which holds all the
	 * element classes. The realm in ExportInfo comes from getClientInfo, not from the realm
	 * argument. JAXB and I/O failures are logged and rethrown as RULE_EXPORT_EXCEPTION.
	 */
	public byte[] exportRuleClass(FlowEventTypeBean flowEventTypeBean,String realm) 
			throws BackendException
	{
		if(flowEventTypeBean == null)
		{
			logger.error("Flow Event Type bean " + flowEventTypeBean + " not found. What i need to export??");
			throw new BackendException(0);
		}
		
		ImportValidator iv = new ImportValidator(logger);
		String JAXB_BEAN_PATH = ObjectFactory.class.getPackage().getName();
	
		JAXBContext jaxbContext;
		Marshaller m = null;
		File tmpFile = null;
		try {
			jaxbContext = JAXBContext.newInstance(JAXB_BEAN_PATH);
			m = jaxbContext.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);			
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			// With JAXB_FRAGMENT false the marshaller writes a full document, starting with the
			// XML declaration.
			m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);
			
			RuleEngine ruleEngineTAG = new RuleEngine();
			ExportInfo exportInfoTAG = buildExportInfoTAG(iv.getRuleClassHash(),getClientInfo().getRealm());
			// A null flow filter makes buildRuleClassTAG take all flows of each queue.
			RuleClass ruleClassTAG = buildRuleClassTAG(null, flowEventTypeBean);
			ruleEngineTAG.setExportInfo(exportInfoTAG);
			ruleEngineTAG.setRuleClass(ruleClassTAG);
			
			String flowContext = flowEventTypeBean.getFlowContext().getName();
			String fileName = flowContext.toLowerCase(); 
			// The temporary name is the context in lower case, a dot and the current milliseconds.
			// createTempFile adds its own unique part before the .xml suffix.
			tmpFile = File.createTempFile(fileName + "." + System.currentTimeMillis(), ".xml");
			// deleteOnExit removes the file only when the JVM exits, so each export leaves its
			// file on disk until then.
			tmpFile.deleteOnExit();	
			// The writer is closed by try-with-resources before getBytesFromFile reads the file.
			// Reading while it was still open could return output that was not yet flushed.
			try(OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF8"))
			{
				m.marshal(ruleEngineTAG,writer);
			}
			
			return getBytesFromFile(tmpFile);
		
		} catch (JAXBException e) 
		{
			logger.error("Error during export rule: " + flowEventTypeBean,e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (UnsupportedEncodingException e) 
		{
			logger.error("Error during export rule: " + flowEventTypeBean + ".\n UTF8 not supported",e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (FileNotFoundException e) 
		{
			logger.error("Error during export rule: " + flowEventTypeBean + ".\n Impossible to find tmp file " + tmpFile.getAbsolutePath(),e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (IOException e) 
		{
			logger.error("Error during export rule: " + flowEventTypeBean + ".\n Impossible to obtain byte[] file: "+tmpFile,e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		}
	}
	
	/**
	 * Same steps as exportRuleClass, but it writes the rule flow hash and uses flowBean as the
	 * flow filter, so each queue holds only the flows that match it. The file name adds the flow
	 * name: a context SYSTEM with flow MyFlow gives a name beginning "system_myflow.".
	 */
	public byte[] exportRuleFlow(FlowBean flowBean,FlowEventTypeBean flowEventTypeBean,String realm) 
			throws BackendException
	{
		if(flowEventTypeBean == null)
		{
			logger.error("Flow Event Type bean " + flowEventTypeBean + " not found. What i need to export??");
			throw new BackendException(0);
		}
		
		ImportValidator iv = new ImportValidator(logger);
		String JAXB_BEAN_PATH = ObjectFactory.class.getPackage().getName();
	
		JAXBContext jaxbContext;
		Marshaller m = null;
		File tmpFile = null;
		try {
			jaxbContext = JAXBContext.newInstance(JAXB_BEAN_PATH);
			m = jaxbContext.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);			
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);
			
			RuleEngine ruleEngineTAG = new RuleEngine();
			// This hash is what the stream overload of importRuleFlow checks with
			// isRuleFlowImport.
			ExportInfo exportInfoTAG = buildExportInfoTAG(iv.getRuleFlowHash(),getClientInfo().getRealm());
			RuleClass ruleClassTAG = buildRuleClassTAG(flowBean, flowEventTypeBean);
			ruleEngineTAG.setExportInfo(exportInfoTAG);
			ruleEngineTAG.setRuleClass(ruleClassTAG);
			
			
			String flowContext = flowEventTypeBean.getFlowContext().getName();
			String flowName = null;
			if(flowBean.getName() != null)
			{
				flowName = flowBean.getName();
			}
			String fileName = flowContext.toLowerCase() + "_" + flowName.toLowerCase(); 
			tmpFile = File.createTempFile(fileName + "." + System.currentTimeMillis(), ".xml");
			tmpFile.deleteOnExit();	
			try(OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF8"))
			{
				m.marshal(ruleEngineTAG,writer);
			}
			
			return getBytesFromFile(tmpFile);
		
		} catch (JAXBException e) 
		{
			logger.error("Error during export rule: " + flowBean,e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (UnsupportedEncodingException e) 
		{
			logger.error("Error during export rule: " + flowBean + ".\n UTF8 not supported",e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (FileNotFoundException e) 
		{
			logger.error("Error during export rule: " + flowBean + ".\n Impossible to find tmp file " + tmpFile.getAbsolutePath(),e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		} catch (IOException e) 
		{
			logger.error("Error during export rule: " + flowBean + ".\n Impossible to obtain byte[] file: "+tmpFile,e);
			throw new BackendException(RuleEngineException.RULE_EXPORT_EXCEPTION);
		}
	}
	
	/**
	 * Checks the file at xmlPath against the schemas in XSD_PATH, with the JAXB package passed
	 * along to ImportValidator. Any Exception is logged and becomes VALIDATION_ERROR. Any other
	 * Throwable, such as an Error, is logged and becomes a RuleEngineException with code 0.
	 */
	public void validateImport(String xmlPath) 
	throws RuleEngineException
	{
		String JAXB_BEAN_PATH = ObjectFactory.class.getPackage().getName();
		ImportValidator importValidator = new ImportValidator(logger);
		try {
			importValidator.validateXml(XSD_PATH,JAXB_BEAN_PATH,xmlPath);
		} catch (Exception e2) 
		{
			logger.error("Error during validate xml input stream ",e2);
			throw new RuleEngineException(RuleEngineException.VALIDATION_ERROR);
		} catch (Throwable e2)
		{
			logger.error("Unexpected Error during validate xml input stream ",e2);
			throw new RuleEngineException(0);
		}
	}

	
	/**
	 * Imports a rule class file from disk. preserveOldData keeps and merges existing rules,
	 * entities and imports. validateXml runs the schema check first. The stream is closed here
	 * whether the import succeeds or fails.
	 */
	public void importRuleClass(String xmlPath,boolean preserveOldData,boolean validateXml) 
			throws BackendException
	{
	
		FileInputStream fis;
		try {
			// Checks that the file exists, runs schema validation when asked, and opens the stream
			// that this method then owns.
			fis = readAndValidate(xmlPath,validateXml);
			if(fis != null)
			{
				try
				{
					importRuleClass(fis,preserveOldData);
				}
				finally
				{
					fis.close();
				}
			}
		} catch (IOException e1) 
		{
			// Inside this try, only the close call can throw IOException, because readAndValidate
			// and the import report their failures as BackendException.
			logger.error("Error during generate input stream from file " + xmlPath,e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
	
	}
	
	/**
	 * File-based entry point for rule flow exports. It works like importRuleClass, but the stream
	 * overload it calls accepts only files that carry the rule flow hash.
	 */
	public void importRuleFlow(String xmlPath,boolean preserveOldData,boolean validateXml) 
			throws BackendException
	{
	
		FileInputStream fis;
		try {
			fis = readAndValidate(xmlPath,validateXml);
			if(fis != null)
			{
				try
				{
					importRuleFlow(fis,preserveOldData);
				}
				finally
				{
					// Closing in finally releases the file even when the import throws. A failure
					// to close is reported as IMPORT_ERROR.
					fis.close();
				}
			}
		} catch (IOException e1) 
		{
			logger.error("Error during generate input stream from file " + xmlPath,e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
	
	}
	
	/**
	 * Steps run in this order: existence check, optional schema validation by path, then opening
	 * the stream. A missing file throws IMPORT_ERROR without logging. The caller owns the stream
	 * it gets back and has to close it.
	 */
	private FileInputStream readAndValidate(String xmlPath,boolean validateXml) throws BackendException
	{
		File xmlInput = new File(xmlPath);
		if(!xmlInput.exists())
		{
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		
		if(validateXml)
		{
			// Validation reads the file by its path on its own, so a validated file is read twice,
			// once here and once by the import.
			validateImport(xmlPath);
		}
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(xmlInput);
		} catch (FileNotFoundException e2) 
		{
			logger.error("Error during generate input stream from file " + xmlInput,e2);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		return fis;
	}
	
	/**
	 * Deletes the stored entities of a flow before its structure is rebuilt. The bean is converted
	 * to the Flow entity, stamped with the client application id and resolved through checkID.
	 * Then every FlowEntity row of that flow is found and deleted, except rows whose id equals
	 * their root, so the root of each flow type stays in place. Rules are not removed here; the
	 * import loops delete them separately.
	 */
	private void removeAllEntityFrom(FlowBean flowBean) 
			throws BackendException
	{
		Flow flow = (Flow) converter.AB2HB(flowBean);
		flow.setIdeasApplication(getClientInfo().getClientApplication()
				.getId());
		flow = (Flow) getCntSQL().cmdHome.checkID(flow, true);
		
		com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = new com.jaldefen.ruleengine.backend.hbean.FlowEntity();
		flowEntity.setFlow(flow);
		List<com.jaldefen.ruleengine.backend.hbean.FlowEntity> flowEntityList = getCntSQL().cmdHome
				.findByCriteria(flowEntity);
		for (com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntityTmp : flowEntityList)
		{
			// Root rows are recognised by having their own id as root. Rows with a non-positive id
			// are also left alone.
			if((flowEntityTmp.getId() > 0) && ( !flowEntityTmp.getId().equals(flowEntityTmp.getRoot()) ))
				getCntSQL().cmdHome.delete(flowEntityTmp);							
		}
	}
	
	
	
	/**
	 * Needs RuleEngine as the root element, in the namespace that exports write. It steps to the
	 * first child and unmarshals one top-level child at a time. An ExportInfo child must carry the
	 * rule class hash. A RuleClass child is imported queue by queue and flow by flow.
	 * preserveOldData chooses between merging with stored rules, entities and imports and
	 * replacing them.
	 */
	private void importRuleClass(InputStream xmlin,boolean preserveOldData) throws BackendException
	{
		String JAXB_BEAN_PATH = ObjectFactory.class.getPackage().getName();

		if(xmlin == null)
		{
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}

		ImportValidator iv = new ImportValidator(logger);
		
		XMLInputFactory xmlif = null;
		InputStreamReader isr = null;
		JAXBContext jaxbContext;
		Unmarshaller um;
		try 
		{
			xmlif = XMLInputFactory.newInstance();
			// With these two properties the stream reader does not process DTDs or resolve
			// external entities.
			xmlif.setProperty(XMLInputFactory.SUPPORT_DTD,false);
			xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,false);
			
			// Decoding is fixed to UTF-8 here, the encoding the exports write. Because a Reader is
			// handed to StAX, any encoding named in the XML declaration is not used for decoding.
			isr = new InputStreamReader(xmlin, "UTF8");
			jaxbContext = null;
			um = null;
		} catch (UnsupportedEncodingException e1) 
		{
			logger.error("Error during import rule class from input stream.\n UTF8 not supported" ,e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}catch (FactoryConfigurationError e1) 
		{
			logger.error("Error during import rule class from input stream.\n XMLInputFactory.newInstance exception",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		try {
			jaxbContext = JAXBContext.newInstance(JAXB_BEAN_PATH);
			um = jaxbContext.createUnmarshaller();	
		} catch (JAXBException e1) 
		{
			logger.error("Error during import rule class from input stream.\n JAXB Exception",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		XMLStreamReader xmlr;
		try 
		{
			xmlr = null;
			xmlr = xmlif.createXMLStreamReader(isr);
			// The first nextTag skips the prolog to the root element, and require throws if that
			// element is not RuleEngine. The second nextTag moves onto the first child. A
			// RuleEngine with no children lands on its end tag, and the loop below never runs.
			xmlr.nextTag();
			xmlr.require(XMLStreamReader.START_ELEMENT,  "http://www.crossideas.com","RuleEngine");
			xmlr.nextTag();
		} catch (XMLStreamException e1) 
		{
			logger.error("Error during import rule class from input stream.\n Unable to create/navigate XML Stream Reader",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}

		// unmarshal(xmlr) reads one whole child element and leaves the reader just past its end
		// tag. The loop goes on while the next event is a start tag and stops at the end tag of
		// RuleEngine.
		while (xmlr.getEventType() == XMLStreamReader.START_ELEMENT)
		{			
			Object element = null;
			try 
			{
				element = um.unmarshal(xmlr);
			} catch (JAXBException e1)
			{
				logger.error("Error during import rule class from input stream.\n JAXB unmarshal Exception",e1);
				throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
			}
			com.jaldefen.ruleengine.backend.export.rule.ExportInfo exportinfo;

			logger.debug("XmlReading...found: " + jaxbContext.createJAXBIntrospector().getElementName(element));


			if (element instanceof ExportInfo) 
			{
				exportinfo = ExportInfo.class.cast(element);
				logger.debug("APPLICATIONVERSION " + exportinfo.getApplicationVersion());
				logger.debug("EXPORTDATE " + exportinfo.getExportDate());
				logger.debug("REALM " + exportinfo.getRealm());
				logger.debug("HASH "+exportinfo.getHash());
				
				// A hash that is not the rule class hash stops the import with
				// IMPORT_ERROR_INVALID_RULECLASS, so a rule flow export cannot be loaded through
				// this method.
				if(!iv.isRuleClassImport(exportinfo.getHash()))
				{
					logger.error("Error during import operation. Are you sure that the input is a rule class??");
					throw new RuleEngineException(RuleEngineException.IMPORT_ERROR_INVALID_RULECLASS);		
				}
			}

			if (element instanceof RuleClass) 
			{
				RuleClass ruleClassTAG = RuleClass.class.cast(element);
				String ruleClassName = ruleClassTAG.getName(); //equivale al flowcontextstring
				// A RuleClass with no Queues element imports nothing and never reaches the
				// context-name check below.
				List<Queue> queueTAGList = ruleClassTAG.getQueues() == null ? new ArrayList<Queue>() : ruleClassTAG.getQueues().getQueue();
				for(Queue queueTAG : queueTAGList)
				{
					String queueName = queueTAG.getName(); //FLOWEVENTTYPENAME
					
					// The context check sits inside the queue loop, so it runs once per queue. An
					// invalid name fails on the first queue, before anything is written for this
					// RuleClass.
					if(!validProcessType.contains(ruleClassName))
					{
						logger.error("Error during import operation. Rule Class Name " + ruleClassName + " in not valid");
						throw new RuleEngineException(RuleEngineException.IMPORT_ERROR,"Rule Class " + ruleClassName + " in not valid");
					}
					
					// For SYSTEM, only IN, OUT, TARGET and INTERNAL are accepted, ignoring case.
					// Any other queue name stops the whole import with IMPORT_ERROR and the
					// offending name in the message.
					if(ruleClassName.equalsIgnoreCase(FlowContext.SYSTEM.toString()))
					{
						boolean isIn = queueName.equalsIgnoreCase(IN);
						boolean isOut = queueName.equalsIgnoreCase(OUT);
						boolean isTarget = queueName.equalsIgnoreCase(TARGET);
						boolean isInternal = queueName.equalsIgnoreCase(INTERNAL);
						if(!isIn && !isOut && !isTarget && !isInternal)
						{
							logger.error("Error during import operation. Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
							throw new RuleEngineException(RuleEngineException.IMPORT_ERROR," Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
						}
					}
					if(ruleClassName.equalsIgnoreCase(FlowContext.SCHEDULED.toString()))
					{
						boolean isIn = queueName.equalsIgnoreCase(IN);
						
						if(!isIn)
						{
							logger.error("Error during import operation. Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
							throw new RuleEngineException(RuleEngineException.IMPORT_ERROR," Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
						}
					}
					
									
					FlowEventTypeBean flowEventTypeBean = new FlowEventTypeBean();
					flowEventTypeBean.setName(queueName);
					flowEventTypeBean.setFlowContext(FlowContext.get(ruleClassName));
					// The queue name together with the context picks the flow event type.
					// Paging(1) keeps only the first match.
					BeanList<FlowEventTypeBean> flowEventTypeList = findFlowEventType(flowEventTypeBean, new Paging(1));
					if(flowEventTypeList.isEmpty())
					{
						//coda senza flow event type corrispondente: viene saltata
					}
					else
					{
						flowEventTypeBean = flowEventTypeList.get(0);
						RuleFlows ruleFlowsTAG = queueTAG.getRuleFlows();
						if(ruleFlowsTAG != null)
						{
							List<RuleFlow> ruleFlowTagList = ruleFlowsTAG.getRuleFlow();
							for(RuleFlow ruleFlowTag : ruleFlowTagList)
							{
								String ruleFlowName =  ruleFlowTag.getName();
								String ruleFlowDescription = ruleFlowTag.getDescription();
				
								// A flow is matched to a stored one by event type, context and
								// name, so a renamed flow in the file is treated as a new flow.
								FlowBean flowBean = new FlowBean();
								flowBean.setFlowEventType_id(flowEventTypeBean.getId());
								flowBean.setFlowContext_id(FlowContext.get(ruleClassName).getValue());
								flowBean.setName(ruleFlowName);
								BeanList<FlowBean> flowBeanList = findFlow(flowBean,new Paging(1));							
								
								// Here the refusal is only logged and the flow skipped. The
								// remaining flows of the file are still imported.
								if(FlowContext.SYSTEM.getName().equalsIgnoreCase(ruleClassName) && flowBeanList.isEmpty())
								{
									logger.error("Error during import operation. Unable to create new flows into " + FlowContext.SYSTEM + " Rule class");
									//devo dire che non posso creare nuovi flow nel processo di sistema
									continue;
								}
				
								WorkspaceBean workspaceBean = new WorkspaceBean();
								// A new flow is inserted with the file's description, and its
								// workspace is created with the file's package imports. Below,
								// that same string is merged with itself, which leaves it
								// unchanged.
								if(flowBeanList.isEmpty())
								{
									flowBean.setDescription(ruleFlowDescription);
									flowBean = insertFlow(flowBean);
									String packageStr = ruleFlowTag.getPackageImport();
									workspaceBean.setPackageStr(packageStr);
									modifyWorkspace(workspaceBean, flowBean);
								}
								else
								{
									// An existing flow must already have a workspace; otherwise
									// the import stops. Without preserveOldData, its non-root
									// entities are deleted here, before the rules are replaced.
									flowBean = flowBeanList.get(0);
									workspaceBean = getWorkspace(flowBean);//get Workspace
									if(workspaceBean == null)
									{
										logger.error("Unexpected error. No workspace exists for flow with id " + flowBean.getId());
										throw new BackendException(0);
									}
									else
									{
										if(!preserveOldData)
										{
											removeAllEntityFrom(flowBean);
										}
									}
				
								}
								String newPkgString = null;
								String oldPkgString = workspaceBean.getPackageStr();
								newPkgString = ruleFlowTag.getPackageImport();
								// The package imports are merged when old data is preserved, or
								// when the flow is shared (sharedFlowId set). Otherwise the file's
								// string replaces the stored one.
								if(preserveOldData || flowBean.getSharedFlowId() != null)
								{
									newPkgString = buildPackageString(oldPkgString,newPkgString);
								}
								workspaceBean.setPackageStr(newPkgString);
								workspaceBean = modifyWorkspace(workspaceBean, flowBean);
				
								// Integer.MAX_VALUE as page size fetches every rule of the flow,
								// so that all of them can be deleted in the replace branch.
								BeanList<FlowRuleBean> flowRuleBeanList =  findRule(null, flowBean, new Paging(Integer.MAX_VALUE));
				
								RulesPackage rulePackageTag = ruleFlowTag.getRulesPackage();
								List<Rule> ruleListTag = rulePackageTag.getRule();
								// Maps each rule name to the rule as saved. Both branches fill it,
								// and importStructure uses it to turn RULE entities of the
								// structure into those saved rules. If the file repeats a name,
								// the later rule wins the map entry.
								HashMap<String,FlowRuleBean> hmRuleName_RuleFlow = new HashMap<String,FlowRuleBean>();
				
								//se preserve old data == false
								if((!preserveOldData) && flowBean.getSharedFlowId() == null)
								{
									//elimino tutti i rules
									for(FlowRuleBean flowRuleBeanTmp : flowRuleBeanList)
									{
										// In the replace branch every stored rule is deleted. The
										// session is flushed before the file's rules are added, so
										// the deletes reach the database before the inserts.
										deleteRule(flowRuleBeanTmp, flowBean);
									}
									
									//flushing session
									cntSQL.cmdHome.getSession().flush();
				
									// Every rule in the file is added as new, with its name,
									// description and body.
									for(Rule ruleTAG : ruleListTag)
									{
										String ruleName = ruleTAG.getName();
										FlowRuleBean newFlowRuleBean = new FlowRuleBean();
										newFlowRuleBean.setName(ruleName);
										String ruleDesc = ruleTAG.getDescription();
										String ruleClob = ruleTAG.getBody();
										newFlowRuleBean.setDescription(ruleDesc);
										newFlowRuleBean.setRuleStr(ruleClob);
										newFlowRuleBean = addRule(newFlowRuleBean, flowBean);
										hmRuleName_RuleFlow.put(newFlowRuleBean.getName(), newFlowRuleBean);
									}
								}
								else
								{
									// Merge branch: each rule in the file is looked up by name. A
									// match is updated in place, keeping its id; no match is
									// added. Stored rules that the file does not name are kept.
									for(Rule ruleTAG : ruleListTag)
									{
										String ruleName = ruleTAG.getName();
										FlowRuleBean newFlowRuleBean = new FlowRuleBean();
										newFlowRuleBean.setName(ruleName);
										BeanList<FlowRuleBean> blNewFlowRuleBean = findRule(newFlowRuleBean, flowBean, new Paging(1));
										String ruleDesc = ruleTAG.getDescription();
										String ruleClob = ruleTAG.getBody();
										newFlowRuleBean.setDescription(ruleDesc);
										newFlowRuleBean.setRuleStr(ruleClob);
										if(blNewFlowRuleBean.isEmpty())
										{
											newFlowRuleBean = addRule(newFlowRuleBean, flowBean);
										}
										else
										{
											newFlowRuleBean.setId(blNewFlowRuleBean.get(0).getId());
											newFlowRuleBean = updateRule(newFlowRuleBean, flowBean);
										}
										hmRuleName_RuleFlow.put(newFlowRuleBean.getName(), newFlowRuleBean);
				
									}
								}
				
								// IMPORT StructureTAG, con salvataggio entities
								importStructure(ruleFlowTag.getStructure(), hmRuleName_RuleFlow, flowBean);
								// Configuration is imported last, after the rules and the
								// structure of this flow have been saved.
								importConfiguration(ruleFlowTag.getConfigurations(), flowBean);

							}
						}
					}
				}				
			}
			// Skips whitespace text between top-level elements so the next child starts on a
			// START_ELEMENT. A failing skip stops the import with 1020.
			while (xmlr.getEventType() == XMLStreamReader.CHARACTERS) 
			{
				try {
					xmlr.next();
				} catch (XMLStreamException e) 
				{
					logger.error("Error during import report from input stream.\n Error during skip the whitespace between <tags>s",e);
					throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
				}
			}
		} 
		try {
			// Closing the reader also closes the stream it wraps. The file-based callers close
			// that stream again in finally, which has no further effect on a FileInputStream. A
			// failure to close is only logged.
			isr.close();
		} catch (IOException e) 
		{
			logger.error("Error closini input stream reader");
		}
	}
	
	/**
	 * Works like the rule class import. The differences: the hash must be the rule flow hash, and
	 * the list of stored rules is fetched only inside the replace branch, where it is needed.
	 * Queues whose event type is not found and new flows under SYSTEM are skipped in the same way.
	 */
	private void importRuleFlow(InputStream xmlin,boolean preserveOldData) throws BackendException
	{
		String JAXB_BEAN_PATH = ObjectFactory.class.getPackage().getName();

		if(xmlin == null)
		{
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}

		ImportValidator iv = new ImportValidator(logger);
		
		XMLInputFactory xmlif = null;
		InputStreamReader isr = null;
		JAXBContext jaxbContext;
		Unmarshaller um;
		try 
		{
			xmlif = XMLInputFactory.newInstance();
			xmlif.setProperty(XMLInputFactory.SUPPORT_DTD,false);
			xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,false);
			
			isr = new InputStreamReader(xmlin, "UTF8");
			jaxbContext = null;
			um = null;
		} catch (UnsupportedEncodingException e1) 
		{
			logger.error("Error during import rule flow from input stream.\n UTF8 not supported",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}catch (FactoryConfigurationError e1) 
		{
			logger.error("Error during import rule flow from input stream.\n XMLInputFactory.newInstance exception",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		try {
			jaxbContext = JAXBContext.newInstance(JAXB_BEAN_PATH);
			um = jaxbContext.createUnmarshaller();	
		} catch (JAXBException e1) 
		{
			logger.error("Error during import rule class from input stream.\n JAXB Exception",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}
		XMLStreamReader xmlr;
		try 
		{
			xmlr = null;
			// The reader runs on the UTF-8 reader built above, and must find RuleEngine as the
			// root element before the loop starts.
			xmlr = xmlif.createXMLStreamReader(isr);
			xmlr.nextTag();
			xmlr.require(XMLStreamReader.START_ELEMENT,  "http://www.crossideas.com","RuleEngine");
			xmlr.nextTag();
		} catch (XMLStreamException e1) 
		{
			logger.error("Error during import flow class from input stream.\n Unable to create/navigate XML Stream Reader",e1);
			throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
		}

		while (xmlr.getEventType() == XMLStreamReader.START_ELEMENT)
		{			
			Object element = null;
			try 
			{
				element = um.unmarshal(xmlr);
			} catch (JAXBException e1)
			{
				logger.error("Error during import rule class from input stream.\n JAXB unmarshal Exception",e1);
				throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
			}
			com.jaldefen.ruleengine.backend.export.rule.ExportInfo exportinfo;

			logger.debug("XmlReading...found: " + jaxbContext.createJAXBIntrospector().getElementName(element));


			if (element instanceof ExportInfo) 
			{
				exportinfo = ExportInfo.class.cast(element);
				logger.debug("APPLICATIONVERSION " + exportinfo.getApplicationVersion());
				logger.debug("EXPORTDATE " + exportinfo.getExportDate());
				logger.debug("REALM " + exportinfo.getRealm());
				logger.debug("HASH "+exportinfo.getHash());
				
				// A file without the rule flow hash stops the import with
				// IMPORT_ERROR_INVALID_RULEFLOW, so rule class exports are rejected here.
				if(!iv.isRuleFlowImport(exportinfo.getHash()))
				{
					logger.error("Error during import operation. Are you sure that the input is a rule flow??");
					throw new RuleEngineException(RuleEngineException.IMPORT_ERROR_INVALID_RULEFLOW);		
				}
			}

			if (element instanceof RuleClass) 
			{
				RuleClass ruleClassTAG = RuleClass.class.cast(element);
				String ruleClassName = ruleClassTAG.getName(); //equivale al flowcontextstring
				List<Queue> queueTAGList = ruleClassTAG.getQueues() == null ? new ArrayList<Queue>() : ruleClassTAG.getQueues().getQueue();
				for(Queue queueTAG : queueTAGList)
				{
					String queueName = queueTAG.getName(); //FLOWEVENTTYPENAME
					
					// Checked per queue, case-sensitive, against the contexts listed in the
					// constructor.
					if(!validProcessType.contains(ruleClassName))
					{
						logger.error("Error during import operation. Rule Class Name " + ruleClassName + " in not valid");
						throw new RuleEngineException(RuleEngineException.IMPORT_ERROR,"Rule Class " + ruleClassName + " in not valid");
					}
					
					if(ruleClassName.equalsIgnoreCase(FlowContext.SYSTEM.toString()))
					{
						boolean isIn = queueName.equalsIgnoreCase(IN);
						boolean isOut = queueName.equalsIgnoreCase(OUT);
						boolean isTarget = queueName.equalsIgnoreCase(TARGET);
						boolean isInternal = queueName.equalsIgnoreCase(INTERNAL);
						if(!isIn && !isOut && !isTarget && !isInternal)
						{
							logger.error("Error during import operation. Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
							throw new RuleEngineException(RuleEngineException.IMPORT_ERROR," Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
						}
					}
					if(ruleClassName.equalsIgnoreCase(FlowContext.SCHEDULED.toString()))
					{
						boolean isIn = queueName.equalsIgnoreCase(IN);
						
						if(!isIn)
						{
							logger.error("Error during import operation. Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
							throw new RuleEngineException(RuleEngineException.IMPORT_ERROR," Queue " + queueName +  " is not valid for Rule Class " +  ruleClassName);
						}
					}
					
									
					FlowEventTypeBean flowEventTypeBean = new FlowEventTypeBean();
					flowEventTypeBean.setName(queueName);
					flowEventTypeBean.setFlowContext(FlowContext.get(ruleClassName));
					// The event type is resolved from the queue name and the context, and only the
					// first match is used.
					BeanList<FlowEventTypeBean> flowEventTypeList = findFlowEventType(flowEventTypeBean, new Paging(1));
					if(flowEventTypeList.isEmpty())
					{
						//coda senza flow event type corrispondente: viene saltata
					}
					else
					{
						flowEventTypeBean = flowEventTypeList.get(0);
						RuleFlows ruleFlowsTAG = queueTAG.getRuleFlows();
						if(ruleFlowsTAG != null)
						{
							List<RuleFlow> ruleFlowTagList = ruleFlowsTAG.getRuleFlow();
							for(RuleFlow ruleFlowTag : ruleFlowTagList)
							{
								String ruleFlowName =  ruleFlowTag.getName();
								String ruleFlowDescription = ruleFlowTag.getDescription();
				
								FlowBean flowBean = new FlowBean();
								flowBean.setFlowEventType_id(flowEventTypeBean.getId());
								flowBean.setFlowContext_id(FlowContext.get(ruleClassName).getValue());
								flowBean.setName(ruleFlowName);
								// A name match within the event type and context decides between
								// updating a stored flow and inserting a new one.
								BeanList<FlowBean> flowBeanList = findFlow(flowBean,new Paging(1));							
								
								if(FlowContext.SYSTEM.getName().equalsIgnoreCase(ruleClassName) && flowBeanList.isEmpty())
								{
									logger.error("Error during import operation. Unable to create new flows into " + FlowContext.SYSTEM + " Rule class");
									//devo dire che non posso creare nuovi flow nel processo di sistema
									continue;
								}
				
								WorkspaceBean workspaceBean = new WorkspaceBean();
								if(flowBeanList.isEmpty())
								{
									flowBean.setDescription(ruleFlowDescription);
									flowBean = insertFlow(flowBean);
									String packageStr = ruleFlowTag.getPackageImport();
									workspaceBean.setPackageStr(packageStr);
									modifyWorkspace(workspaceBean, flowBean);
								}
								else
								{
									flowBean = flowBeanList.get(0);
									workspaceBean = getWorkspace(flowBean);//get Workspace
									if(workspaceBean == null)
									{
										logger.error("Unexpected error. No workspace exists for flow with id " + flowBean.getId());
										throw new BackendException(0);
									}
									else
									{
										// Replacing data starts by deleting every non-root entity
										// of the flow, so the imported structure is rebuilt from
										// the roots.
										if(!preserveOldData)
										{
											removeAllEntityFrom(flowBean);
										}
									}
								}
								String newPkgString = null;
								String oldPkgString = workspaceBean.getPackageStr();
								newPkgString = ruleFlowTag.getPackageImport();
								// Merging keeps the stored import lines and appends only the
								// file's lines that are new. Without merging, the file's text is
								// stored as it is.
								if(preserveOldData || flowBean.getSharedFlowId() != null)
								{
									newPkgString = buildPackageString(oldPkgString,newPkgString);
								}
								workspaceBean.setPackageStr(newPkgString);
								workspaceBean = modifyWorkspace(workspaceBean, flowBean);
				
								RulesPackage rulePackageTag = ruleFlowTag.getRulesPackage();
								List<Rule> ruleListTag = rulePackageTag.getRule();
								HashMap<String,FlowRuleBean> hmRuleName_RuleFlow = new HashMap<String,FlowRuleBean>();
				
								//se preserve old data == false
								if((!preserveOldData) && flowBean.getSharedFlowId() == null)
								{
									//elimino tutti i rules
									BeanList<FlowRuleBean> flowRuleBeanList =  findRule(null, flowBean, new Paging(Integer.MAX_VALUE));
									// Every stored rule of the flow is deleted before the file's
									// rules are inserted. The flush that follows sends the deletes
									// first.
									for(FlowRuleBean flowRuleBeanTmp : flowRuleBeanList)
									{
										deleteRule(flowRuleBeanTmp, flowBean);
									}
									
									//flushing session
									cntSQL.cmdHome.getSession().flush();
				
									for(Rule ruleTAG : ruleListTag)
									{
										String ruleName = ruleTAG.getName();
										FlowRuleBean newFlowRuleBean = new FlowRuleBean();
										newFlowRuleBean.setName(ruleName);
										String ruleDesc = ruleTAG.getDescription();
										String ruleClob = ruleTAG.getBody();
										newFlowRuleBean.setDescription(ruleDesc);
										newFlowRuleBean.setRuleStr(ruleClob);
										newFlowRuleBean = addRule(newFlowRuleBean, flowBean);
										hmRuleName_RuleFlow.put(newFlowRuleBean.getName(), newFlowRuleBean);
									}
								}
								else
								{
									// Upsert by rule name: rules with the same name are updated
									// and keep their ids, new names are added, and the others
									// stay.
									for(Rule ruleTAG : ruleListTag)
									{
										String ruleName = ruleTAG.getName();
										FlowRuleBean newFlowRuleBean = new FlowRuleBean();
										newFlowRuleBean.setName(ruleName);
										BeanList<FlowRuleBean> blNewFlowRuleBean = findRule(newFlowRuleBean, flowBean, new Paging(1));
										String ruleDesc = ruleTAG.getDescription();
										String ruleClob = ruleTAG.getBody();
										newFlowRuleBean.setDescription(ruleDesc);
										newFlowRuleBean.setRuleStr(ruleClob);
										if(blNewFlowRuleBean.isEmpty() )
										{
											newFlowRuleBean = addRule(newFlowRuleBean, flowBean);
										}
										else
										{
											newFlowRuleBean.setId(blNewFlowRuleBean.get(0).getId());
											newFlowRuleBean = updateRule(newFlowRuleBean, flowBean);
										}
										hmRuleName_RuleFlow.put(newFlowRuleBean.getName(), newFlowRuleBean);
				
									}
								}
								// The structure is imported after all rules are saved, because
								// RULE entities are resolved through the name map.
								importStructure(ruleFlowTag.getStructure(), hmRuleName_RuleFlow, flowBean);
								importConfiguration(ruleFlowTag.getConfigurations(), flowBean);

							}
						}
					}
				}				
			}
			while (xmlr.getEventType() == XMLStreamReader.CHARACTERS) 
			{
				try {
					xmlr.next();
				} catch (XMLStreamException e) 
				{
					logger.error("Error during import report from input stream.\n Error during skip the whitespace between <tags>s",e);
					throw new RuleEngineException(RuleEngineException.IMPORT_ERROR);
				}
			}
		} 
		try {
			isr.close();
		} catch (IOException e) 
		{
			logger.error("Error closini input stream reader");
		}
	}
	
	
	/**
	 * Mirrors recursiveBuildStructureTAG. Entities are handled in file order, and types are
	 * compared with the enum names ignoring case. A RULE takes the saved rule from the name map,
	 * gets its position parsed from text (for example "3" becomes 3L) and is attached under the
	 * parent. Groups, splits and split constraints are created, and their children are attached
	 * beneath them in turn. A type that matches none of the four leaves parentBean null, so its
	 * children are added with no parent, as top-level entities would be.
	 */
	private void recursiveImportStructureTAG(AbstractBean flowEntityBeanParent,FlowEntities flowEntitiesTAG, HashMap<String,FlowRuleBean> hmRuleName_RuleFlow,FlowBean flowBean,FlowType flowType) 
			throws BackendException
	{
		List<FlowEntity> flowEntityTAGList = flowEntitiesTAG.getFlowEntity();
		for(FlowEntity flowEntityTAGTmp : flowEntityTAGList)
		{
			String flowEntityType = flowEntityTAGTmp.getFlowEntityType();
			String position = flowEntityTAGTmp.getPosition();
			String name = flowEntityTAGTmp.getName();
			String description = flowEntityTAGTmp.getDescription();
			flowEntityTAGTmp.getEntity();
			
			if(FlowEntityType.RULE.name().equalsIgnoreCase(flowEntityType))
			{
				FlowRuleBean flowRule = hmRuleName_RuleFlow.get(name);
				// new Long throws NumberFormatException when the position is missing or not a
				// whole number, and that ends the import.
				flowRule.setPosition((new Long(position)).longValue());
				
				addEntity(flowRule, flowEntityBeanParent, flowBean, flowType);
			}
			else
			{
				//gruppo o altra entità contenitore
				FlowEntities newFlowEntities = flowEntityTAGTmp.getFlowEntities();
				AbstractBean parentBean = null;
				// Groups, splits and split constraints are created as entities; a split gets its
				// rule string and a split constraint its constraint from the Entity element.
				if(FlowEntityType.GROUP.name().equalsIgnoreCase(flowEntityType))
				{
					RuleGroupBean ruleGroupBean = new RuleGroupBean();
					ruleGroupBean.setName(name);
					ruleGroupBean.setDescription(description);
					ruleGroupBean.setPosition((new Long(position)).longValue());
					// addEntity's return value becomes the parent of the children below. When it
					// returns null, the unsaved group bean is used instead.
					parentBean = addEntity(ruleGroupBean, flowEntityBeanParent, flowBean, flowType);
					if(parentBean == null)
					{
						parentBean = ruleGroupBean;
					}
					
				}
				else if(FlowEntityType.SPLIT.name().equalsIgnoreCase(flowEntityType))
				{
					SplitBean splitBean = new SplitBean();
					splitBean.setName(name);
					splitBean.setDescription(description);
					parentBean = addEntity(splitBean, flowEntityBeanParent, flowBean, flowType);
					if(parentBean == null)
					{
						parentBean = splitBean;
					}
					else
					{
						// addEntity does not store the rule string of a split; updateEntity does.
						((SplitBean) parentBean).setRuleStr(flowEntityTAGTmp.getEntity());
						updateEntity(parentBean);
					}
				}
				else if(FlowEntityType.SPLITCONSTRAIN.name().equalsIgnoreCase(flowEntityType))
				{
					SplitconstrainBean splitconstrainBean = new SplitconstrainBean();
					splitconstrainBean.setName(name);
					splitconstrainBean.setDescription(description);
					// The constraint is set before addEntity, because that method stores it for a
					// split constraint. A split's rule string is instead applied with updateEntity
					// after the add.
					splitconstrainBean.setConstrain(flowEntityTAGTmp.getEntity());
					parentBean = addEntity(splitconstrainBean, flowEntityBeanParent, flowBean, flowType);
					if(parentBean == null)
					{
						parentBean = splitconstrainBean;
					}
				}
				// Export always writes a FlowEntities element for groups, splits and split
				// constraints, even an empty one, so the recursion gets a list to walk.
				recursiveImportStructureTAG(parentBean,newFlowEntities,hmRuleName_RuleFlow,flowBean,flowType);

			}
		}
	}

	/**
	 * With no Structure element nothing is attached. Otherwise each FlowType element is resolved
	 * by name through FlowType.get, and its entities are rebuilt from the top level with a null
	 * parent.
	 */
	private void importStructure(Structure structureTAG,HashMap<String,FlowRuleBean> hmRuleName_RuleFlow,FlowBean flowBean) 
			throws BackendException
	{
		if(structureTAG != null)
		{
			List<com.jaldefen.ruleengine.backend.export.rule.FlowType> flowTypeTAGList = structureTAG.getFlowType();
			for(com.jaldefen.ruleengine.backend.export.rule.FlowType flowTypeTAG : flowTypeTAGList)
			{
				String flowTypeName = flowTypeTAG.getName();
				FlowType flowType = FlowType.get(flowTypeName);
				FlowEntities flowEntitiesTAG = flowTypeTAG.getFlowEntities();
				recursiveImportStructureTAG(null, flowEntitiesTAG, hmRuleName_RuleFlow,flowBean,flowType);
			}
		}
	}
	
	/**
	 * Each Configuration becomes a GenericParamBean whose data group is the configuration name. A
	 * param with no type is skipped. BOOLEAN and STRING are rebuilt, and any other type is stored
	 * with a null DataObj. A group whose name equals GLOBAL_GROUP_NAME, ignoring case, goes to
	 * insertGlobalParameters, and all others go to insertDefaultParameters. Each insert is called
	 * only when its list is not empty.
	 */
	private void importConfiguration(Configurations configurationsTAG,FlowBean flowBean) 
			throws BackendException
	{
		if(configurationsTAG != null)
		{
			List<com.jaldefen.ruleengine.backend.export.rule.Configuration> configsTAG = configurationsTAG.getConfiguration();
			List<DefaultParamsBean> listGlobal = new ArrayList<DefaultParamsBean>();
			List<DefaultParamsBean> listDefault = new ArrayList<DefaultParamsBean>();
			for(com.jaldefen.ruleengine.backend.export.rule.Configuration configuration : configsTAG)
			{
				GenericParamBean genericParamBean = new GenericParamBean();
				String configName = configuration.getName();
				genericParamBean.setDataGroup(configName);
				Params paramsTAG = configuration.getParams();
				if(paramsTAG != null)
				{
					List<Param> paramTAGList = paramsTAG.getParam();
					for(Param param : paramTAGList)
					{
						String paramData = param.getData();
						String paramType = param.getType();
						String paramName = param.getName();
						if(paramType != null)
						{
							DataObj<?> dataObj = null;
							if(paramType.equalsIgnoreCase(DataType.BOOLEAN.toString()))
							{
								
								// new Boolean gives true only for the text "true" in any case. Any
								// other text, and null, gives false.
								dataObj   = new DataObj<Boolean>(new Boolean(paramData).booleanValue());
								
							}
							else if(paramType.equalsIgnoreCase(DataType.STRING.toString()))
							{
								dataObj = new DataObj<String>(paramData);
							}
							genericParamBean.setParam(paramName, dataObj);
						}
					}
				}
				if(configName != null && DefaultParamsBean.GLOBAL_GROUP_NAME.equalsIgnoreCase(configName))
				{
					listGlobal.add(genericParamBean);
				}
				else
				{
					listDefault.add(genericParamBean);
				}
			}
			// Global and default groups are stored in two separate calls, each taking the whole
			// list for this flow.
			if(!listGlobal.isEmpty())
				insertGlobalParameters(listGlobal, flowBean);
			
			if(!listDefault.isEmpty())
				insertDefaultParameters(listDefault, flowBean);
			
			
		}
	}

	
	/**
	 * Merges two import blocks. Null inputs are handled first: both null gives an empty string,
	 * and one null gives the other. Otherwise the old lines keep their order and the new lines not
	 * already present are appended. For example, old "import a.B;\r\nimport c.D;" and new "import
	 * c.D;\nglobal x.Y y;" give "import a.B\r\nimport c.D\r\nglobal x.Y y\r\n". The semicolons are
	 * dropped and every line ends in CRLF.
	 */
	private String buildPackageString(String oldPackageStr,String newPackageStr)
	{
		if(oldPackageStr == null)
		{
			if(newPackageStr == null)
				return "";
			else
				return newPackageStr;
		}
		if(newPackageStr == null)
		{
			return oldPackageStr;
		}
		List<String> oldPk = splitPackage(oldPackageStr);
		List<String> newPk = splitPackage(newPackageStr);
		
		// Lines match only as the exact trimmed text, so "import  a.B" with two spaces does not
		// equal "import a.B". removeAll drops every copy of a shared line from the new list, while
		// repeated lines in the old list are kept.
		Collection<String> intersection = CollectionUtils.intersection(oldPk, newPk);
		List<String> intersList = new ArrayList<String>(intersection);
		newPk.removeAll(intersList);
		oldPk.addAll(newPk);
		
		StringBuilder sb = new StringBuilder();
		for(String token : oldPk)
		{
			sb.append(token);
		}
		return sb.toString();
	
	}
	
	/**
	 * Pulls import and global lines out of a block. The keyword is matched ignoring case, and
	 * because "." does not match line breaks each match runs to the end of its line. Each match is
	 * trimmed, loses one trailing semicolon, is trimmed again and gets CRLF appended. For example,
	 * "  import a.B; " becomes "import a.B\r\n". Text that has no such keyword is dropped.
	 */
	private List<String> splitPackage(String importTxt)
	{
		List<String> result = new ArrayList<String>();
		Pattern pattern = Pattern.compile("(import|global)\\s(.)+",Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(importTxt);
		String tmp = null;
		while (matcher.find())
		{
			tmp = matcher.group().trim();
			if(tmp.endsWith(";"))
			{
				tmp = tmp.substring(0, tmp.length() -1);
			}
			tmp = tmp.trim();
			result.add(tmp + "\r\n");
		}
		
		return result;
	}
}
