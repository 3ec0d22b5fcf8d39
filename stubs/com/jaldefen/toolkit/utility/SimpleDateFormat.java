/*
 * Stand-in for the maker's class com.jaldefen.toolkit.utility.SimpleDateFormat, which can't be had:
 * the JDK's SimpleDateFormat under the suite's name.
 */
package com.jaldefen.toolkit.utility;

public class SimpleDateFormat extends java.text.SimpleDateFormat {

    private static final long serialVersionUID = 1L;

    public SimpleDateFormat(String pattern) {
        super(pattern);
    }
}
