/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: the default rule text
 * is null, and the placeholder text tagged OUT_ACCOUNT_PWDCHANGE is returned as the
 * multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.out;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class AccountPwdChangeParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 1575962610511506709L;
	/**
	 * The enum has no constants, so this bean adds no parameter keys of its own.
	 */
	public enum AccountPwdChangeParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<OUT_ACCOUNT_PWDCHANGE Default rule....>";
	}
}
