/*
 * Tests verifying the rule text of flows and running their RUN structure. traceRule builds rules
 * that fire on an ArrayList fact and add their name both to that list and to the static TRACE
 * list, so the firing order can be asserted. One test runs a flow by name through the bean.
 * Another runs the seeded USER_MODIFY flow through AbstractSynchEvent.executeDrools on facts the
 * caller supplies; it shows that a rule throwing VetoException stops the run, and that an event
 * keeps the rule base it built first.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.event.AbstractSynchEvent;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Verifying flows with the Drools compiler and running them in a Drools session. */
public class VerifyAndExecuteTest extends ContainerTestBase {

    /** Filled by the consequences of the test rules. */
    public static final List<String> TRACE = Collections.synchronizedList(new ArrayList<String>());

    private static final Long RUN = FlowType.RUN.getValue();
    private static IFlow flow;
    private static FlowEventTypeBean type;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_execute");
        type = FlowAndWorkspaceTest.eventType(flow, "ADV", FlowContext.ADVANCED);
    }

    /**
     * The rule's consequence reaches TRACE by the fully qualified class name, because the rule
     * text is compiled without this class's imports. The name is pasted into a string literal
     * unescaped, so it must not contain quotes or backslashes.
     */
    private static FlowRuleBean traceRule(FlowBean owner, String name) throws BackendException {
        return RuleAndStructureTest.rule(flow, owner, name, "when\n $l : java.util.ArrayList()\nthen\n $l.add(\"" + name + "\");\n "
                + VerifyAndExecuteTest.class.getName() + ".TRACE.add(\"" + name + "\");");
    }

    /**
     * Adds a top-level group and returns the last top-level entity, which relies on a new entity
     * being appended at the end.
     */
    private static RuleGroupBean group(FlowBean owner, String name) throws BackendException {
        RuleGroupBean group = new RuleGroupBean();
        group.setName(name);
        flow.addEntity(group, null, owner, RUN, ADMIN, realm);
        return (RuleGroupBean) flow.findEntity(null, owner, RUN, null, READER, realm).get(flow.findEntity(null, owner, RUN, null, READER, realm).size() - 1);
    }

    @Test
    public void verifyReportsEachRuleAndAnUnsavedOne() throws Exception {
        FlowBean f = FlowAndWorkspaceTest.newFlow(flow, type, "verify");
        traceRule(f, "good");
        // typo names a type that does not exist, so its compilation fails.
        RuleAndStructureTest.rule(flow, f, "typo", "when\n $x : NoSuchType()\nthen\n System.out.println($x);");
        // The report lists each rule as "- name - OK" or as "- name" followed by "Error:" and a
        // line reference, and verifyFlow returns the same text.
        String report = flow.verifyWorkspace(f, READER, realm);
        assertTrue(report, report.contains("- good - OK"));
        assertTrue(report, report.contains("- typo\nError:\nline: "));
        assertEquals(report, flow.verifyFlow(f, READER, realm));

        FlowRuleBean unsaved = new FlowRuleBean();
        unsaved.setName("unsaved");
        unsaved.setRuleStr("when\n $s : String()\nthen\n logger.info($s);");
        // Given an unsaved rule, verifyWorkspace reports only that rule's text, checked against
        // the flow.
        assertEquals("- unsaved - OK\n", flow.verifyWorkspace(f, unsaved, READER, realm));
        unsaved.setRuleStr("when\n $s : String(\nthen\n");
        assertTrue(flow.verifyWorkspace(f, unsaved, READER, realm).startsWith("- unsaved\nError:\n"));
    }

    @Test
    public void executeFiresTheRunStructureInOrder() throws Exception {
        FlowBean f = FlowAndWorkspaceTest.newFlow(flow, type, "execute");
        WorkspaceBean ws = new WorkspaceBean();
        // The package text imports ArrayList and declares the globals sql and logger, which the
        // start rule's consequence uses.
        ws.setPackageStr("import java.util.ArrayList;\nglobal com.jaldefen.pm.dao.db.DAO sql\nglobal com.jaldefen.logger.impl.Log4JImpl logger");
        flow.updateWorkspace(ws, f, ADMIN, realm);
        // start matches a ContainerBean fact and inserts the empty ArrayList that the trace rules
        // match, so they fire only after start.
        FlowRuleBean start = RuleAndStructureTest.rule(flow, f, "start", "when\n $c : " + "com.jaldefen.ruleengine.common.bean.ContainerBean()\nthen\n insert(new ArrayList());\n logger.info(\"started\");");
        FlowRuleBean b = traceRule(f, "b");
        FlowRuleBean a = traceRule(f, "a");
        FlowRuleBean c = traceRule(f, "c");
        // RUN holds start, b, then group g containing c before a. The rules were created in the
        // order b, a, c, so the expected "[b, c, a]" follows the structure, not the name or the
        // creation order.
        flow.addEntity(start, null, f, RUN, ADMIN, realm);
        flow.addEntity(b, null, f, RUN, ADMIN, realm);
        RuleGroupBean g = group(f, "g");
        flow.addEntity(c, g, f, RUN, ADMIN, realm);
        flow.addEntity(a, g, f, RUN, ADMIN, realm);

        // TRACE is static and shared, so it is cleared just before the run whose firing order is
        // asserted.
        TRACE.clear();
        FlowBean byName = new FlowBean();
        byName.setName("execute");
        flow.executeFlowBean(byName, ADMIN, realm);
        assertEquals("[b, c, a]", TRACE.toString());

        // A filter by event type alone and a name with no flow behind it are both expected to be
        // refused with error code 0.
        FlowBean several = new FlowBean();
        several.setFlowEventType_id(type.getId());
        FlowBean none = new FlowBean();
        none.setName("no such flow");
        for (FlowBean probe : new FlowBean[] { several, none }) {
            try {
                flow.executeFlowBean(probe, ADMIN, realm);
                fail("executed " + probe);
            } catch (BackendException expected) {
                assertEquals(0, expected.getErrorCode());
            }
        }
    }

    @Test
    public void executeDroolsRunsASystemFlowOnTheCallersFactsAndCachesItsBase() throws Exception {
        FlowBean userModify = ParameterTest.systemFlow(flow, FlowContext.SYSTEM, "USER_MODIFY");
        FlowRuleBean first = traceRule(userModify, "first");
        // Placed in the order first, veto, last; veto throws a VetoException as soon as an
        // ArrayList fact is present.
        FlowRuleBean veto = RuleAndStructureTest.rule(flow, userModify, "veto", "when\n $l : java.util.ArrayList()\nthen\n throw new "
                + "com.jaldefen.ruleengine.common.errorhandling.VetoException(\"stop\");");
        FlowRuleBean last = traceRule(userModify, "last");
        flow.addEntity(first, null, userModify, RUN, ADMIN, realm);
        flow.addEntity(veto, null, userModify, RUN, ADMIN, realm);
        flow.addEntity(last, null, userModify, RUN, ADMIN, realm);

        AbstractSynchEvent event = new AbstractSynchEvent(5L, null);
        RuleDAONew dao = new RuleDAONew(Log.getLog(realm, IdeasApplications.ACCESSGOVERNANCECORE));
        // A DAO with its own connection serves every executeDrools call and is closed in finally.
        dao.setConnection(true, realm, "test", null, IdeasApplications.ACCESSGOVERNANCECORE);
        try {
            ArrayList<String> fact = new ArrayList<String>();
            // The facts array may contain a null element. The run returns true even though veto
            // stopped it, and the fact holds only "first".
            assertTrue(event.executeDrools("SYSTEM", "IN", "USER_MODIFY", new Object[] { fact, null }, dao));
            assertEquals("[first]", fact.toString());

            // veto is unlinked through the bean, yet the same event reuses its first base and
            // still stops after first; a new event builds a fresh base and runs through to last.
            flow.deleteEntity(veto, null, userModify, RUN, ADMIN, realm);
            ArrayList<String> again = new ArrayList<String>();
            assertTrue(event.executeDrools("SYSTEM", "IN", "USER_MODIFY", new Object[] { again }, dao));
            assertEquals("cached base, built before the veto was removed", "[first]", again.toString());
            ArrayList<String> fresh = new ArrayList<String>();
            assertTrue(new AbstractSynchEvent(5L, null).executeDrools("SYSTEM", "IN", "USER_MODIFY", new Object[] { fresh }, dao));
            assertEquals("[first, last]", fresh.toString());

            // false for USER_REMOVE, to which this test linked no rules.
            assertFalse(event.executeDrools("SYSTEM", "IN", "USER_REMOVE", new Object[] { new ArrayList<String>() }, dao));
        } finally {
            dao.closeConnection();
        }
    }
}
