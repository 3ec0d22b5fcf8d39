/*
 * Parameter bean for the deferred user modify event. It has no parameter keys, and the only text
 * it returns is a fixed multiple-configuration placeholder.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.deferred.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class UserModifyParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -8139777628699311651L;

	@Override
	public String getDefaultRuleText() {
		// Null means this bean supplies no default rule text.
		return null;
	}

	@Override
	public String getMultipleCfgEntity() {
		return "<DEFERRED_IN_USER_MODIFY Default rule....>";
	}
	
	/**
	 * No constants, so no typed values are read from or written to hmParam.
	 */
	public enum UserModifyParamKeys {
		;
	}
}
