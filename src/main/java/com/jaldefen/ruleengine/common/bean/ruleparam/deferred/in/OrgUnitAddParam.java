/*
 * Parameter bean for the deferred org-unit add event. It supplies no default rule text and a fixed
 * placeholder as its multiple-configuration entity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class OrgUnitAddParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -4401703907479486784L;

	@Override
	public String getDefaultRuleText() {
		// Deferred beans return null here and give their placeholder through getMultipleCfgEntity
		// instead.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_ORGUNIT_ADD Default rule....>";
	}
	
	/**
	 * This enum has no constants, so the bean defines no named keys and no typed accessors.
	 */
	public enum OrgUnitAddParamKeys {
		;
	}
}
