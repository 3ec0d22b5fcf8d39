/*
 * Stand-in for the maker's interceptor com.jaldefen.toolkit.business.interceptors.AuthInterceptor,
 * which can't be had: admits a call when the method's @AuthorizedBy holds "*" and the caller is
 * signed in, or when the caller's token holds one of the listed permissions; refuses it otherwise.
 */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.security.ReadToken;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class AuthInterceptor {

    @AroundInvoke
    public Object authorize(InvocationContext ctx) throws Exception {
        ReadToken token = ((EJB) ctx.getTarget()).getReadToken();
        AuthorizedBy authorizedBy = ctx.getMethod().getAnnotation(AuthorizedBy.class);
        if (token != null && authorizedBy != null) {
            for (String auth : authorizedBy.auths()) {
                if ("*".equals(auth) || token.hasPermission(auth))
                    return ctx.proceed();
            }
        }
        throw new BackendException("Not authorized: " + ctx.getMethod().getName());
    }
}
