/*
 * Tests flows and their workspace header through the flow service, using plain JDBC to seed or
 * read tables that the service also touches. eventType and newFlow are package-level helpers that
 * other tests reuse to store an event type and a flow with the ADMIN token; the returned beans
 * carry the ids later calls need. A new flow gets a default header and one run root; updates
 * insert missing flows and a rename rewrites workflow action rows. Deleting a password flow is
 * checked against password policies and configurations, and a flow whose event type names a shared
 * flow reads and writes that flow's header.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.jaldefen.passwordservice.common.bean.PasswordCfgCntBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyPropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.PwdCfgBean;
import com.jaldefen.profilemanager.common.interfaces.IPwdCfg;
import com.jaldefen.profilemanager.common.interfaces.IPwdSyncCfg;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowEntityType;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEntityBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Flows and their workspace header, through FlowEJB. */
public class FlowAndWorkspaceTest extends ContainerTestBase {

    private static IFlow flow;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_flow");
    }

    /**
     * Returns the stored bean, whose id newFlow needs to link a flow to the type.
     */
    static FlowEventTypeBean eventType(IFlow flow, String name, FlowContext context) throws BackendException {
        FlowEventTypeBean bean = new FlowEventTypeBean();
        bean.setName(name);
        bean.setFlowContext(context);
        return flow.insertFlowEventType(bean, ADMIN, realm);
    }

    /**
     * The description is derived from the name, e.g. "insertA flow"; type must be a stored bean,
     * since only its id is sent.
     */
    static FlowBean newFlow(IFlow flow, FlowEventTypeBean type, String name) throws BackendException {
        FlowBean bean = new FlowBean();
        bean.setName(name);
        bean.setDescription(name + " flow");
        bean.setFlowEventType_id(type.getId());
        return flow.insertFlowBean(bean, ADMIN, realm);
    }

    /**
     * Returns the first flow with that name, or null when none matches.
     */
    private static FlowBean byName(String name) throws BackendException {
        FlowBean filter = new FlowBean();
        filter.setName(name);
        BeanList<FlowBean> found = flow.findFlowBean(filter, null, READER, realm);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void insertGivesDefaultWorkspaceAndRunRoot() throws Exception {
        FlowEventTypeBean type = eventType(flow, "ADV_INSERT", FlowContext.ADVANCED);
        FlowBean a = newFlow(flow, type, "insertA");
        newFlow(flow, type, "insertB");

        FlowBean filter = new FlowBean();
        filter.setFlowEventType_id(type.getId());
        BeanList<FlowBean> found = flow.findFlowBean(filter, null, READER, realm);
        assertEquals(2, found.size());
        // A found flow reports the context id and the name of its event type.
        assertEquals(Long.valueOf(FlowContext.ADVANCED.getValue()), found.get(0).getFlowContext_id());
        assertEquals("ADV_INSERT", found.get(0).getFlowEventType_name());

        // The default header on insert is the two globals joined by CRLF.
        assertEquals("global com.jaldefen.pm.dao.db.DAO sql\r\nglobal com.jaldefen.logger.impl.Log4JImpl logger",
                flow.findWorkspace(a, READER, realm).getPackageStr());
        // The new flow has exactly one root, of RUN type and ROOT kind, whose root field points to
        // itself.
        BeanList<AbstractBean> roots = flow.findEntityRoot(null, a, null, READER, realm);
        assertEquals(1, roots.size());
        FlowEntityBean root = (FlowEntityBean) roots.get(0);
        assertEquals(Long.valueOf(FlowType.RUN.getValue()), root.getFlowType());
        assertEquals(Long.valueOf(FlowEntityType.ROOT.getValue()), root.getFlowEntityType());
        assertEquals(root.getId(), root.getRoot());
    }

    @Test
    public void insertRefusesSystemAndUnknownContextsAndMissingEventType() throws Exception {
        // IN is a SYSTEM event type already in the schema; no flow may be created under it, nor
        // under the id -1, which matches no type.
        FlowEventTypeBean system = new FlowEventTypeBean();
        system.setName("IN");
        system.setFlowContext(FlowContext.SYSTEM);
        system = flow.findFlowEventType(system, null, READER, realm).get(0);
        FlowEventTypeBean missing = new FlowEventTypeBean();
        missing.setId(-1L);
        for (FlowEventTypeBean type : new FlowEventTypeBean[] { system, missing }) {
            try {
                newFlow(flow, type, "refused");
                fail("flow created under " + type.getName());
            } catch (BackendException expected) {
            }
        }
        assertEquals(null, byName("refused"));
    }

    @Test
    public void updateInsertsAMissingFlowAndRenameRewritesWorkflowActions() throws Exception {
        FlowEventTypeBean type = eventType(flow, "WF_UPDATE", FlowContext.WORKFLOW);
        FlowBean fresh = new FlowBean();
        fresh.setName("approve");
        fresh.setFlowEventType_id(type.getId());
        // The bean has no id, so this update stores a new flow.
        flow.updateFlowBean(fresh, ADMIN, realm);
        FlowBean stored = byName("approve");
        assertNotNull(stored);

        try (Connection con = jdbc(); Statement st = con.createStatement()) {
            // Three action rows name "approve" and one names "other", to see which ones the rename
            // touches.
            st.execute("insert into " + realm + ".CFG_PROCESSACTIVITY_ACTION values (1, '1', 'approve'), (2, '2', 'approve'), (3, '3', 'approve'), (4, '1', 'other')");
        }
        stored.setName("approve2");
        flow.updateFlowBean(stored, ADMIN, realm);
        // The rename keeps the flow's id.
        assertEquals(stored.getId(), byName("approve2").getId());
        try (Connection con = jdbc(); Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("select string_agg(ID || ACTION_CLASS, ',' order by ID) from " + realm + ".CFG_PROCESSACTIVITY_ACTION")) {
            rs.next();
            // Rows 1 and 2 follow the rename, row 3 keeps the old name and row 4 is untouched.
            assertEquals("1approve2,2approve2,3approve,4other", rs.getString(1));
        }
    }

    @Test
    public void deletingAPasswordFlowClearsOnlyItsPoliciesAndConfigurations() throws Exception {
        IPwdSyncCfg policies = (IPwdSyncCfg) lookup("java:global/ruleengine/profilemanager.PwdSyncCfgEJB");
        IPwdCfg configurations = (IPwdCfg) lookup("java:global/ruleengine/profilemanager.PwdCfgEJB");
        // Each pair is a policy id and a flag: 0 names pwdrule, 1 names otherrule; the
        // configuration id is the policy id plus 10, so policies 1, 2 and configurations 11, 12
        // name pwdrule.
        long[][] policyRules = { { 1, 0 }, { 2, 0 }, { 3, 1 } };
        for (long[] p : policyRules) {
            PwdPolicyBean policy = new PwdPolicyBean();
            policy.setId(p[0]);
            // Every policy and configuration gets a rule name and PWD_RULE_CHECK set to 1.
            policies.modifyProperties(ruleProps(p[1] == 0 ? "pwdrule" : "otherrule"), policy, null, ADMIN, realm);
            PwdCfgBean cfg = new PwdCfgBean();
            cfg.setId(p[0] + 10);
            configurations.modifyProperties(ruleProps(p[1] == 0 ? "pwdrule" : "otherrule"), cfg, null, ADMIN, realm);
        }
        FlowEventTypeBean type = eventType(flow, "PWD", FlowContext.PASSWORD);
        FlowBean pwd = newFlow(flow, type, "pwdrule");
        // A second flow of the same type that the delete must leave in place.
        newFlow(flow, type, "pwdkeep");

        flow.deleteFlowBean(pwd, ADMIN, realm);
        flow.deleteFlowBean(pwd, ADMIN, realm); // a flow that is not stored is left alone
        assertEquals(null, byName("pwdrule"));
        assertNotNull(byName("pwdkeep"));

        PwdPolicyPropertyBean cleared = new PwdPolicyPropertyBean();
        cleared.setName("PWD_RULE_NAME");
        // These counts are what deleting pwdrule is expected to leave among the properties written
        // above.
        assertEquals(2, policies.findPolicyProperties(cleared, null, ADMIN, realm).size());
        PasswordCfgCntBean clearedCfg = new PasswordCfgCntBean();
        clearedCfg.setName("PWD_RULE_NAME");
        assertEquals(2, policies.findPolicyProperties(clearedCfg, null, ADMIN, realm).size());
        clearedCfg.setName("PWD_RULE_CHECK");
        clearedCfg.setValue("0");
        assertEquals(2, policies.findPolicyProperties(clearedCfg, null, ADMIN, realm).size());
        cleared.setValue("otherrule");
        // Policy 3, which names otherrule, still holds its value.
        assertEquals(Long.valueOf(3), ((PwdPolicyPropertyBean) policies.findPolicyProperties(cleared, null, ADMIN, realm).get(0)).getPwdPolicy_id());
    }

    /**
     * The two properties each policy and configuration gets: the rule name and a check set to 1.
     */
    private static BeanList<PropertyBean> ruleProps(String ruleName) {
        BeanList<PropertyBean> props = new BeanList<PropertyBean>();
        PropertyBean name = new PropertyBean();
        name.setName("PWD_RULE_NAME");
        name.setValue(ruleName);
        props.add(name);
        PropertyBean check = new PropertyBean();
        check.setName("PWD_RULE_CHECK");
        check.setValue("1");
        props.add(check);
        return props;
    }

    @Test
    public void findHidesTheSharedSpaceAndFindsFlowsHoldingARule() throws Exception {
        FlowEventTypeBean type = eventType(flow, "ADV_FIND", FlowContext.ADVANCED);
        FlowBean holder = newFlow(flow, type, "holder");
        newFlow(flow, type, "other");
        try (Connection con = jdbc(); Statement st = con.createStatement()) {
            // A second flow named holder is written straight into the tables under its own event
            // type; the name find below returns only the one made through the service.
            st.execute("insert into " + realm + ".RE_FLOWEVENTTYPE (ID, NAME, FLOWCONTEXT_ID, IDEASAPPLICATION) values (1000, 'SHARED', 10, 1)");
            st.execute("insert into " + realm + ".RE_FLOW (ID, NAME, FLOWEVENTTYPE_ID, IDEASAPPLICATION) values (1000, 'holder', 1000, 1)");
        }
        FlowBean filter = new FlowBean();
        filter.setName("holder");
        assertEquals(1, flow.findFlowBean(filter, null, READER, realm).size());

        FlowRuleBean rule = new FlowRuleBean();
        rule.setName("r1");
        rule.setRuleStr("when\n then\n System.out.println(1);");
        // The rule is added to the flow's rules and then placed in its run structure; a find with
        // the rule as filter returns only the flow holding it.
        rule = flow.addRule(rule, holder, ADMIN, realm);
        flow.addEntity(rule, null, holder, FlowType.RUN.getValue(), ADMIN, realm);
        BeanList<FlowBean> holders = flow.findFlowBean(rule, null, READER, realm);
        assertEquals(1, holders.size());
        assertEquals("holder", holders.get(0).getName());
    }

    @Test
    public void workspaceIsReadAndWrittenThroughTheSharedFlowAndMustParse() throws Exception {
        FlowEventTypeBean sharedType = eventType(flow, "ADV_SHARED", FlowContext.ADVANCED);
        FlowBean shared = newFlow(flow, sharedType, "sharedheader");
        FlowEventTypeBean type = new FlowEventTypeBean();
        type.setName("ADV_USES_SHARED");
        type.setFlowContext(FlowContext.ADVANCED);
        // A flow created under this type takes the shared flow's id, as asserted below.
        type.setSharedFlowId(shared.getId());
        type = flow.insertFlowEventType(type, ADMIN, realm);
        FlowBean user = newFlow(flow, type, "usesshared");
        assertEquals(shared.getId(), user.getSharedFlowId());

        WorkspaceBean ws = new WorkspaceBean();
        ws.setPackageStr("import java.util.List;\nglobal java.util.Map cache");
        // Written through the using flow, the header is stored on the shared flow, so both read
        // the same text.
        flow.updateWorkspace(ws, user, ADMIN, realm);
        String header = flow.findWorkspace(shared, READER, realm).getPackageStr();
        assertEquals(header, flow.findWorkspace(user, READER, realm).getPackageStr());
        assertEquals(true, header.startsWith("import java.util.List"));
        // The stored header holds no package line.
        assertEquals(false, header.contains("package"));

        // A header that does not parse is refused with code 0, and the stored header is unchanged.
        ws.setPackageStr("import java.util.List\nglobal broken");
        try {
            flow.updateWorkspace(ws, shared, ADMIN, realm);
            fail("a header that does not parse was stored");
        } catch (BackendException expected) {
            assertEquals(0, expected.getErrorCode());
        }
        assertEquals(header, flow.findWorkspace(shared, READER, realm).getPackageStr());
    }
}
