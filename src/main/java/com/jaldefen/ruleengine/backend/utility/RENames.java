/*
 * Holds the START, STOP and ERROR prefix strings, each ending in a space so text can follow
 * directly.
 */
package com.jaldefen.ruleengine.backend.utility;

public class RENames {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	public final static String START = "START ";
	public final static String STOP = "STOP ";
	public final static String ERROR = "ERROR ";

}
