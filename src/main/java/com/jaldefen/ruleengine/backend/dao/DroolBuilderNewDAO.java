/*
 * Turns rule-engine flows stored in the database into KIE knowledge bases and compile reports.
 * getKieBase resolves the event type and the flow, then gathers rules in position order through
 * buildGroupRule and getRuleGroup. It puts the flow header cleaned by getFlowLobStr in front,
 * stamps each rule with a descending salience via addSalience, and builds a KieBase. The two
 * compile methods instead build rules one at a time against the raw flow text and return a text
 * report of errors and warnings. Every lookup is scoped by a client application id that is cached
 * after first use, and salienceCounter is also instance state, so earlier calls on a DAO affect
 * later saliences.
 */
package com.jaldefen.ruleengine.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowEntityType;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.ruleengine.backend.hbean.FlowEntity;
import com.jaldefen.ruleengine.backend.hbean.FlowEventType;
import com.jaldefen.ruleengine.backend.hbean.FlowRule;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.List;

import org.kie.api.KieBase;
import org.kie.api.KieServices;
import org.kie.api.builder.KieBuilder;
import org.kie.api.builder.KieFileSystem;
import org.kie.api.builder.Message;
import org.kie.api.builder.Results;
import org.kie.api.runtime.KieContainer;

public class DroolBuilderNewDAO extends ReAbstractDAO {
	public static final String COPYRIGHT = ""
		+ "Licensed Materials - Property of IBM"
		+ "\n"
		+ "5725-T18"
		+ "\n"
		+ "(C)Copyright IBM Corp. 2014-2016."
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or"
		+ "\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
		+ "\n" + "\n";

	/**
	 * Application id that scopes every query; null until getClientApplicationId first runs, after
	 * which it is never recomputed for this instance.
	 */
	private Long clientApplicationId;

	/**
	 * Costruttore per la classe <code>DroolBuilderNewDAO</code>.
	 * 
	 * @param logger
	 *            ILogger
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public DroolBuilderNewDAO(ILogger logger) throws BackendException {
		super(logger);
	}

	private Long getClientApplicationId() {
		if (clientApplicationId == null) {
			if ((clientInfo != null) && (clientInfo.getClientApplication() != null)) {
				// Access certifier is mapped onto the governance core id, as is a missing
				// clientInfo or a missing client application.
				if (clientInfo.getClientApplication().equals(IdeasApplications.ACCESSCERTIFIER))
					this.clientApplicationId = IdeasApplications.ACCESSGOVERNANCECORE.getId();
				else
					this.clientApplicationId = clientInfo.getClientApplication().getId();
			} else
				this.clientApplicationId = IdeasApplications.ACCESSGOVERNANCECORE.getId();
		}
		return this.clientApplicationId;
	}

	/**
	 * Costruisce il KieBase con le regole del flusso indicato.
	 * 
	 * @return KieBase, oppure null se il flusso non ha regole.
	 */
	public KieBase getKieBase(FlowContext flowContext, FlowType flowType, String flowEventTypeName,
			String flowName) throws BackendException {
		logger.debug("flowContext: " + flowContext);
		logger.debug("flowType: " + flowType);
		logger.debug("flowEventType: " + flowEventTypeName);
		logger.debug("flow: " + flowName);
		// The event type is matched by name, context value and application and resolved through
		// checkID; the flow probe below then references the resolved record.
		FlowEventType feType = new FlowEventType();
		feType.setName(flowEventTypeName);
		feType.setFlowContext_id(flowContext.getValue());
		feType.setIdeasApplication(getClientApplicationId());
		feType = (FlowEventType) this.cntSQL.cmdHome.checkID(feType, true);

		Flow flow = new Flow();
		flow.setFlowEventType(feType);
		flow.setName(flowName);
		flow.setIdeasApplication(getClientApplicationId());
		flow = (Flow) this.cntSQL.cmdHome.checkID(flow, true);
		List<FlowEntity> listRules = buildGroupRule(flowType, flow);

		// A null or empty rule list skips the build entirely and the method returns null.
		if ((listRules != null) && (!listRules.isEmpty())) {
			StringBuffer strRules = new StringBuffer();
			strRules.append(getFlowLobStr(flowContext, flow));

			// i is the 1-based position of the rule in listRules, so earlier rules get a higher
			// salience.
			int i = 0;
			for (FlowEntity flowEntity : listRules) {
				i++;
				strRules.append("\n");
				String tmpRule = this.converter.convertClob2Str(flowEntity.getFlowRule().getRuleLob());
				tmpRule = addSalience(tmpRule, i);
				strRules.append(tmpRule);
				strRules.append("\n");
			}

			String str = strRules.toString();
			logger.debug(str);

			KieServices ks = KieServices.Factory.get();
			KieFileSystem kfs = ks.newKieFileSystem();
			// The header and all rule text go into a single DRL resource at this path in a fresh
			// in-memory file system.
			kfs.write("src/main/resources/ideas.drl", str);

			KieBuilder kieBuilder = ks.newKieBuilder(kfs);
			kieBuilder.buildAll(); // kieModule is automatically deployed to KieRepository if successfully built.
			Results results = kieBuilder.getResults();
			// Only errors abort the build; warnings are ignored here, unlike in compile.
			if (results.hasMessages(new Message.Level[] { Message.Level.ERROR })) {
				logger.error(results.getMessages());
				throw new IllegalStateException("Compilation error. Check log file");
			}
			// No module descriptor is written, so the built module is registered under the default
			// release id, which this container then loads.
			KieContainer kieContainer = ks.newKieContainer(ks.getRepository().getDefaultReleaseId());

			return kieContainer.getKieBase();
		}

		return null;
	}

	/**
	 * Pulisco la stringa dalle regole e recupero solo la primo parte.
	 * 
	 * @param flowContext
	 * @param flow
	 * @return
	 * @throws BackendException
	 */
	private String getFlowLobStr(FlowContext flowContext, Flow flow) throws BackendException {
		String tmp = "";
		Long sharedFlowId = flow.getSharedFlowId();
		// When the flow points at a shared flow, the shared flow's text is used instead of this
		// flow's own.
		if ((sharedFlowId != null) && (sharedFlowId > 0)) {
			flow = new Flow();
			flow.setId(sharedFlowId);
			flow = (Flow) this.cntSQL.cmdHome.checkID(flow, true);
		}

		tmp = this.converter.convertClob2Str(flow.getFlowLob());
		if ((tmp != null) && (!tmp.isEmpty())) {
			// The header is cut to start at the first "import", or at the first "global" when
			// there is no import, which drops the package line. For example, "package p;\nimport
			// x.Y;\nrule ..." becomes "import x.Y;\nrule ...". Text without "package" is returned
			// whole, and text with a package but neither keyword becomes empty. indexOf matches
			// these words anywhere, including inside comments or rule names.
			int i = tmp.indexOf("package");
			if (i >= 0) {
				i = tmp.indexOf("import");
				if (i < 0) {
					i = tmp.indexOf("global");
				}
				if (i >= 0) {
					tmp = tmp.length() < i ? "" : tmp.substring(i);
					tmp.trim();
				} else {
					tmp = "";
				}
			}
		} else {
			tmp = "";
		}
		return tmp;
	}

	public String compile(FlowBean flowBean) throws BackendException {
		Long sharedFlowId = flowBean.getSharedFlowId();
		// For a shared flow the bean is replaced by one holding only the shared id, so the lookup
		// and the debug output below see none of the caller's other fields.
		if ((sharedFlowId != null) && (sharedFlowId > 0)) {
			flowBean = new FlowBean();
			flowBean.setId(sharedFlowId);
		}

		logger.debug("flowContext: " + flowBean.getFlowContext_id());
		logger.debug("flowEventType: " + flowBean.getFlowEventType_id() + " - " + flowBean.getFlowEventType_name());
		logger.debug("flow: " + flowBean.getName());
		Flow flow = (Flow) this.converter.AB2HB(flowBean);
		flow.setIdeasApplication(getClientApplicationId());
		flow = (Flow) this.cntSQL.cmdHome.checkID(flow, true);

		FlowRule flowR = new FlowRule();
		flowR.setFlow(flow);
		flowR.setIdeasApplication(getClientApplicationId());
		// All rules of the flow within the client application are fetched and then compiled one at
		// a time.
		List<FlowRule> listFR = this.cntSQL.cmdHome.findByCriteria(flowR);

		StringBuffer strPackage = new StringBuffer();
		strPackage.append(this.converter.convertClob2Str(flow.getFlowLob()));

		KieServices ks = KieServices.Factory.get();
		KieFileSystem kfs = ks.newKieFileSystem();

		StringBuffer sBuffer = new StringBuffer();
		for (FlowRule flowRule : listFR) {
			String tmpRule = this.converter.convertClob2Str(flowRule.getRuleLob());
			// Each rule is compiled with the full flow text, package line included, unlike
			// getKieBase, which strips it.
			tmpRule = strPackage.toString() + "\n" + tmpRule;

			// Writing to the same path replaces the previous rule, so each build holds only the
			// header and the current rule, and errors are reported per rule.
			kfs.write("src/main/resources/ideas.drl", tmpRule);
			KieBuilder kieBuilder = ks.newKieBuilder(kfs);
			kieBuilder.buildAll(); // kieModule is automatically deployed to KieRepository if successfully built.
			Results results = kieBuilder.getResults();

			if (results.hasMessages(new Message.Level[] { Message.Level.ERROR, Message.Level.WARNING })) {
				sBuffer.append("- " + flowRule.getName() + "\n");
				if (results.hasMessages(new Message.Level[] { Message.Level.ERROR })) {
					sBuffer.append("Error:\n");
					List<Message> listError = results.getMessages(new Message.Level[] { Message.Level.ERROR });
					for (Message message : listError) {
						sBuffer.append("line: " + message.getLine() + " - " + message.getText() + " \n");
					}
				}
				if (results.hasMessages(new Message.Level[] { Message.Level.WARNING })) {
					sBuffer.append("Warning:\n");
					List<Message> listWarning = results.getMessages(new Message.Level[] { Message.Level.WARNING });
					for (Message message : listWarning) {
						sBuffer.append("line: " + message.getLine() + " - " + message.getText() + " \n");
					}
				}
			} else {
				sBuffer.append("- " + flowRule.getName() + " - OK");
			}
			sBuffer.append("\n");

		}

		// With no rules for the flow, the report is an empty string.
		return sBuffer.toString();
	}

	public String compile(FlowBean flowBean, FlowRuleBean ruleBean) throws BackendException {
		Long sharedFlowId = flowBean.getSharedFlowId();
		if ((sharedFlowId != null) && (sharedFlowId > 0)) {
			flowBean = new FlowBean();
			flowBean.setId(sharedFlowId);
		}

		logger.debug("flowContext: " + flowBean.getFlowContext_id());
		logger.debug("flowEventType: " + flowBean.getFlowEventType_id() + " - " + flowBean.getFlowEventType_name());
		logger.debug("flow: " + flowBean.getName());
		Flow flow = (Flow) this.converter.AB2HB(flowBean);
		flow.setIdeasApplication(getClientApplicationId());
		flow = (Flow) this.cntSQL.cmdHome.checkID(flow, true);

		// The converted rule is used only for its name in the report; the DRL text is built from
		// ruleBean directly.
		FlowRule flowRule = (FlowRule) this.converter.AB2HB(ruleBean);

		StringBuffer strPackage = new StringBuffer();
		strPackage.append(this.converter.convertClob2Str(flow.getFlowLob()));

		KieServices ks = KieServices.Factory.get();
		KieFileSystem kfs = ks.newKieFileSystem();

		StringBuffer sBuffer = new StringBuffer();
		// The rule body is wrapped as a DRL rule; for example, name R1 and body "when\nthen" give
		// "rule \"R1\" \nwhen\nthen \nend".
		String tmpRule = "rule \"" + ruleBean.getName() + "\" \n" + ruleBean.getRuleStr() + " \nend";
		tmpRule = strPackage.toString() + "\n" + tmpRule;

		kfs.write("src/main/resources/ideas.drl", tmpRule);
		KieBuilder kieBuilder = ks.newKieBuilder(kfs);
		kieBuilder.buildAll(); // kieModule is automatically deployed to KieRepository if successfully built.
		Results results = kieBuilder.getResults();

		if (results.hasMessages(new Message.Level[] { Message.Level.ERROR, Message.Level.WARNING })) {
			sBuffer.append("- " + flowRule.getName() + "\n");
			if (results.hasMessages(new Message.Level[] { Message.Level.ERROR })) {
				sBuffer.append("Error:\n");
				List<Message> listError = results.getMessages(new Message.Level[] { Message.Level.ERROR });
				for (Message message : listError) {
					sBuffer.append("line: " + message.getLine() + " - " + message.getText() + " \n");
				}
			}
			if (results.hasMessages(new Message.Level[] { Message.Level.WARNING })) {
				sBuffer.append("Warning:\n");
				List<Message> listWarning = results.getMessages(new Message.Level[] { Message.Level.WARNING });
				for (Message message : listWarning) {
					sBuffer.append("line: " + message.getLine() + " - " + message.getText() + " \n");
				}
			}
		} else {
			sBuffer.append("- " + flowRule.getName() + " - OK");
		}
		sBuffer.append("\n");

		return sBuffer.toString();
	}

	/**
	 * Shared by all addSalience calls on this DAO instance and decremented on every call.
	 */
	private int salienceCounter = 100;

	/**
	 * definisco la saliencie per definire un ordine di esecuzione basato sulla posizione.
	 * 
	 * @param tmpRule
	 * @param order
	 * @return
	 */
	private String addSalience(String tmpRule, int order) {
		// Salience is appended to the end of the line holding the first "rule". The text must have
		// a line break after that word, since an end index of -1 makes substring throw. A higher
		// salience fires first, so the rule order follows position.
		int start = tmpRule.indexOf("rule");
		int end = tmpRule.indexOf("\n", start);

		// With salienceCounter starting at 100, the first three calls give 100-1=99, then 99-2=97, then
		// 98-3=95, so each rule has a lower salience than the one before.
		String result = tmpRule.substring(0, end).trim() + " salience " + (salienceCounter - order) + tmpRule.substring(end);
		salienceCounter--;

		return result;
	}

	private List<FlowEntity> buildGroupRule(FlowType flowType, Flow flow) throws BackendException {
		// Recupero il livello iniziale del processo e poi tutte le regole.
		FlowEntity flowEntity = new FlowEntity();
		// The root entity of the given flow type is resolved first; its direct children form the
		// top level of the rule tree.
		flowEntity.setFlowType(flowType.getValue());
		flowEntity.setFlow(flow);
		flowEntity.setFlowEntityType(FlowEntityType.ROOT.getValue());
		flowEntity.setIdeasApplication(getClientApplicationId());
		FlowEntity root = (FlowEntity) this.cntSQL.cmdHome.checkID(flowEntity, true);

		// Recupero i lementi figli
		FlowEntity feFirstLevel = new FlowEntity();
		feFirstLevel.setFlowType(flowType.getValue());
		feFirstLevel.setFlow(flow);
		feFirstLevel.setParent(root);
		// Children are ordered by their position column, which becomes the execution order through
		// addSalience.
		feFirstLevel.addOrder("position", 0);
		feFirstLevel.setIdeasApplication(getClientApplicationId());
		List<FlowEntity> listFirstLevel = this.cntSQL.cmdHome.findByCriteria(feFirstLevel);

		// Recupero i livelli
		List<FlowEntity> currentList = new ArrayList<FlowEntity>();

		for (FlowEntity firstLevel : listFirstLevel) {
			FlowEntityType current = FlowEntityType.get(firstLevel.getFlowEntityType());
			// Rule entities are kept as they are, groups are replaced by their children in
			// position order, and any other entity type is skipped. Only one level of grouping is
			// expanded.
			if (current.equals(FlowEntityType.RULE)) {
				currentList.add(firstLevel);
			} else if (current.equals(FlowEntityType.GROUP)) {
//				Recupero l'elenco di regole dal gruppo
				List<FlowEntity> ruleGroupList = getRuleGroup(firstLevel);
				currentList.addAll(ruleGroupList);
			}
		}

		return currentList;
	}

	/**
	 * Recupera gli elementi figli del gruppo indicato, ordinati per posizione.
	 * 
	 * @param parentGroup
	 * @return
	 * @throws BackendException
	 */
	private List<FlowEntity> getRuleGroup(FlowEntity parentGroup) throws BackendException {
		FlowEntity groupLevel = new FlowEntity();
		// The group query filters by parent and application only, not by flow or flow type.
		groupLevel.setParent(parentGroup);
		groupLevel.addOrder("position", 0);
		groupLevel.setIdeasApplication(getClientApplicationId());
		return this.cntSQL.cmdHome.findByCriteria(groupLevel);
	}
}
