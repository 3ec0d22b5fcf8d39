/*
 * Stand-in for the maker's class com.jaldefen.pm.dao.db.Global, which can't be had: the DB user (the
 * schema) of a realm for an application. A setting: the system property
 * "ruleengine.dbuser.<realm>", else the realm's name in lower case.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.toolkit.common.BackendException;

public class Global {

    public static String getDBUser(String application, String realm) throws BackendException {
        if (realm == null)
            throw new BackendException("No realm given");
        return System.getProperty("ruleengine.dbuser." + realm, realm.toLowerCase());
    }
}
