/*
 * Stand-in for the read token of the maker's sign-in service, which can't be had: who signed in
 * (the user recorded as last modifier), for which application, with which permissions.
 */
package com.jaldefen.toolkit.security;

import java.io.Serializable;
import java.util.Set;

public class ReadToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String lastModUser;
    private final String currentApplication;
    private final Set<String> permissions;

    public ReadToken(String lastModUser, String currentApplication, Set<String> permissions) {
        this.lastModUser = lastModUser;
        this.currentApplication = currentApplication;
        this.permissions = permissions;
    }

    public String getLastModUser() {
        return lastModUser;
    }

    public String getCurrentApplication() {
        return currentApplication;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
