package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Client-side view of a rule of a flow: its name, description and body (the DRL text after the rule
 * header), and where it sits in the flow structure. Its values are kept as attributes named by the
 * property in upper case.
 */
public class FlowRuleBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public Long getId() {
		return (Long) getAttribute("ID");
	}

	public void setId(Long id) {
		setAttribute("ID", id);
	}

	public String getName() {
		return (String) getAttribute("NAME");
	}

	public void setName(String name) {
		setAttribute("NAME", name);
	}

	public String getDescription() {
		return (String) getAttribute("DESCRIPTION");
	}

	public void setDescription(String description) {
		setAttribute("DESCRIPTION", description);
	}

	/**
	 * RULESTR holds only the body after the rule header, not the whole DRL rule.
	 */
	public String getRuleStr() {
		return (String) getAttribute("RULESTR");
	}

	public void setRuleStr(String ruleStr) {
		setAttribute("RULESTR", ruleStr);
	}

	public Long getFlow_id() {
		return (Long) getAttribute("FLOW_ID");
	}

	public void setFlow_id(Long flow_id) {
		setAttribute("FLOW_ID", flow_id);
	}

	public String getFlow_name() {
		return (String) getAttribute("FLOW_NAME");
	}

	public void setFlow_name(String flow_name) {
		setAttribute("FLOW_NAME", flow_name);
	}

	/**
	 * GROUP_ID and GROUP_NAME are separate attributes, and setting one never updates the other.
	 */
	public Long getGroup_id() {
		return (Long) getAttribute("GROUP_ID");
	}

	public void setGroup_id(Long group_id) {
		setAttribute("GROUP_ID", group_id);
	}

	public String getGroup_name() {
		return (String) getAttribute("GROUP_NAME");
	}

	public void setGroup_name(String group_name) {
		setAttribute("GROUP_NAME", group_name);
	}

	/**
	 * The position counts only among siblings under the same parent.
	 */
	public Long getPosition() {
		return (Long) getAttribute("POSITION");
	}

	public void setPosition(Long position) {
		setAttribute("POSITION", position);
	}

	/**
	 * A value set as an Integer rather than a Long fails this cast.
	 */
	public Long getFlowType() {
		return (Long) getAttribute("FLOWTYPE");
	}

	public void setFlowType(Long flowType) {
		setAttribute("FLOWTYPE", flowType);
	}

}
