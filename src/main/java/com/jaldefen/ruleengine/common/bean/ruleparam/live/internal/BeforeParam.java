/*
 * Parameter bean for the INTERNAL_BEFORE rule that defines no typed keys or accessors and
 * overrides two methods, returning placeholder rule text and null for the multiple-config entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.internal;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class BeforeParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = -3087197341533180317L;

	/**
	 * Declares no constants, so nothing here fixes key names for hmParam.
	 */
	public enum BeforeParamKeys{
		
	}
	

	/**
	 * Returns the placeholder rule text, as the sibling beans do.
	 */
	@Override
	public String getDefaultRuleText() {
		return "<INTERNAL_BEFORE Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		// Returns null, as every other bean in this package does.
		return null;
	}

}
