/*
 * Stand-in for the maker's connection client info, which can't be had: the application and the
 * realm a DAO connection works for.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class ClientInfo {

    private final IdeasApplications clientApplication;
    private final String realm;

    public ClientInfo(IdeasApplications clientApplication, String realm) {
        this.clientApplication = clientApplication;
        this.realm = realm;
    }

    public IdeasApplications getClientApplication() {
        return clientApplication;
    }

    public String getRealm() {
        return realm;
    }
}
