/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: the default rule text
 * is null, and the placeholder text tagged OUT_ADD_DELEGATION is returned as the multiple-config
 * entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.out;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class DelegationAddParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 8787906390244896308L;
	public enum DelegationAddParamKeys {
	}

	@Override
	public String getDefaultRuleText() {
		return null;
	}

	/**
	 * The placeholder text comes from this method, the reverse of the internal-package beans,
	 * which return it as default rule text.
	 */
	@Override
	public String getMultipleCfgEntity() {
		return "<OUT_ADD_DELEGATION Default rule....>";
	}
}
