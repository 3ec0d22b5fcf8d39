/*
 * Stand-in for the maker's annotation com.jaldefen.toolkit.business.interceptors.AuthorizedBy, which
 * can't be had: the permissions that admit a call of the method; "*" admits any signed-in caller.
 */
package com.jaldefen.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AuthorizedBy {
    String[] auths();
}
