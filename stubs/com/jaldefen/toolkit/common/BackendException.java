/*
 * Stand-in for the maker's class com.jaldefen.toolkit.common.BackendException, which can't be had:
 * the checked exception of the back end, carrying an error code.
 */
package com.jaldefen.toolkit.common;

public class BackendException extends Exception {

    private static final long serialVersionUID = 1L;

    protected int errorCode;

    public BackendException() {
        super();
    }

    public BackendException(String msg) {
        super(msg);
    }

    public BackendException(int errorCode) {
        super("Error " + errorCode);
        this.errorCode = errorCode;
    }

    public BackendException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
