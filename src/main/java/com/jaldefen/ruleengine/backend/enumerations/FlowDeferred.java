/*
 * Maps each deferred, scheduled inbound event on org units and users to an integer operation code,
 * a textual name, a flow context, an event type and the DefaultParamsBean subclass that carries
 * its parameters. Callers read these values through the getters, and all nine constants share
 * FlowContext.SCHEDULED and FlowEventType.IN. The static lookup by operation searches the Flow
 * enum's constants rather than these. The operation code can be replaced at run time through its
 * setter.
 */
package com.jaldefen.ruleengine.backend.enumerations;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.OrgUnitAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.OrgUnitBeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.OrgUnitModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.OrgUnitRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserBeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserMoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserRemoveParam;

public enum FlowDeferred {

	// grupo
	DEFERREDEVENTS_IN_ORGUNITADD(109, "ORGUNIT_ADD", FlowContext.SCHEDULED, FlowEventType.IN, OrgUnitAddParam.class),
	/**
	 * Operation codes do not follow declaration order (109, 200, 110, 111, then 101, 201, 102,
	 * 112, 103), so ordinal() cannot stand in for getOperation().
	 */
	DEFERREDEVENTS_IN_ORGUNITBEFORE(200, "ORGUNIT_BEFORE", FlowContext.SCHEDULED, FlowEventType.IN, OrgUnitBeforeParam.class),
	DEFERREDEVENTS_IN_ORGUNITMODIFY(110, "ORGUNIT_MODIFY", FlowContext.SCHEDULED, FlowEventType.IN, OrgUnitModifyParam.class),
	DEFERREDEVENTS_IN_ORGUNITREMOVE(111, "ORGUNIT_REMOVE", FlowContext.SCHEDULED, FlowEventType.IN, OrgUnitRemoveParam.class),

	// utente
	DEFERREDEVENTS_IN_USERADD(101, "USER_ADD", FlowContext.SCHEDULED, FlowEventType.IN, UserAddParam.class),
	DEFERREDEVENTS_IN_USERBEFORE(201, "USER_BEFORE", FlowContext.SCHEDULED, FlowEventType.IN, UserBeforeParam.class),
	DEFERREDEVENTS_IN_USERMODIFY(102, "USER_MODIFY", FlowContext.SCHEDULED, FlowEventType.IN, UserModifyParam.class),
	DEFERREDEVENTS_IN_USERMOVE(112, "USER_MOVE", FlowContext.SCHEDULED, FlowEventType.IN, UserMoveParam.class),
	DEFERREDEVENTS_IN_USERREMOVE(103, "USER_REMOVE", FlowContext.SCHEDULED, FlowEventType.IN, UserRemoveParam.class);
	
	private int operation;
	private String name;
	private FlowContext flowContext;
	private FlowEventType flowEventType;
	private Class<? extends DefaultParamsBean> beanClass;
	
	FlowDeferred(int operation, String name, FlowContext flowContext, FlowEventType flowEventType, Class<? extends DefaultParamsBean> beanClass) {
		this.operation = operation;
		this.name = name;
		this.flowContext = flowContext;
		this.flowEventType = flowEventType;
		this.beanClass = beanClass;
	}

	/**
	 * Returns the label passed to the constructor, such as "ORGUNIT_ADD", not the constant
	 * identifier that the final Enum.name() returns.
	 */
	public String getName() {
		return name;
	}

	public FlowContext getFlowContext() {
		return flowContext;
	}

	public FlowEventType getFlowEventType() {
		return flowEventType;
	}

	public Class<? extends DefaultParamsBean> getBeanClass() {
		return beanClass;
	}

	/**
	 * Scans Flow.values() in declaration order and returns the first constant whose operation
	 * equals value and whose event type equals type, or null when none matches. A null type
	 * matches nothing, because equals(null) is false.
	 */
	public static Flow getByOperation(int value, FlowEventType type) {
        for (Flow flow : Flow.values()) {
            if (flow.getOperation() == value && flow.getFlowEventType().equals(type)) {
                return flow;
            }
        }
        return null;
    }

	public int getOperation() {
		return operation;
	}

	/**
	 * Enum constants are single shared instances, so a code set here is seen by every later
	 * getOperation call on that constant anywhere in the JVM.
	 */
	public void setOperation(int operation) {
		this.operation = operation;
	}
}
