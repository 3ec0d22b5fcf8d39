package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;

/**
 * Client-side view of a constraint of a split in a flow structure. Its values are kept as
 * attributes named by the property in upper case.
 */
public class SplitconstrainBean extends AbstractBean {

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
	 * CONSTRAIN holds the constraint text of this split branch.
	 */
	public String getConstrain() {
		return (String) getAttribute("CONSTRAIN");
	}

	public void setConstrain(String constrain) {
		setAttribute("CONSTRAIN", constrain);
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
	 * SPLIT_ID and SPLIT_NAME are separate attributes, and setting one never updates the other.
	 */
	public Long getSplit_id() {
		return (Long) getAttribute("SPLIT_ID");
	}

	public void setSplit_id(Long split_id) {
		setAttribute("SPLIT_ID", split_id);
	}

	public String getSplit_name() {
		return (String) getAttribute("SPLIT_NAME");
	}

	public void setSplit_name(String split_name) {
		setAttribute("SPLIT_NAME", split_name);
	}

	public Long getPosition() {
		return (Long) getAttribute("POSITION");
	}

	public void setPosition(Long position) {
		setAttribute("POSITION", position);
	}

	/**
	 * This returns the stored Long, not a FlowType, even though the setter takes the enum.
	 */
	public Long getFlowType() {
		return (Long) getAttribute("FLOWTYPE");
	}

	/**
	 * Stores the flow type as its numeric value, as the other entity beans hold it.
	 */
	public void setFlowType(FlowType flowType) {
		// A FlowType whose value is 2 is stored as 2L, and getFlowType returns 2L; a null flow
		// type clears the attribute.
		setAttribute("FLOWTYPE", flowType == null ? null : Long.valueOf(flowType.getValue()));
	}

}
