/*
 * Defines the three flow phases, each with a numeric value and a name, and looks them up by either
 * one.
 */
package com.jaldefen.ruleengine.backend.enumerations;

public enum FlowType {
	
	BEFORE(1, "BEFORE"), RUN(2, "RUN"), AFTER(3, "AFTER");

    private long value;
    private String name;

    FlowType(long type, String name) {
        value = type;
        this.name = name;
    }
    
    FlowType(long type) {
        value = type;
    }

    public long getValue() {
        return value;
    }
    
    public String getName() {
		return name;
	}

    /**
     * Utility Method for get by Value
     *
     * @param code
     * @return the matching FlowType or null if not found
     */

    public static FlowType get(long code) {
    	// Linear search over the constants: 2 returns RUN, and any value other than 1, 2 or 3
    	// returns null.
    	FlowType[] list = FlowType.values();
        for (int i = 0; i < list.length; i++) {
            if (code == list[i].getValue()) {
                return list[i];
            }
        }
        return null;
    }
       
    /**
     * Ignores case, so "after" returns AFTER; a null argument matches nothing and returns null,
     * since equalsIgnoreCase(null) is false.
     */
    public static FlowType get(String name) {
    	FlowType[] list = FlowType.values();
        for (int i = 0; i < list.length; i++) {
            if (list[i].getName().equalsIgnoreCase(name)) {
                return list[i];
            }
        }
        return null;
    }
}
