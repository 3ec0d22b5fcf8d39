/*
 * Stand-in for the maker's class com.jaldefen.toolkit.common.DBMSException, which can't be had: a
 * BackendException raised by a database operation.
 */
package com.jaldefen.toolkit.common;

public class DBMSException extends BackendException {

    private static final long serialVersionUID = 1L;

    public DBMSException(int errorCode) {
        super(errorCode);
    }

    public DBMSException(int errorCode, String msg) {
        super(errorCode, msg);
    }
}
