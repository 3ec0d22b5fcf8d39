/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: it returns a fixed
 * placeholder default rule text tagged INTERNAL_REMOVE_USER_ROLE and returns null for the
 * multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.internal;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserRoleRemoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 8228181514137251839L;

	/**
	 * The enum has no constants, so this bean defines no parameter keys of its own.
	 */
	public enum UserRuoleRemoveParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return "<INTERNAL_REMOVE_USER_ROLE Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
}
