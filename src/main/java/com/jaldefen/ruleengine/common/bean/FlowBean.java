package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Client-side view of a flow (a Drools rule package under an event type of a flow context). Its
 * values are kept as attributes named by the property in upper case.
 */
public class FlowBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public Long getId() {
		// Each cast throws ClassCastException if the attribute holds another type, for example an
		// Integer where a Long is expected.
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
	 * The event type id and name are separate attributes; setting one never updates the other.
	 */
	public Long getFlowEventType_id() {
		return (Long) getAttribute("FLOWEVENTTYPE_ID");
	}

	public void setFlowEventType_id(Long flowEventType_id) {
		setAttribute("FLOWEVENTTYPE_ID", flowEventType_id);
	}

	public String getFlowEventType_name() {
		return (String) getAttribute("FLOWEVENTTYPE_NAME");
	}

	public void setFlowEventType_name(String flowEventType_name) {
		setAttribute("FLOWEVENTTYPE_NAME", flowEventType_name);
	}

	public Long getFlowContext_id() {
		return (Long) getAttribute("FLOWCONTEXT_ID");
	}

	public void setFlowContext_id(Long flowContext_id) {
		setAttribute("FLOWCONTEXT_ID", flowContext_id);
	}

	public Long getSharedFlowId() {
		return (Long) getAttribute("SHAREDFLOWID");
	}

	public void setSharedFlowId(Long sharedFlowId) {
		setAttribute("SHAREDFLOWID", sharedFlowId);
	}

}
