package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Client-side view of a node of a flow structure (a ROOT entity of a flow type, as findEntityRoot
 * returns it). Its values are kept as attributes named by the property in upper case.
 */
public class FlowEntityBean extends AbstractBean {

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

	/**
	 * The root id is kept as a number, not as a bean of its own.
	 */
	public Long getRoot() {
		return (Long) getAttribute("ROOT");
	}

	public void setRoot(Long root) {
		setAttribute("ROOT", root);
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
	 * FLOWTYPE must be set as a Long. SplitBean stores a FlowType this way, and an Integer would
	 * fail this cast.
	 */
	public Long getFlowType() {
		return (Long) getAttribute("FLOWTYPE");
	}

	public void setFlowType(Long flowType) {
		setAttribute("FLOWTYPE", flowType);
	}

	public Long getFlowEntityType() {
		return (Long) getAttribute("FLOWENTITYTYPE");
	}

	public void setFlowEntityType(Long flowEntityType) {
		setAttribute("FLOWENTITYTYPE", flowEntityType);
	}

}
