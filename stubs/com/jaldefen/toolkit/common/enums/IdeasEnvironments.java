/*
 * Stand-in for the maker's enum com.jaldefen.toolkit.common.enums.IdeasEnvironments, which can't be
 * had: settings of the installation. IDEAS_HOME is the system property IDEAS_HOME, else the
 * environment variable IDEAS_HOME, else src/main/resources/ideas_home (this project's folder).
 */
package com.jaldefen.toolkit.common.enums;

public enum IdeasEnvironments {
    IDEAS_HOME("IDEAS_HOME", "src/main/resources/ideas_home");

    private final String key;
    private final String defaultValue;

    IdeasEnvironments(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        String value = System.getProperty(key);
        if (value == null)
            value = System.getenv(key);
        return value == null ? defaultValue : value;
    }
}
