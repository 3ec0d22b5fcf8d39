/*
 * Concrete parameter bean with no built-in defaults: both the rule text and the
 * multiple-configuration entity are empty strings, so it carries only the parameters set through
 * the base class map.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;

public class GenericParamBean extends DefaultParamsBean {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final long serialVersionUID = 9135972642543540595L;

	public GenericParamBean() {
		super();
	}

	@Override
	public String getDefaultRuleText() {
		return "";
	}

	@Override
	public String getMultipleCfgEntity() {
		return "";
	}
}
