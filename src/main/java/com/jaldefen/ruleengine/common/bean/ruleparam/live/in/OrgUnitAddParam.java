/*
 * Parameter bean for the live org-unit add event. Unlike the deferred beans, it returns
 * placeholder default rule text and a null multiple-configuration entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class OrgUnitAddParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 9135972642543540595L;

	@Override
	public String getDefaultRuleText() {
		return "<IN_ADD_ORGUNIT Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		// This returns null. The live beans supply only getDefaultRuleText.
		return null;
	}
	
	/**
	 * The enum is empty, so this bean stores no typed parameters.
	 */
	public enum OrgUnitAddParamKeys {
		;
	}
}
