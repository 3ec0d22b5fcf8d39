/*
 * Parameter bean for the deferred user remove event. It has no typed parameters, and only
 * getMultipleCfgEntity returns text.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserRemoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -3876506935008083189L;

	@Override
	public String getDefaultRuleText() {
		// Null here, as in every deferred bean in this package.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_USER_REMOVE Default rule....>";
	}
	
	/**
	 * No constants are declared, so no accessors exist for this event.
	 */
	public enum UserRemoveParamKeys {
		;
	}
}
