package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;

/**
 * Client-side view of a flow event type (a queue such as IN, OUT, TARGET or INTERNAL) of a flow
 * context. Its values are kept as attributes named by the property in upper case.
 */
public class FlowEventTypeBean extends AbstractBean {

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

	public Long getSharedFlowId() {
		return (Long) getAttribute("SHAREDFLOWID");
	}

	public void setSharedFlowId(Long sharedFlowId) {
		setAttribute("SHAREDFLOWID", sharedFlowId);
	}

	/**
	 * The flow context of the event type, read from the FLOWCONTEXT_ID attribute; null when unset.
	 */
	public FlowContext getFlowContext() {
		Long flowContextId = (Long) getAttribute("FLOWCONTEXT_ID");
		// Checked first because calling longValue on a null Long would throw NullPointerException.
		if (flowContextId == null)
			return null;
		return FlowContext.get(flowContextId.longValue());
	}

	/**
	 * Stores the value of the flow context in the FLOWCONTEXT_ID attribute; null clears it.
	 */
	public void setFlowContext(FlowContext flowContext) {
		// Example: a context whose value is 3 is stored as 3L and read back through
		// FlowContext.get(3).
		setAttribute("FLOWCONTEXT_ID", flowContext == null ? null : Long.valueOf(flowContext.getValue()));
	}

}
