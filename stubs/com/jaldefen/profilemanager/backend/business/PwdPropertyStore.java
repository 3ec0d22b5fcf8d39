/*
 * Part of the stand-in for the maker's profile-manager beans "profilemanager.PwdSyncCfgEJB" and
 * "profilemanager.PwdCfgEJB", which can't be had: the in-memory store they share. One store holds
 * password policies, one password configurations; each keeps, per realm, the holders by id and
 * each holder's named properties (a property's value may be null). Shared by every bean instance
 * of the JVM; its methods are synchronized.
 */
package com.jaldefen.profilemanager.backend.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import com.jaldefen.profilemanager.common.bean.PropertyBean;

final class PwdPropertyStore {

    static final PwdPropertyStore POLICIES = new PwdPropertyStore();
    static final PwdPropertyStore CONFIGURATIONS = new PwdPropertyStore();

    /** realm -> holder id -> property name -> value */
    private final Map<String, TreeMap<Long, Map<String, String>>> realms = new HashMap<>();

    private PwdPropertyStore() {
    }

    /**
     * Sets the properties of props on the holder id of the realm; creates the holder when the realm
     * has none with that id.
     */
    synchronized void modify(String realm, Long id, List<PropertyBean> props) {
        Objects.requireNonNull(id, "id");
        Map<String, String> properties = realms.computeIfAbsent(realm, r -> new TreeMap<>())
                .computeIfAbsent(id, i -> new LinkedHashMap<>());
        if (props != null)
            for (PropertyBean prop : props)
                properties.put(prop.getName(), prop.getValue());
    }

    /** The ids, in ascending order, of the realm's holders whose property name has this value. */
    synchronized List<Long> findHolders(String realm, String name, String value) {
        List<Long> ids = new ArrayList<>();
        Map<Long, Map<String, String>> holders = realms.get(realm);
        if (holders != null)
            for (Map.Entry<Long, Map<String, String>> holder : holders.entrySet())
                if (holder.getValue().containsKey(name) && Objects.equals(holder.getValue().get(name), value))
                    ids.add(holder.getKey());
        return ids;
    }
}
