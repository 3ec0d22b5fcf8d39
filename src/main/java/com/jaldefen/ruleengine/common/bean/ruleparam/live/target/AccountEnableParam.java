/*
 * Models the parameters of the account-enable rule, with an empty key enum and constant results
 * for both overridden hooks.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.target;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

/**
 * Parameter of Rule AccountEnable
 */
public class AccountEnableParam extends DefaultParamsBean {
	/**copyright notice */
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 9135972642543540595L;

	public enum AccountEnableParamKeys {
		;

	}

	@Override
	public String getMultipleCfgEntity() {
		// Returns null, whereas PermissionAddParam in this package returns "target" from the same
		// hook.
		return null;
	}

	@Override
	public String getDefaultRuleText() {
		// Fixed placeholder text, independent of any stored parameter.
		return "<TARGET_ENABLE_ACCOUNT Default rule....>";
	}
}
