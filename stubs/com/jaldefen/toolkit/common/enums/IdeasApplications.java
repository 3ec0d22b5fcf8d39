/*
 * Stand-in for the maker's enum com.jaldefen.toolkit.common.enums.IdeasApplications, which can't be
 * had: the suite's applications, by name and by the id stored in the IDEASAPPLICATION columns.
 */
package com.jaldefen.toolkit.common.enums;

public enum IdeasApplications {
    ACCESSGOVERNANCECORE(1L, "ACCESSGOVERNANCECORE"),
    ACCESSREQUESTS(2L, "ACCESSREQUESTS"),
    PROCESSDESIGNER(3L, "PROCESSDESIGNER"),
    CONNECTORS(4L, "CONNECTORS"),
    ACCESSCERTIFIER(5L, "ACCESSCERTIFIER");

    private final Long id;
    private final String name;

    IdeasApplications(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static IdeasApplications get(String name) {
        for (IdeasApplications app : values()) {
            if (app.name.equalsIgnoreCase(name))
                return app;
        }
        return null;
    }

    public static IdeasApplications get(Long id) {
        for (IdeasApplications app : values()) {
            if (app.id.equals(id))
                return app;
        }
        return null;
    }
}
