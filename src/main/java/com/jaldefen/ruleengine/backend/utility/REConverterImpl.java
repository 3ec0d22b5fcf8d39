/*
 * Converts between rule-engine entity beans and their web-side abstract beans by mapping class
 * names through two static tables filled once at class load, falling back to the ABConverter
 * superclass for any name not listed. Field names come from a per-entity override table or,
 * failing that, from the entity field name in upper case. The conversion hooks add handling for
 * Flow and FlowEventType: a Flow keeps its context id on its nested event type, while FlowBean
 * keeps it as a flat field. All other types go to the superclass hooks.
 */
package com.jaldefen.ruleengine.backend.utility;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.ruleengine.backend.hbean.FlowEventType;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;

import java.util.HashMap;

/**
 * Converter class to handle direct mapping between AbstractBean (starting from <b>abFromHB</b> HashMap) and Entity Bean
 * (starting from <b>HBFromAb</b> HashMap)
 */
public class REConverterImpl extends ABConverter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	/**
	 * @uml.property name="abFromHB"
	 */
	/* associazione statica da hb a ab */
	protected static HashMap<String, String> abFromHB = new HashMap<String, String>();

	/**
	 * @uml.property name="hBFromAb"
	 */
	/* associazione statica da ab a hb */
	protected static HashMap<String, String> HBFromAb = new HashMap<String, String>();

	/**
	 * La chiave di @field_custom_beans è il nome completo canonico dell'entity bean, il valore restituito è un'istanza
	 * di un'altra mappa dove la chiave è il nome del campo dell'entity e il suo valore è il nome del campo dell'abstract
	 * bean
	 */
	private static HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

	static {

		// dichiarazione delle associazioni
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.Split", "com.jaldefen.ruleengine.common.bean.SplitBean");
		// Every pair here is entered inverted in HBFromAb below, so a class name mapped one way
		// and back returns itself. Names follow no single pattern (RuleBlob maps to RuleBean), so
		// a new type needs both entries.
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.Splitconstrain",
				"com.jaldefen.ruleengine.common.bean.SplitconstrainBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.RuleGroup",
				"com.jaldefen.ruleengine.common.bean.RuleGroupBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.FProcess",
				"com.jaldefen.ruleengine.common.bean.FlowProcess");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.FProcessType",
				"com.jaldefen.ruleengine.common.bean.FlowProcessType");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.Workspace",
				"com.jaldefen.ruleengine.common.bean.WorkspaceBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.RuleBlob", "com.jaldefen.ruleengine.common.bean.RuleBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.Flow", "com.jaldefen.ruleengine.common.bean.FlowBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.FlowEventType",
				"com.jaldefen.ruleengine.common.bean.FlowEventTypeBean");
		abFromHB.put("com.jaldefen.ruleengine.backend.hbean.FlowRule", "com.jaldefen.ruleengine.common.bean.FlowRuleBean");

		// dichiarazione delle associazioni
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.SplitBean", "com.jaldefen.ruleengine.backend.hbean.Split");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.SplitconstrainBean",
				"com.jaldefen.ruleengine.backend.hbean.Splitconstrain");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.RuleGroupBean",
				"com.jaldefen.ruleengine.backend.hbean.RuleGroup");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.FlowProcess",
				"com.jaldefen.ruleengine.backend.hbean.FProcess");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.FlowProcessType",
				"com.jaldefen.ruleengine.backend.hbean.FProcessType");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.WorkspaceBean",
				"com.jaldefen.ruleengine.backend.hbean.Workspace");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.RuleBean", "com.jaldefen.ruleengine.backend.hbean.RuleBlob");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.FlowBean", "com.jaldefen.ruleengine.backend.hbean.Flow");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.FlowEventTypeBean",
				"com.jaldefen.ruleengine.backend.hbean.FlowEventType");
		HBFromAb.put("com.jaldefen.ruleengine.common.bean.FlowRuleBean", "com.jaldefen.ruleengine.backend.hbean.FlowRule");
	}

	/**
	 * Restituisce il nome del campo dell'abstract bean corrispondente al campo dell'entity bean a partire dal nome
	 * del'entity bean
	 * 
	 * @param hFieldName
	 * @param hbClassName
	 * @return
	 */
	protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
		// The per-entity override is checked first; otherwise the upper-cased name is used, e.g.
		// flowName becomes FLOWNAME. hFieldName must be non-null when no override matches.
		if (fieldCustomBeans.get(hbClassName) != null) {
			if (fieldCustomBeans.get(hbClassName).get(hFieldName) != null)
				return fieldCustomBeans.get(hbClassName).get(hFieldName);
		}

		return hFieldName.toUpperCase();
	}

	/**
	 * Assicuro ritorno null rimappato
	 */
	@Override
	protected String getABClassNameFromHB(String hbClassName) {

		// A null name yields null without reaching the superclass, and a name in the local table
		// overrides any superclass mapping.
		if (hbClassName == null)
			return null;

		if (abFromHB.get(hbClassName) != null)
			return abFromHB.get(hbClassName);
		return super.getABClassNameFromHB(hbClassName);
	}

	/**
	 * Assicuro ritorno null rimappato
	 */
	@Override
	protected String getHBClassNameFromAB(String abClassName) {

		if (abClassName == null)
			return null;

		if (HBFromAb.get(abClassName) != null)
			return HBFromAb.get(abClassName);
		return super.getHBClassNameFromAB(abClassName);

	}

	/**
	 * Dispatch is on the runtime type of hB, and ab is cast to the matching bean type, so a
	 * mismatched pair throws ClassCastException.
	 */
	@Override
	protected Bean customConvertAB2HB(AbstractBean ab, Bean hB) {

		if (hB instanceof Flow) {
			return FlowBean2Flow((Flow) hB, (FlowBean) ab);
		} else if (hB instanceof FlowEventType) {
			return FlowEventTypeBean2FlowEventType((FlowEventType) hB, (FlowEventTypeBean) ab);
		} else {
			return super.customConvertAB2HB(ab, hB);
		}

	}

	/**
	 * Only Flow has a custom entity-to-bean step.
	 */
	@Override
	protected AbstractBean customConvertHB2AB(Bean hB, AbstractBean ab) {
		if (hB instanceof Flow) {
			return Flow2FlowBean((Flow) hB, (FlowBean) ab);
		} else {
			return super.customConvertHB2AB(hB, ab);
		}
	}

	private AbstractBean Flow2FlowBean(Flow hB, FlowBean ab) {
		// The bean's context id is overwritten only when the event type and its id are both
		// present; otherwise it keeps its current value.
		if ((hB.getFlowEventType() != null) && (hB.getFlowEventType().getFlowContext_id() != null)) {
			ab.setFlowContext_id(hB.getFlowEventType().getFlowContext_id());
		}

		return ab;
	}

	private Bean FlowBean2Flow(Flow hB, FlowBean ab) {

		// A null bean returns null in place of hB.
		if (ab == null) {
			return null;
		}
		// A blank FlowEventType is created when missing so the id has somewhere to go. A null id
		// leaves the entity untouched.
		if (ab.getFlowContext_id() != null) {
			if (hB.getFlowEventType() == null) {
				hB.setFlowEventType(new FlowEventType());
			}
			hB.getFlowEventType().setFlowContext_id(ab.getFlowContext_id());
		}
		return hB;
	}

	private Bean FlowEventTypeBean2FlowEventType(FlowEventType hB, FlowEventTypeBean ab) {

		// Unlike FlowBean2Flow, a missing context clears the id.
		if (ab.getFlowContext() != null) {
			hB.setFlowContext_id(ab.getFlowContext().getValue());
		} else {
			hB.setFlowContext_id(null);
		}
		return hB;
	}

	/**
	 * Reduces rule text to its when/then body: "rule \"r1\"\nwhen\n a\nthen\n b\nend" becomes
	 * "when\n a\nthen\n b".
	 */
	private String parseRuleStr(String rule) {

		// controllo null
		if (rule == null)
			return null;

		// The text must contain "rule", a later newline, "when" and "then", or a substring call
		// gets index -1 and throws.
		int i = rule.indexOf("rule");

		rule = rule.substring(i);

		i = rule.indexOf("\n");

		rule = rule.substring(i);

		if (!rule.startsWith("when")) {

			i = rule.indexOf("when");

			rule = rule.substring(0, i).trim() + "\n" + rule.substring(i);

		}

		i = rule.indexOf("then", i);

		rule = rule.substring(0, i).trim() + "\n" + rule.substring(i);

		rule = rule.trim();

		if (rule.endsWith("end")) {
			// Four characters are cut, the "end" plus the one before it.
			rule = rule.substring(0, rule.length() - 4);
			rule = rule.trim();
		}

		return rule;

	}
}
