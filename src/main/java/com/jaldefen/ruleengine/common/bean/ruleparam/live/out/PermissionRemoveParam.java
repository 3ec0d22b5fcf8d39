/*
 * Parameter bean that changes DefaultParamsBean only through two overrides: the default rule text
 * is null, and the placeholder text tagged OUT_REMOVE_PERMISSION is returned as the
 * multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.out;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class PermissionRemoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 6087357281603106179L;

	public enum PermissionRemoveParamKeys {
		
	}

	@Override
	public String getDefaultRuleText() {
		return null;
	}

	/**
	 * The placeholder rule text comes from this method rather than from getDefaultRuleText, which
	 * returns null.
	 */
	@Override
	public String getMultipleCfgEntity() {
		return "<OUT_REMOVE_PERMISSION Default rule....>";
	}
}
