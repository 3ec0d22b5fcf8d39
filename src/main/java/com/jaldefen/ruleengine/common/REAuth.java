/*
 * Holds permission key strings shaped as area/ACTION: one for modifying the rule engine and one
 * deprecated key for realm settings.
 */
package com.jaldefen.ruleengine.common;

public class REAuth {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	public final static String MODIFY_RE = "RuleEngine/MODIFY_RE";

	@Deprecated
	public final static String MODIFY_REALM_SETTINGS = "FEATURES/MODIFY_REALM_SETTINGS";

}
