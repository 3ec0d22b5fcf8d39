/*
 * Parameter bean for the deferred org-unit modify event. It holds no typed values and returns a
 * placeholder only from getMultipleCfgEntity.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class OrgUnitModifyParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -7287481375352787252L;

	@Override
	public String getDefaultRuleText() {
		// This returns null, while getMultipleCfgEntity below carries the text for this event.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		// The string is returned as a literal placeholder and is not built from any parameter.
		return "<DEFERRED_IN_ORGUNIT_MODIFY Default rule....>";
	}
	
	/**
	 * With no constants here, there are no keys that setters could write into hmParam.
	 */
	public enum OrgUnitModifyParamKeys {
		;
	}
}
