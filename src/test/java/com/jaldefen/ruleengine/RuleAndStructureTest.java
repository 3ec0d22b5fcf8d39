/*
 * Tests rule storage and the RUN structure of advanced flows. Rules are stored per flow, listed
 * sorted by name, read back reformatted, and refused when their text is bad; rules, groups, splits
 * and split constraints are then placed in a tree that is moved, renamed and deleted. Each test
 * makes its own flow under the class's shared event type, so the tests do not see each other's
 * rules. tree renders a structure as text for compact assertions, and the nesting test goes down
 * to RuleDAONew inside a transaction that it rolls back.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.SplitBean;
import com.jaldefen.ruleengine.common.bean.SplitconstrainBean;
import com.jaldefen.ruleengine.common.errorhandling.RuleEngineException;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules and the flow structure, through FlowEJB and, for the refusals, through RuleDAONew. */
public class RuleAndStructureTest extends ContainerTestBase {

    /**
     * The numeric id of the RUN structure, passed to every entity call.
     */
    private static final Long RUN = FlowType.RUN.getValue();
    private static IFlow flow;
    /**
     * One event type in the ADVANCED context, made in boot and shared by every flow the tests
     * create.
     */
    private static FlowEventTypeBean type;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_structure");
        type = FlowAndWorkspaceTest.eventType(flow, "ADV", FlowContext.ADVANCED);
    }

    /**
     * Stores a rule on owner and returns what addRule gives back; VerifyAndExecuteTest builds its
     * rules through this helper too, and a refused body surfaces here as a BackendException.
     */
    static FlowRuleBean rule(IFlow flow, FlowBean owner, String name, String body) throws BackendException {
        FlowRuleBean rule = new FlowRuleBean();
        rule.setName(name);
        rule.setDescription("rule " + name);
        rule.setRuleStr(body);
        return flow.addRule(rule, owner, ADMIN, realm);
    }

    /**
     * Only the name is set; the group is stored when it is passed to addEntity.
     */
    private static RuleGroupBean group(String name) {
        RuleGroupBean group = new RuleGroupBean();
        group.setName(name);
        return group;
    }

    /** The RUN tree of a flow, e.g. "r1,g1[r2,r3],s1[c1[g2[]]]". */
    static String tree(IFlow flow, FlowBean owner, AbstractBean parent) throws BackendException {
        StringBuilder sb = new StringBuilder();
        // A null parent lists the top level. Every child that is not a rule (a group, split or
        // constraint) is rendered recursively inside brackets, so an empty group shows as "g2[]"
        // and only rules are leaves.
        for (AbstractBean child : flow.findEntity(parent, owner, RUN, null, READER, realm)) {
            if (sb.length() > 0)
                sb.append(',');
            sb.append(child.getAttribute("NAME"));
            if (!(child instanceof FlowRuleBean))
                sb.append('[').append(tree(flow, owner, child)).append(']');
        }
        return sb.toString();
    }

    private static FlowBean newFlow(String name) throws BackendException {
        return FlowAndWorkspaceTest.newFlow(flow, type, name);
    }

    @Test
    public void rulesAreStoredAsDumpedAndReadBackAsEditableText() throws Exception {
        FlowBean f = newFlow("rules");
        // Rules are added as zeta, alpha, mid, so the listing below shows that findRule sorts by
        // name rather than by insertion order.
        rule(flow, f, "zeta", "when\n $m : java.util.HashMap()\nthen\n $m.put(\"z\", 1);");
        FlowRuleBean alpha = rule(flow, f, "alpha", "no-loop true when java.util.HashMap() then System.out.println(\"alpha\");");
        rule(flow, f, "mid", "when\nthen\n System.out.println(\"mid\");");

        BeanList<FlowRuleBean> rules = flow.findRule(null, f, null, READER, realm);
        assertEquals("alpha", rules.get(0).getName());
        assertEquals("zeta", rules.get(2).getName());
        // The stored text is reformatted: each keyword goes on its own line, the pattern is
        // indented with spaces and written as "HashMap(  )", and the consequence loses its leading
        // spaces.
        assertEquals("no-loop true\nwhen\n    java.util.HashMap(  )\nthen\nSystem.out.println(\"alpha\");", rules.get(0).getRuleStr());
        // Paging(2, 2) yields one of the three rows, while getTotalRows still counts all three.
        BeanList<FlowRuleBean> page = flow.findRule(null, f, new Paging(2, 2), READER, realm);
        assertEquals(1, page.size());
        assertEquals(3, page.getPaging().getTotalRows());

        alpha.setRuleStr("when\n java.util.HashMap()\nthen\n System.out.println(\"changed\");");
        flow.modifyRule(alpha, f, ADMIN, realm);
        FlowRuleBean filter = new FlowRuleBean();
        filter.setName("alpha");
        String changed = flow.findRule(filter, f, null, READER, realm).get(0).getRuleStr();
        // The modified rule comes back starting with "when", holds the new consequence, and has no
        // "end" keyword.
        assertEquals(true, changed.startsWith("when") && changed.contains("changed") && !changed.contains("end"));

        flow.deleteRule(alpha, f, ADMIN, realm);
        assertEquals(2, flow.findRule(null, f, null, READER, realm).size());
    }

    @Test
    public void refusedRulesLeaveNothingStored() throws Exception {
        FlowBean f = newFlow("refusedrules");
        // The first rule name begins with a backslash and the second rule has an unclosed
        // parenthesis. fail throws an AssertionError, which is not a BackendException, so a stored
        // rule escapes the catch and fails the test.
        for (String[] bad : new String[][] { { "\\back", "when then" }, { "broken", "when $x : ( then" } }) {
            try {
                rule(flow, f, bad[0], bad[1]);
                fail("rule " + bad[0] + " stored");
            } catch (BackendException expected) {
            }
        }
        // Neither refused attempt left a rule behind.
        assertEquals(0, flow.findRule(null, f, null, READER, realm).size());
    }

    @Test
    public void structureIsBuiltReadMovedRenamedAndDeleted() throws Exception {
        FlowBean f = newFlow("structure");
        FlowRuleBean r1 = rule(flow, f, "r1", "when then System.out.println(1);");
        FlowRuleBean r2 = rule(flow, f, "r2", "when then System.out.println(2);");
        FlowRuleBean r3 = rule(flow, f, "r3", "when then System.out.println(3);");
        // With a null parent each add is appended at the top level, giving the order r1, g1, s1.
        flow.addEntity(r1, null, f, RUN, ADMIN, realm);
        flow.addEntity(group("g1"), null, f, RUN, ADMIN, realm);
        SplitBean split = new SplitBean();
        split.setName("s1");
        flow.addEntity(split, null, f, RUN, ADMIN, realm);
        // The entities are read back to obtain their stored ids, which the later calls need; the
        // group in second place has position 1.
        BeanList<AbstractBean> top = flow.findEntity(null, f, RUN, null, READER, realm);
        RuleGroupBean g1 = (RuleGroupBean) top.get(1);
        split = (SplitBean) top.get(2);
        assertEquals(Long.valueOf(1), g1.getPosition());
        assertEquals(f.getId(), g1.getFlow_id());
        flow.addEntity(r2, g1, f, RUN, ADMIN, realm);
        flow.addEntity(r3, g1, f, RUN, ADMIN, realm);
        flow.addEntity(r3, g1, f, RUN, ADMIN, realm); // a duplicate child is not added
        SplitconstrainBean c1 = new SplitconstrainBean();
        c1.setName("c1");
        c1.setConstrain("x > 1");
        flow.addEntity(c1, split, f, RUN, ADMIN, realm);
        // The constraint is re-read so it carries its id and split_id for the adds and updates
        // that follow.
        c1 = (SplitconstrainBean) flow.findEntity(split, f, RUN, null, READER, realm).get(0);
        assertEquals("x > 1", c1.getConstrain());
        assertEquals(split.getId(), c1.getSplit_id());
        // A group may hang under a split constraint, the only place a split's content can go (see
        // the refusals in the nesting test).
        flow.addEntity(group("g2"), c1, f, RUN, ADMIN, realm);
        assertEquals("r1,g1[r2,r3],s1[c1[g2[]]]", tree(flow, f, null));
        FlowRuleBean linked = (FlowRuleBean) flow.findEntity(g1, f, RUN, null, READER, realm).get(0);
        assertEquals(g1.getId(), linked.getGroup_id());
        // Three rules are linked in the RUN structure (r1, r2 and r3, the second add of r3 having
        // been ignored), and none is linked in BEFORE.
        assertEquals(3, flow.findLinkedRules(f, RUN, null, READER, realm).size());
        assertEquals(0, flow.findLinkedRules(f, FlowType.BEFORE.getValue(), null, READER, realm).size());

        // false moves one place down and true moves one place up: r1 goes from first to after g1,
        // then r3 goes from second to first inside g1.
        flow.moveEntity(r1, null, f, RUN, false, ADMIN, realm);
        assertEquals("g1[r2,r3],r1,s1[c1[g2[]]]", tree(flow, f, null));
        flow.moveEntity(r3, g1, f, RUN, true, ADMIN, realm);
        assertEquals("g1[r3,r2],r1,s1[c1[g2[]]]", tree(flow, f, null));
        flow.moveEntity(r3, g1, f, RUN, true, ADMIN, realm); // already first: nothing changes
        flow.moveEntity(split, null, f, RUN, false, ADMIN, realm); // already last
        assertEquals("g1[r3,r2],r1,s1[c1[g2[]]]", tree(flow, f, null));

        // Groups and constraints are renamed through updateEntity, and the constraint text changes
        // too; a rule passed to updateEntity is refused.
        g1.setName("g1b");
        flow.updateEntity(g1, ADMIN, realm);
        c1.setName("c1b");
        c1.setConstrain("x > 2");
        flow.updateEntity(c1, ADMIN, realm);
        try {
            flow.updateEntity(r1, ADMIN, realm);
            fail("a rule was updated as an entity");
        } catch (BackendException expected) {
        }
        assertEquals("g1b[r3,r2],r1,s1[c1b[g2[]]]", tree(flow, f, null));
        assertEquals("x > 2", ((SplitconstrainBean) flow.findEntity(split, f, RUN, null, READER, realm).get(0)).getConstrain());

        flow.deleteEntity(r3, g1, f, RUN, ADMIN, realm);
        // r1 is now linked in g1 and still at the top level, so the same rule can sit in more than
        // one place; the rule appended after r2 gets position 2.
        flow.addEntity(r1, g1, f, RUN, ADMIN, realm);
        BeanList<AbstractBean> inGroup = flow.findEntity(g1, f, RUN, null, READER, realm);
        assertEquals("r2,r1", tree(flow, f, g1));
        assertEquals(Long.valueOf(2), ((FlowRuleBean) inGroup.get(1)).getPosition());
        // Deleting g1 removes it and its links, but the top-level link of r1 stays.
        flow.deleteEntity(g1, null, f, RUN, ADMIN, realm);
        assertEquals("r1,s1[c1b[g2[]]]", tree(flow, f, null));
    }

    @Test
    public void nestingRulesAreKept() throws Exception {
        FlowBean f = newFlow("nesting");
        FlowRuleBean r = rule(flow, f, "r", "when then System.out.println(0);");
        flow.addEntity(group("g"), null, f, RUN, ADMIN, realm);
        SplitBean split = new SplitBean();
        split.setName("s");
        flow.addEntity(split, null, f, RUN, ADMIN, realm);
        BeanList<AbstractBean> top = flow.findEntity(null, f, RUN, null, READER, realm);
        SplitconstrainBean c = new SplitconstrainBean();
        c.setName("c");
        // The constraint goes under the split, top.get(1); top.get(0) is the group g, since r was
        // never placed.
        flow.addEntity(c, top.get(1), f, RUN, ADMIN, realm);
        c = (SplitconstrainBean) flow.findEntity(top.get(1), f, RUN, null, READER, realm).get(0);

        // The DAO opens its own connection. The finally block rolls it back, so nothing it writes
        // reaches the store that the bean reads at the end.
        RuleDAONew dao = new RuleDAONew(Log.getLog(realm, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, realm, "test", null, IdeasApplications.ACCESSGOVERNANCECORE);
        // Each attempt holds a child, a parent and the expected error code: 10 for a group under a
        // rule, 11 for a constraint under a group, 12 for a group directly under a split, and 13
        // for a rule directly under a constraint.
        Object[][] refused = { { group("x"), r, 10 }, { c, top.get(0), 11 }, { group("x"), top.get(1), 12 }, { r, c, 13 } };
        try {
            for (Object[] attempt : refused) {
                try {
                    dao.addEntity((AbstractBean) attempt[0], (AbstractBean) attempt[1], f, FlowType.RUN);
                    fail("nesting admitted, expected " + attempt[2]);
                } catch (RuleEngineException expected) {
                    assertEquals(attempt[2], expected.getErrorCode());
                }
            }
            // A second top-level group named g gives null instead of an exception.
            assertNull(dao.addEntity(group("g"), null, f, FlowType.RUN));
        } finally {
            dao.rollback();
        }
        // Read through the bean after the rollback, the tree is unchanged.
        assertEquals("g[],s[c[]]", tree(flow, f, null));
    }
}
