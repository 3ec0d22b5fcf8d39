/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: the default rule text
 * is null, and the placeholder text tagged OUT_BEFORE is returned as the multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.out;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class BeforeParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = -579639958287429920L;

	/**
	 * The enum declares no constants, so this bean defines no parameter keys of its own.
	 */
	public enum BeforeParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<OUT_BEFORE Default rule....>";
	}
}
