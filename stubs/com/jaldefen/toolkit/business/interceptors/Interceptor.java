/*
 * Stand-in for the maker's interceptor com.jaldefen.toolkit.business.interceptors.Interceptor, which
 * can't be had: turns the last two arguments of a business call (token, realm) into the bean's read
 * token and DB user (the realm's DB user from Global).
 */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.security.ReadToken;
import com.jaldefen.toolkit.security.SignOn;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class Interceptor {

    @AroundInvoke
    public Object readTokenAndRealm(InvocationContext ctx) throws Exception {
        Object[] args = ctx.getParameters();
        EJB bean = (EJB) ctx.getTarget();
        ReadToken token = SignOn.resolve((String) args[args.length - 2]);
        String realm = (String) args[args.length - 1];
        bean.setReadToken(token);
        if (token != null)
            bean.setDbUser(Global.getDBUser(token.getCurrentApplication(), realm), realm);
        return ctx.proceed();
    }
}
