/*
 * Wraps a value with a DataType tag set from its runtime class at construction: Boolean, String or
 * Long, else UNKNOWN, null included. setData leaves the tag unchanged, so setDt must follow when
 * the value's type changes.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam;

import com.jaldefen.ruleengine.backend.enumerations.DataType;

import java.io.Serializable;

public class DataObj<T> implements Serializable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final long serialVersionUID = -1516292556576191920L;

	private DataType dt;
	T data;

	public DataObj(T obj) {
		data = obj;

		if (obj instanceof Boolean) {
			dt = DataType.BOOLEAN;
		} else if (obj instanceof String) {
			dt = DataType.STRING;
		} else if (obj instanceof Long) {
			dt = DataType.LONG;
		} else {
			dt = DataType.UNKNOWN;
		}

	}

	public DataType getDt() {
		return dt;
	}

	public void setDt(DataType dt) {
		this.dt = dt;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
