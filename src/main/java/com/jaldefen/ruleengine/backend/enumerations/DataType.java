/*
 * Maps integer codes to data types; get returns null, not UNKNOWN, for any code other than -1, 1,
 * 2 or 3.
 */
package com.jaldefen.ruleengine.backend.enumerations;

public enum DataType {
	UNKNOWN(-1),BOOLEAN(1),STRING(2), LONG(3);

	private int value;

	private DataType(int type) {
		this.value = type;
	}

	public int getValue() {
		return this.value;
	}

	public static DataType get(int code) {
		DataType[] list = DataType.values();
		for (int i = 0; i < list.length; i++) {
			if (code == list[i].getValue()) {
				return list[i];
			}
		}
		return null;
	}
}
