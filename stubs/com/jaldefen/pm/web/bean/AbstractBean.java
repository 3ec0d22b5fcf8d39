/*
 * Stand-in for the maker's framework class com.jaldefen.pm.web.bean.AbstractBean, which can't be
 * had: the base of every client-side bean. It keeps the bean's values as attributes named in upper
 * case ("ID", "NAME", "FLOW_ID"); the typed getters and setters of the beans read and write them.
 */
package com.jaldefen.pm.web.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AbstractBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, Object> attributes = new LinkedHashMap<String, Object>();

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}
