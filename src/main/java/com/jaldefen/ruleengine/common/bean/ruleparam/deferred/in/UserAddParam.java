/*
 * Parameter bean for the deferred user add event. It has no typed keys, and only its
 * multiple-configuration entity has a value.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserAddParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 3665699079183053812L;

	@Override
	public String getDefaultRuleText() {
		// This is null. The bean's fixed text is given by getMultipleCfgEntity instead.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_USER_ADD Default rule....>";
	}
	
	/**
	 * The enum is empty, so no parameter values are defined for this event.
	 */
	public enum UserAddParamKeys {
		;
	}
}
