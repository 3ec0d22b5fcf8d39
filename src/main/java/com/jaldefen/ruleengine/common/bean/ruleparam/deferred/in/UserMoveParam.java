/*
 * Parameter bean for the deferred user move event. It defines no keys and returns fixed text only
 * from getMultipleCfgEntity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserMoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 857746564616454199L;

	@Override
	public String getDefaultRuleText() {
		// This is null. The placeholder for this event comes from the method below.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_USER_MOVE Default rule....>";
	}
	
	/**
	 * An empty enum: this bean has no named parameters.
	 */
	public enum UserMoveParamKeys {
		;
	}
}
