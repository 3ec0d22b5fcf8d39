/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: the default rule text
 * is null, and the placeholder text tagged OUT_MODIFY_ACCOUNT is returned as the multiple-config
 * entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.out;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class AccountModifyParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 8542997042736763310L;
	public enum AccountModifyParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return null;
	}

	/**
	 * The placeholder text is returned here rather than from getDefaultRuleText, which gives null.
	 */
	@Override
	public String getMultipleCfgEntity() {
		return "<OUT_MODIFY_ACCOUNT Default rule....>";
	}
}
