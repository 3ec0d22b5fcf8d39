package com.jaldefen.ruleengine.backend.enumerations;

/**
 * Numeric kinds of flow entity; get(long) maps a stored value back to its constant.
 */
public enum FlowEntityType {
	ROOT(0), RULE(1), GROUP(2), SPLIT(3), SPLITCONSTRAIN(4)
    ;

    private long value;

    FlowEntityType(long type) {
        value = type;
    }

    public long getValue() {
        return value;
    }

    /**
     * Utility Method for get by Value
     *
     * @param code
     * @return the matching FlowEntityType or null if not found
     */

    public static FlowEntityType get(long code) {
    	FlowEntityType[] list = FlowEntityType.values();
        for (int i = 0; i < list.length; i++) {
            if (code == list[i].getValue()) {
                return list[i];
            }
        }
        // An unknown code gives null, not an exception.
        return null;
    }
}
