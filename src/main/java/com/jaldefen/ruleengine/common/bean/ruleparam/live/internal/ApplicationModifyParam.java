/*
 * Parameter bean for the INTERNAL_MODIFY_APPLICATION rule with no typed keys or accessors; it
 * overrides two methods to give placeholder rule text and a null entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.internal;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class ApplicationModifyParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = -3688422743209859137L;

	/**
	 * No constants are declared, so no hmParam key names come from this bean.
	 */
	public enum ApplicationModifyParamKeys{
		
	}
	

	@Override
	public String getDefaultRuleText() {
		return "<INTERNAL_MODIFY_APPLICATION Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
