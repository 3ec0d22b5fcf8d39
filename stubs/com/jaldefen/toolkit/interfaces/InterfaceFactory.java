/*
 * Stand-in for the maker's class com.jaldefen.toolkit.interfaces.InterfaceFactory, which can't be
 * had: finds another module's EJB through JNDI by its bean name, in the container that runs this
 * module.
 */
package com.jaldefen.toolkit.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class InterfaceFactory {

    public static Object getInterface(String beanName) {
        try {
            return new InitialContext().lookup("java:global/ruleengine/" + beanName);
        } catch (NamingException e) {
            throw new IllegalStateException("No EJB named " + beanName, e);
        }
    }
}
