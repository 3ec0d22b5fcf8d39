/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: it returns a fixed
 * placeholder default rule text tagged INTERNAL_USER_SOD_STATUS_CHANGED and returns null for the
 * multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.internal;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserSodStatusChangedModifyParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 8228181514137251839L;
	public enum UserSodStatusChangedParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return "<INTERNAL_USER_SOD_STATUS_CHANGED Default rule....>";
	}

	/**
	 * Null here means the internal beans in this package supply no multiple-config entity, only
	 * default rule text.
	 */
	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
}
