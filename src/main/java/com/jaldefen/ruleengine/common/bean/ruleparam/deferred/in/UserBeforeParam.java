/*
 * Parameter bean for the deferred user before event. It carries no typed keys and answers only
 * getMultipleCfgEntity with a fixed string.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserBeforeParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 1174153489628855376L;

	@Override
	public String getDefaultRuleText() {
		// Null here means that no default rule text is supplied by this bean.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_USER_BEFORE Default rule....>";
	}
	
	/**
	 * This enum has no constants and therefore no map keys.
	 */
	public enum UserBeforeParamKeys {
		;
	}
}
