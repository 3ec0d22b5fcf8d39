/*
 * Parameter bean for the deferred org-unit remove event. It has no typed parameters, and of its
 * two overridden hooks only getMultipleCfgEntity returns text.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class OrgUnitRemoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final long serialVersionUID = 877854819185797230L;

	@Override
	public String getDefaultRuleText() {
		// The deferred beans return null for default rule text, and the live beans return null for
		// the other hook.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_ORGUNIT_REMOVE Default rule....>";
	}
	
	/**
	 * The enum declares no constants, so the bean has no getters or setters.
	 */
	public enum OrgUnitRemoveParamKeys {
		;
	}
}
