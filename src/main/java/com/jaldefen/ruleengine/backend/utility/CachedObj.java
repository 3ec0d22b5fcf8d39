package com.jaldefen.ruleengine.backend.utility;

/**
 * Mantiene in cache un oggetto insieme all'istante di inserimento
 * 
 * <p><b>Class:</b> backend.utility.CachedObj<br>
 * <b>Description:</b> Keeps an object in cache with the time it was cached<br>
 */
public class CachedObj {
	/**
	 * Time is taken when the object is built, not when it is read, so age counts from
	 * construction.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Istant cached
	 */
	private long time = System.currentTimeMillis();

	/**
	 * Object in cache
	 */
	private Object obj;

	/**
	 * Constructor
	 * 
	 * @param obj
	 */
	public CachedObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * Return object cached
	 * 
	 * @return
	 */
	public Object getObject() {
		return obj;
	}

	/**
	 * Check if cached item is still valid
	 * 
	 * @param delay
	 * @return
	 */
	public boolean isValid(long delay) {
		// Delay is in milliseconds; the entry is still valid at exactly delay ms and expires one
		// ms later. A negative delay makes it always invalid.
		if ((System.currentTimeMillis() - time) > delay)
			return false;
		return true;
	}

}
