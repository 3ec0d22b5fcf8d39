/*
 * Binds each LiveEvents constant to a flow context, an event-type group and a parameter bean
 * class, so one Flow constant carries all three together. Every constant declared here uses
 * FlowContext.SYSTEM and one of four event types: IN, OUT, TARGET or INTERNAL. The constants are
 * grouped by event type in that order. The name and operation accessors read from the wrapped
 * LiveEvents constant rather than holding their own values. getByOperation turns an operation
 * number plus an event type back into a constant by a linear scan, and gives null when no constant
 * matches.
 */
package com.jaldefen.ruleengine.backend.enumerations;

import com.jaldefen.profilemanager.common.enumerations.LiveEvents;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.OrgUnitAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.OrgUnitBeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.OrgUnitModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.OrgUnitRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserBeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserMoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.ApplicationCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.ApplicationDeleteParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.ApplicationModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.EntitlementCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.EntitlementDeleteParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.EntitlementModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.OrgUnitCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.OrgUnitDeleteParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.UserCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.UserDeleteParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.UserRoleAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.UserRoleRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.UserSodStatusChangedModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountDisableParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountEnableParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountModifyParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountPwdChangeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.BeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.DelegationAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.DelegationRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.PermissionAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.PermissionRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.ResourceAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.ResourceRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.RightAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.RightRemoveParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountUnMatchedParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RoleAddChildParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RoleCreateParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RoleRemoveChildParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RoleRemoveParam;

/**
 * Constant order matters to getByOperation, which returns the first declared match; reordering
 * constants that share both an operation and an event type would change its result.
 */
public enum Flow {
	/**
	 * IN group: each constant pairs an IN-prefixed LiveEvents value with a bean class imported
	 * from the live.in package.
	 */
	LIVEEVENTS_IN_ORGUNITADD(LiveEvents.IN_ORGUNITADD,FlowContext.SYSTEM,FlowEventType.IN,OrgUnitAddParam.class),
	LIVEEVENTS_IN_ORGUNITBEFORE(LiveEvents.IN_ORGUNITBEFORE,FlowContext.SYSTEM,FlowEventType.IN,OrgUnitBeforeParam.class),
	LIVEEVENTS_IN_ORGUNITMODIFY(LiveEvents.IN_ORGUNITMODIFY,FlowContext.SYSTEM,FlowEventType.IN,OrgUnitModifyParam.class),
	LIVEEVENTS_IN_ORGUNITREMOVE(LiveEvents.IN_ORGUNITREMOVE,FlowContext.SYSTEM,FlowEventType.IN,OrgUnitRemoveParam.class),
	LIVEEVENTS_IN_USERADD(LiveEvents.IN_USERADD,FlowContext.SYSTEM,FlowEventType.IN,UserAddParam.class),
	LIVEEVENTS_IN_USERBEFORE(LiveEvents.IN_USERBEFORE,FlowContext.SYSTEM,FlowEventType.IN,UserBeforeParam.class),
	LIVEEVENTS_IN_USERMODIFY(LiveEvents.IN_USERMODIFY,FlowContext.SYSTEM,FlowEventType.IN,UserModifyParam.class),
	LIVEEVENTS_IN_USERMOVE(LiveEvents.IN_USERMOVE,FlowContext.SYSTEM,FlowEventType.IN,UserMoveParam.class),
	LIVEEVENTS_IN_USERREMOVE(LiveEvents.IN_USERREMOVE,FlowContext.SYSTEM,FlowEventType.IN,UserRemoveParam.class),
	/**
	 * OUT group starts here; BeforeParam resolves to the live.out class through the import, while
	 * the target and internal groups must name their own BeforeParam by full path.
	 */
	LIVEEVENTS_OUT_BEFORE(LiveEvents.OUT_BEFORE,FlowContext.SYSTEM,FlowEventType.OUT,BeforeParam.class),
	/**
	 * The full path names the same live.out class that the import already binds AccountCreateParam
	 * to, so it does not change resolution; the target group below refers to a different
	 * AccountCreateParam.
	 */
	LIVEEVENTS_OUT_ACCOUNTCREATE(LiveEvents.OUT_ACCOUNTCREATE,FlowContext.SYSTEM,FlowEventType.OUT,com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountCreateParam.class),
	LIVEEVENTS_OUT_ACCOUNTDISABLE(LiveEvents.OUT_ACCOUNTDISABLE,FlowContext.SYSTEM,FlowEventType.OUT,AccountDisableParam.class),
	LIVEEVENTS_OUT_ACCOUNTENABLE(LiveEvents.OUT_ACCOUNTENABLE,FlowContext.SYSTEM,FlowEventType.OUT,AccountEnableParam.class),
	LIVEEVENTS_OUT_ACCOUNTMODIFY(LiveEvents.OUT_ACCOUNTMODIFY,FlowContext.SYSTEM,FlowEventType.OUT,AccountModifyParam.class),
	LIVEEVENTS_OUT_ACCOUNTPWDCHANGE(LiveEvents.OUT_ACCOUNTPWDCHANGE,FlowContext.SYSTEM,FlowEventType.OUT,AccountPwdChangeParam.class),
	LIVEEVENTS_OUT_ACCOUNTREMOVE(LiveEvents.OUT_ACCOUNTREMOVE,FlowContext.SYSTEM,FlowEventType.OUT,AccountRemoveParam.class),
	LIVEEVENTS_OUT_DELEGATIONADD(LiveEvents.OUT_DELEGATIONADD,FlowContext.SYSTEM,FlowEventType.OUT,DelegationAddParam.class),
	LIVEEVENTS_OUT_DELEGATIONREMOVE(LiveEvents.OUT_DELEGATIONREMOVE,FlowContext.SYSTEM,FlowEventType.OUT,DelegationRemoveParam.class),
	LIVEEVENTS_OUT_PERMISSIONADD(LiveEvents.OUT_PERMISSIONADD,FlowContext.SYSTEM,FlowEventType.OUT,PermissionAddParam.class),
	LIVEEVENTS_OUT_PERMISSIONREMOVE(LiveEvents.OUT_PERMISSIONREMOVE,FlowContext.SYSTEM,FlowEventType.OUT,PermissionRemoveParam.class),
	LIVEEVENTS_OUT_RESOURCEADD(LiveEvents.OUT_RESOURCEADD,FlowContext.SYSTEM,FlowEventType.OUT,ResourceAddParam.class),
	LIVEEVENTS_OUT_RESOURCEREMOVE(LiveEvents.OUT_RESOURCEREMOVE,FlowContext.SYSTEM,FlowEventType.OUT,ResourceRemoveParam.class),
	LIVEEVENTS_OUT_RIGHTADD(LiveEvents.OUT_RIGHTADD,FlowContext.SYSTEM,FlowEventType.OUT,RightAddParam.class),
	LIVEEVENTS_OUT_RIGHTREMOVE(LiveEvents.OUT_RIGHTREMOVE,FlowContext.SYSTEM,FlowEventType.OUT,RightRemoveParam.class),
	LIVEEVENTS_OUT_USERROLEADD(LiveEvents.OUT_ADDUSERROLE,FlowContext.SYSTEM,FlowEventType.OUT,RightAddParam.class),
	LIVEEVENTS_OUT_USERROLEREMOVE(LiveEvents.OUT_REMOVEUSERROLE,FlowContext.SYSTEM,FlowEventType.OUT,RightRemoveParam.class),
	/**
	 * TARGET group: most live.target classes are written fully qualified because their simple
	 * names, such as BeforeParam and AccountCreateParam, are already bound by imports from the
	 * live.out package. Only names without a clash, such as AccountUnMatchedParam and the Role
	 * classes, go through imports.
	 */
	LIVEEVENTS_TARGET_BEFORE(LiveEvents.TARGET_BEFORE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.BeforeParam.class),
	LIVEEVENTS_TARGET_ACCOUNTCREATE(LiveEvents.TARGET_ACCOUNTCREATE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountCreateParam.class),
	LIVEEVENTS_TARGET_ACCOUNTUNMATCHED(LiveEvents.TARGET_ACCOUNTUNMATCHED,FlowContext.SYSTEM,FlowEventType.TARGET,AccountUnMatchedParam.class),
	LIVEEVENTS_TARGET_ACCOUNTMODIFY(LiveEvents.TARGET_ACCOUNTMODIFY,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountCreateParam.class),
	LIVEEVENTS_TARGET_ACCOUNTDISABLE(LiveEvents.TARGET_ACCOUNTDISABLE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountDisableParam.class),
	LIVEEVENTS_TARGET_ACCOUNTENABLE(LiveEvents.TARGET_ACCOUNTENABLE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountEnableParam.class),
	LIVEEVENTS_TARGET_ACCOUNTPWDCHANGE(LiveEvents.TARGET_ACCOUNTPWDCHANGE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountPwdChangeParam.class),
	LIVEEVENTS_TARGET_ACCOUNTREMOVE(LiveEvents.TARGET_ACCOUNTREMOVE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.AccountRemoveParam.class),
	LIVEEVENTS_TARGET_PERMISSIONADD(LiveEvents.TARGET_PERMISSIONADD,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.PermissionAddParam.class),
	LIVEEVENTS_TARGET_PERMISSIONREMOVE(LiveEvents.TARGET_PERMISSIONREMOVE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.PermissionRemoveParam.class),
	LIVEEVENTS_TARGET_RIGHTADD(LiveEvents.TARGET_RIGHTADD,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RightAddParam.class),
	LIVEEVENTS_TARGET_RIGHTREMOVE(LiveEvents.TARGET_RIGHTREMOVE,FlowContext.SYSTEM,FlowEventType.TARGET,com.jaldefen.ruleengine.common.bean.ruleparam.live.target.RightRemoveParam.class),
	LIVEEVENTS_TARGET_ROLECREATE(LiveEvents.TARGET_ROLECREATE,FlowContext.SYSTEM,FlowEventType.TARGET,RoleCreateParam.class),
	LIVEEVENTS_TARGET_ROLEREMOVE(LiveEvents.TARGET_ROLEREMOVE,FlowContext.SYSTEM,FlowEventType.TARGET,RoleRemoveParam.class),
	LIVEEVENTS_TARGET_ROLEADDCHILD(LiveEvents.TARGET_ROLEADDCHILD,FlowContext.SYSTEM,FlowEventType.TARGET,RoleAddChildParam.class),
	LIVEEVENTS_TARGET_ROLEREMOVECHILD(LiveEvents.TARGET_ROLEREMOVECHILD,FlowContext.SYSTEM,FlowEventType.TARGET,RoleRemoveChildParam.class),
	/**
	 * INTERNAL group: the internal BeforeParam is fully qualified for the same clash with the
	 * live.out import.
	 */
	LIVEEVENTS_INTERNAL_BEFORE(LiveEvents.INTERNAL_BEFORE,FlowContext.SYSTEM,FlowEventType.INTERNAL,com.jaldefen.ruleengine.common.bean.ruleparam.live.internal.BeforeParam.class),
	LIVEEVENTS_INTERNAL_APPLICATIONCREATE(LiveEvents.INTERNAL_APPLICATIONCREATE,FlowContext.SYSTEM,FlowEventType.INTERNAL,ApplicationCreateParam.class),
	LIVEEVENTS_INTERNAL_APPLICATIONDELETE(LiveEvents.INTERNAL_APPLICATIONDELETE,FlowContext.SYSTEM,FlowEventType.INTERNAL,ApplicationDeleteParam.class),
	LIVEEVENTS_INTERNAL_APPLICATIONMODIFY(LiveEvents.INTERNAL_APPLICATIONMODIFY,FlowContext.SYSTEM,FlowEventType.INTERNAL,ApplicationModifyParam.class),
	LIVEEVENTS_INTERNAL_ENTITLEMENTCREATE(LiveEvents.INTERNAL_ENTITLEMENTCREATE,FlowContext.SYSTEM,FlowEventType.INTERNAL,EntitlementCreateParam.class),
	LIVEEVENTS_INTERNAL_ENTITLEMENTDELETE(LiveEvents.INTERNAL_ENTITLEMENTDELETE,FlowContext.SYSTEM,FlowEventType.INTERNAL,EntitlementDeleteParam.class),
	LIVEEVENTS_INTERNAL_ENTITLEMENTMODIFY(LiveEvents.INTERNAL_ENTITLEMENTMODIFY,FlowContext.SYSTEM,FlowEventType.INTERNAL,EntitlementModifyParam.class),
	LIVEEVENTS_INTERNAL_USERCREATE(LiveEvents.INTERNAL_USERCREATE,FlowContext.SYSTEM,FlowEventType.INTERNAL,UserCreateParam.class),
	LIVEEVENTS_INTERNAL_USERDELETE(LiveEvents.INTERNAL_USERDELETE,FlowContext.SYSTEM,FlowEventType.INTERNAL,UserDeleteParam.class),
	/**
	 * This entry takes its bean from the deferred.in package; the full path is required because
	 * UserModifyParam alone resolves to the imported live.in class.
	 */
	LIVEEVENTS_INTERNAL_USERMODIFY(LiveEvents.INTERNAL_USERMODIFY,FlowContext.SYSTEM,FlowEventType.INTERNAL,com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.UserModifyParam.class),
	LIVEEVENTS_INTERNAL_SODSTATUSCHANGED(LiveEvents.INTERNAL_SODSTATUSCHANGED,FlowContext.SYSTEM,FlowEventType.INTERNAL,UserSodStatusChangedModifyParam.class),
	LIVEEVENTS_INTERNAL_ORGUNITCREATE(LiveEvents.INTERNAL_ORGUNITCREATE,FlowContext.SYSTEM,FlowEventType.INTERNAL,OrgUnitCreateParam.class),
	LIVEEVENTS_INTERNAL_ORGUNITDELETE(LiveEvents.INTERNAL_ORGUNITDELETE,FlowContext.SYSTEM,FlowEventType.INTERNAL,OrgUnitDeleteParam.class),
	/**
	 * As with the user entry above, the full path selects the deferred.in class instead of the
	 * imported live.in OrgUnitModifyParam.
	 */
	LIVEEVENTS_INTERNAL_ORGUNITMODIFY(LiveEvents.INTERNAL_ORGUNITMODIFY,FlowContext.SYSTEM,FlowEventType.INTERNAL,com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in.OrgUnitModifyParam.class),
	LIVEEVENTS_INTERNAL_ADDUSERROLE(LiveEvents.INTERNAL_ADDUSERROLE,FlowContext.SYSTEM,FlowEventType.INTERNAL,UserRoleAddParam.class),
	/**
	 * The semicolon closes the constant list, which Java requires before the enum's fields and
	 * methods.
	 */
	LIVEEVENTS_INTERNAL_REMOVEUSERROLE(LiveEvents.INTERNAL_REMOVEUSERROLE,FlowContext.SYSTEM,FlowEventType.INTERNAL,UserRoleRemoveParam.class);

	/**
	 * All four fields are set only in the constructor, and this enum has no setter, so each
	 * constant's bindings stay fixed once the class is initialized.
	 */
	private FlowContext flowContext;
	private FlowEventType flowEventType;
	/**
	 * The bound on the wildcard makes the compiler reject any constant whose bean class does not
	 * extend DefaultParamsBean, so callers can rely on that supertype for getBeanClass results.
	 */
	private Class<? extends DefaultParamsBean> beanClass;
	/**
	 * Source of getName and getOperation; both read from this LiveEvents constant on every call.
	 */
	private LiveEvents liveEvent;

	/**
	 * Java runs an enum constructor once per constant, in declaration order, during class
	 * initialization.
	 */
	private Flow(LiveEvents liveEvent, FlowContext flowContext, FlowEventType flowEventType, Class<? extends DefaultParamsBean> beanClass) {
		this.liveEvent = liveEvent;
		this.flowContext = flowContext;
		this.flowEventType = flowEventType;
		this.beanClass = beanClass;
	}

	/**
	 * Returns the LiveEvents event string, not the Java constant name: name() on
	 * LIVEEVENTS_IN_USERADD gives that identifier, while getName gives whatever
	 * LiveEvents.IN_USERADD.getEvent() holds.
	 */
	public String getName() {
		return liveEvent.getEvent();
	}

	public FlowContext getFlowContext() {
		return flowContext;
	}

	/**
	 * Never null for the declared constants, which lets getByOperation call equals on it without a
	 * null check.
	 */
	public FlowEventType getFlowEventType() {
		return flowEventType;
	}

	public Class<? extends DefaultParamsBean> getBeanClass() {
		return beanClass;
	}

	/**
	 * Scans constants in declaration order and returns the first one whose operation equals value
	 * and whose event type equals type, or null if none does. The int value widens to long for the
	 * comparison with getOperation. Because of the type filter, a call with OUT considers only the
	 * OUT constants, so an operation number shared across groups still resolves to one constant
	 * per type. A null type never matches, since equals(null) on an enum is false, so it also
	 * yields null.
	 */
	public static Flow getByOperation(int value, FlowEventType type) {
		// values() returns a fresh array on each call, so every lookup allocates an array and may
		// walk every constant.
		for (Flow flow : Flow.values()) {
			if (flow.getOperation() == value && flow.getFlowEventType().equals(type))
				return flow;
		}
		// Callers get null, not an exception, for an unknown operation or for a type with no
		// matching constant, and must check for it.
		return null;
	}

	/**
	 * Delegates to the LiveEvents constant, so the number getByOperation compares against is kept
	 * in LiveEvents, not here.
	 */
	public long getOperation() {
		return liveEvent.getOperation();
	}

	/**
	 * Returns the LiveEvents constant passed to the constructor, unchanged.
	 */
	public LiveEvents getLiveEvent() {
		return liveEvent;
	}

}
