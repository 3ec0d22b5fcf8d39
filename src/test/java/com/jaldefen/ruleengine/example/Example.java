/*
 * Demonstrates the IFlow calls a client makes, run as a plain main against the embedded container.
 * One token carries RuleEngine/MODIFY_RE and one carries no right; the first stores the event
 * types and the second lists them and is refused on a write. The container is closed and the
 * schema dropped in finally, even after a failed step.
 */
package com.jaldefen.ruleengine.example;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.security.SignOn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.ejb.embeddable.EJBContainer;

/**
 * The module's short example: boots the embedded container, signs in, stores two event types in the
 * realm "example" (schema "example", made on first use and dropped at the end) and reads them back
 * through FlowEJB; then shows that a token without RuleEngine/MODIFY_RE is refused on a write.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // With no properties given, the container is configured from the classpath.
        EJBContainer container = EJBContainer.createEJBContainer();
        try {
            // The portable JNDI name of FlowEJB's local view.
            IFlow flow = (IFlow) container.getContext().lookup("java:global/ruleengine/ruleengine.FlowEJB!com.jaldefen.ruleengine.common.interfaces.local.FlowLocal");
            // After the user and the application, only the admin sign-in names a right, so the
            // reader token has none.
            String admin = SignOn.signIn("admin", "ACCESSGOVERNANCECORE", "RuleEngine/MODIFY_RE");
            String reader = SignOn.signIn("reader", "ACCESSGOVERNANCECORE");

            for (String name : new String[] { "ONBOARDING", "LEAVERS" }) {
                FlowEventTypeBean type = new FlowEventTypeBean();
                type.setName(name);
                type.setDescription("example " + name.toLowerCase());
                type.setFlowContext(FlowContext.ADVANCED);
                // The returned bean carries the stored id printed below.
                type = flow.insertFlowEventType(type, admin, "example");
                System.out.println("inserted event type " + type.getName() + " id " + type.getId());
            }
            FlowEventTypeBean filter = new FlowEventTypeBean();
            filter.setFlowContext(FlowContext.ADVANCED);
            // Filters by context only, with no paging.
            BeanList<FlowEventTypeBean> found = flow.findFlowEventType(filter, null, reader, "example");
            for (FlowEventTypeBean type : found)
                System.out.println("found " + type.getName() + " (" + type.getDescription() + ") in context " + type.getFlowContext());
            try {
                // The filter bean, which has no name, is inserted with the reader token. The
                // refusal is printed; if no exception is thrown, nothing is printed.
                flow.insertFlowEventType(filter, reader, "example");
            } catch (BackendException e) {
                System.out.println("reader refused on insert: " + e.getMessage());
            }
        } finally {
            container.close();
            // The URL and user come from system properties, with local defaults.
            try (Connection con = DriverManager.getConnection(System.getProperty("ruleengine.jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test"),
                    System.getProperty("ruleengine.jdbc.user", "postgres"), System.getProperty("ruleengine.jdbc.password", ""));
                    Statement st = con.createStatement()) {
                // cascade drops the schema's tables with it, and "if exists" keeps a run that
                // never created the schema from failing.
                st.execute("drop schema if exists example cascade");
            }
        }
    }
}
