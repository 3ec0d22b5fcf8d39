/*
 * Parameter bean for the INTERNAL_MODIFY_USER rule with no typed keys, unlike the live.in class of
 * the same simple name, which defines seven.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.internal;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserModifyParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 8228181514137251839L;

	/**
	 * Declares no constants, so this bean adds no key names for hmParam.
	 */
	public enum UserModifyParamKeys{
		
	}
	

	@Override
	public String getDefaultRuleText() {
		return "<INTERNAL_MODIFY_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
