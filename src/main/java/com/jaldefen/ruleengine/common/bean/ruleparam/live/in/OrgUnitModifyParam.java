package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

/**
 * Live org-unit modify parameters: default rule text only, with no typed keys.
 */
public class OrgUnitModifyParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 9135972642543540595L;

	@Override
	public String getDefaultRuleText() {
		return "<IN_MODIFY_ORGUNIT Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
	
	/**
	 * An empty enum: this event has no parameters of its own.
	 */
	public enum OrgUnitModifyParamKeys {
		;
	}
}
