/*
 * Stand-in for the maker's sign-in service, which can't be had (a sign-in service is not rebuilt
 * here): a plain in-memory one. signIn issues a random token for a user, an application and a set
 * of permissions; resolve gives its ReadToken back, or null for a token it never issued.
 */
package com.jaldefen.toolkit.security;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignOn {

    private static final Map<String, ReadToken> TOKENS = new ConcurrentHashMap<String, ReadToken>();

    public static String signIn(String user, String application, String... permissions) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, new ReadToken(user, application, new HashSet<String>(Arrays.asList(permissions))));
        return token;
    }

    public static ReadToken resolve(String token) {
        return token == null ? null : TOKENS.get(token);
    }
}
