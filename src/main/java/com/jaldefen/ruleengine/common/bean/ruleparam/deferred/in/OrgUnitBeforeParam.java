/*
 * Parameter bean for the deferred org-unit before event. It has no parameter keys and answers only
 * the two text hooks of DefaultParamsBean.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class OrgUnitBeforeParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -4296567512894742932L;	

	@Override
	public String getDefaultRuleText() {
		// This is null, so no default rule text comes from this bean. The live beans fill this
		// hook and leave the other null.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_ORGUNIT_BEFORE Default rule....>";
	}
	
	/**
	 * The enum is empty, so nothing for this event is stored in hmParam through typed methods.
	 */
	public enum OrgUnitBeforeParamKeys {
		;
	}
}
