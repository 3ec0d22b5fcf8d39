/*
 * Test base class. flowEJB starts the static embedded container when first called, records the
 * realm name and looks up the FlowEJB under its global JNDI name. jdbc opens a direct database
 * connection, which dropRealm uses to remove the schema. lookup reuses the container, so flowEJB
 * must run first.
 */
package com.jaldefen.ruleengine;

import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.security.SignOn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;

import org.junit.AfterClass;

/**
 * Boots the embedded container once for all tests, as the README's example does; each test class
 * works in a realm (schema) of its own, dropped after the class.
 */
public abstract class ContainerTestBase {

    private static EJBContainer container;

    /**
     * Both tokens are signed in when the class loads, before any container exists; only ADMIN is
     * given the third argument naming a modify right.
     */
    protected static final String ADMIN = SignOn.signIn("admin", "ACCESSGOVERNANCECORE", "RuleEngine/MODIFY_RE");
    protected static final String READER = SignOn.signIn("reader", "ACCESSGOVERNANCECORE");

    /**
     * Static, and overwritten by each flowEJB call, so only the last realm named in a test class
     * is dropped.
     */
    protected static String realm;

    protected static IFlow flowEJB(String realmName) throws NamingException {
        // The null check makes later calls, in this class or others in the same JVM, reuse one
        // container.
        if (container == null)
            container = EJBContainer.createEJBContainer();
        realm = realmName;
        return (IFlow) container.getContext().lookup("java:global/ruleengine/ruleengine.FlowEJB!com.jaldefen.ruleengine.common.interfaces.local.FlowLocal");
    }

    protected static Object lookup(String name) throws NamingException {
        // Throws NullPointerException if called before flowEJB has created the container.
        return container.getContext().lookup(name);
    }

    protected static Connection jdbc() throws SQLException {
        // URL, user and password come from system properties and fall back to the local defaults
        // shown when a property is unset.
        return DriverManager.getConnection(System.getProperty("ruleengine.jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test"),
                System.getProperty("ruleengine.jdbc.user", "postgres"), System.getProperty("ruleengine.jdbc.password", ""));
    }

    @AfterClass
    public static void dropRealm() throws SQLException {
        try (Connection con = jdbc(); Statement st = con.createStatement()) {
            // "if exists" keeps this from failing when the schema was never made, and "cascade"
            // drops every object in it; the realm name is joined into the SQL as it stands.
            st.execute("drop schema if exists " + realm + " cascade");
        }
    }
}
