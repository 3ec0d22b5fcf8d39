/*
 * Stand-in for the maker's EJB base class com.jaldefen.toolkit.business.EJB, which can't be had: the
 * caller's read token and the realm's DB user, both set by the Interceptor before each call.
 */
package com.jaldefen.toolkit.business;

import com.jaldefen.toolkit.security.ReadToken;

public class EJB {

    protected ReadToken readToken;
    protected String dbUser;

    public ReadToken getReadToken() {
        return readToken;
    }

    public void setReadToken(ReadToken readToken) {
        this.readToken = readToken;
    }

    public void setDbUser(String dbUser, String realmName) {
        this.dbUser = dbUser;
    }

    /** A new operation code, unique per call: "OP_" + time + random part. */
    public String generateCod_Operation() {
        return "OP_" + System.currentTimeMillis() + "_" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }
}
