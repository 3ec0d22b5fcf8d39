/*
 * Checks that parameter groups of the seeded SYSTEM flows USER_ADD, ACCOUNT_CREATE and
 * ORGUNIT_BEFORE are written through the shared IFlow bean and read back as the typed parameter
 * class of their flow, and that the live and deferred flow enums map operations onto each other.
 * Writes use the ADMIN token and reads the READER token, all in the base class's realm. The first
 * test runs as one ordered sequence: each insert or delete is checked against the groups the step
 * before it left behind.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldefen.ruleengine.backend.enumerations.Flow;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowDeferred;
import com.jaldefen.ruleengine.backend.enumerations.FlowEventType;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;
import com.jaldefen.ruleengine.common.bean.ruleparam.GenericParamBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.OrgUnitBeforeParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.in.UserAddParam;
import com.jaldefen.ruleengine.common.bean.ruleparam.live.out.AccountCreateParam;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Default and global parameters of the seeded SYSTEM flows, through FlowEJB, and the lookups. */
public class ParameterTest extends ContainerTestBase {

    /**
     * Looked up once in boot, before any test runs, so both tests share one bean.
     */
    private static IFlow flow;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_params");
    }

    /**
     * Selects a seeded flow by name and context id, with no paging, and takes the first match, so
     * the pair is expected to select exactly one flow; the same helper is used by
     * VerifyAndExecuteTest.
     */
    static FlowBean systemFlow(IFlow flow, FlowContext context, String name) throws BackendException {
        FlowBean filter = new FlowBean();
        filter.setName(name);
        filter.setFlowContext_id(context.getValue());
        return flow.findFlowBean(filter, null, READER, realm).get(0);
    }

    /**
     * keyValues alternate key and value, e.g. ("PREFIX", "b", "ROLES", "r1") sets PREFIX to "b"
     * and ROLES to "r1"; an odd count makes keyValues[i + 1] run past the end, and a non-String
     * key fails the cast. The same bean is returned so it can go straight into Arrays.asList.
     */
    private static DefaultParamsBean group(DefaultParamsBean bean, String group, Object... keyValues) {
        bean.setDataGroup(group);
        for (int i = 0; i < keyValues.length; i += 2)
            bean.setParam((String) keyValues[i], new DataObj<Object>(keyValues[i + 1]));
        return bean;
    }

    @Test
    public void parametersAreStoredByGroupAndReadBackTyped() throws Exception {
        FlowBean userAdd = systemFlow(flow, FlowContext.SYSTEM, "USER_ADD");
        UserAddParam grpA = new UserAddParam();
        grpA.setDataGroup("grpA");
        grpA.setDisableOUCreation(true);
        grpA.setPrefix("usr");
        // The typed grpA bean and a GenericParamBean are stored in one call; the generic group,
        // written with an empty name, is expected back under the key "<DEFAULT>".
        flow.insertDefaultParameters(Arrays.asList(grpA, group(new GenericParamBean(), "", "FIXED_PASSWORD", "secret")), userAdd, ADMIN, realm);
        flow.insertGlobalParameters(Arrays.asList(group(new GenericParamBean(), DefaultParamsBean.GLOBAL_GROUP_NAME, "RANDOM_PASSWORD", false)), userAdd, ADMIN, realm);

        HashMap<String, DefaultParamsBean> params = flow.findDefaultParameters(userAdd, READER, realm);
        // A TreeSet equals the HashMap key set by content, so the order of the keys does not
        // matter.
        assertEquals(new TreeSet<String>(Arrays.asList("grpA", "<DEFAULT>", "<GLOBAL>")), params.keySet());
        // Every group, including those written as GenericParamBean, comes back as UserAddParam,
        // the class bound to USER_ADD, so the casts must hold.
        UserAddParam read = (UserAddParam) params.get("grpA");
        assertEquals(Boolean.TRUE, read.getDisableOUCreation());
        assertEquals("usr", read.getPrefix());
        assertEquals("secret", ((UserAddParam) params.get("<DEFAULT>")).getFixedPassword());
        // The global flag is read back as Boolean.FALSE, not null, so a stored false value
        // survives the typed read.
        assertEquals(Boolean.FALSE, ((UserAddParam) params.get("<GLOBAL>")).getRandomPassword());

        // a default insert replaces every group but the global one, a global insert only the global one
        flow.insertDefaultParameters(Arrays.asList(group(new GenericParamBean(), "grpB", "PREFIX", "b", "ROLES", "r1")), userAdd, ADMIN, realm);
        // grpA and "<DEFAULT>" are gone and only grpB and "<GLOBAL>" remain.
        assertEquals(new TreeSet<String>(Arrays.asList("grpB", "<GLOBAL>")), flow.findDefaultParameters(userAdd, READER, realm).keySet());
        flow.insertGlobalParameters(Arrays.asList(group(new GenericParamBean(), DefaultParamsBean.GLOBAL_GROUP_NAME, "TEMPLATE", "t")), userAdd, ADMIN, realm);
        params = flow.findDefaultParameters(userAdd, READER, realm);
        assertEquals("t", ((UserAddParam) params.get("<GLOBAL>")).getTemplate());
        // The second global insert replaced the whole global group, so RANDOM_PASSWORD is gone and
        // TEMPLATE is its only key.
        assertEquals(Arrays.asList("TEMPLATE"), params.get("<GLOBAL>").getKeys());

        // Only PREFIX is named for grpB, and grpB keeps ROLES, so a delete removes the listed keys
        // rather than the group.
        flow.deleteDefaultParameters(Arrays.asList(group(new GenericParamBean(), "grpB", "PREFIX", null)), userAdd, ADMIN, realm);
        assertEquals(Arrays.asList("ROLES"), flow.findDefaultParameters(userAdd, READER, realm).get("grpB").getKeys());

        FlowBean accountCreate = systemFlow(flow, FlowContext.SYSTEM, "ACCOUNT_CREATE");
        // Parameters are kept per flow: storing "out" on ACCOUNT_CREATE leaves grpB of USER_ADD
        // with its single key, as checked below.
        flow.insertDefaultParameters(Arrays.asList(group(new GenericParamBean(), "out", "MAIL", true)), accountCreate, ADMIN, realm);
        DefaultParamsBean out = flow.findDefaultParameters(accountCreate, READER, realm).get("out");
        // The class is chosen from the flow the group belongs to, not from the GenericParamBean
        // that was passed in.
        assertTrue(out instanceof AccountCreateParam);
        assertEquals(Boolean.TRUE, out.getParam("MAIL").getData());
        assertEquals(1, flow.findDefaultParameters(userAdd, READER, realm).get("grpB").getKeys().size());

        FlowBean orgUnitBefore = systemFlow(flow, FlowContext.SYSTEM, "ORGUNIT_BEFORE");
        OrgUnitBeforeParam before = new OrgUnitBeforeParam();
        before.setDataGroup("ou");
        before.setDisableTransformation(true);
        before.setDeletionCode(7L);
        flow.insertDefaultParameters(Arrays.asList(before), orgUnitBefore, ADMIN, realm);
        before = (OrgUnitBeforeParam) flow.findDefaultParameters(orgUnitBefore, READER, realm).get("ou");
        assertEquals(Boolean.TRUE, before.getDisableTransformation());
        // The values are compared with equals, so the deletion code must come back as a Long and
        // the flag as a Boolean.
        assertEquals(Long.valueOf(7), before.getDeletionCode());
    }

    @Test
    public void lookupsFindTheFlowOfAnOperationOrBean() throws Exception {
        FlowBean userAdd = systemFlow(flow, FlowContext.SYSTEM, "USER_ADD");
        // getBeanInstance chooses the parameter class from the flow: USER_ADD in the SYSTEM
        // context gives UserAddParam, while the SCHEDULED flow of the same name and an unknown
        // name both give null.
        assertTrue(DefaultParamsBean.getBeanInstance(userAdd) instanceof UserAddParam);
        assertNull(DefaultParamsBean.getBeanInstance(systemFlow(flow, FlowContext.SCHEDULED, "USER_ADD")));
        FlowBean unknown = new FlowBean();
        unknown.setName("NO_SUCH_EVENT");
        assertNull(DefaultParamsBean.getBeanInstance(unknown));

        // Operation 200 with IN maps to the ORGUNIT_BEFORE live flow, while 101 with OUT and 999
        // with IN map to none. The loops then check that every deferred flow has a live IN flow of
        // the same name, and that every live flow is found again from its own operation and event
        // type.
        assertEquals(Flow.LIVEEVENTS_IN_USERADD, Flow.getByOperation(FlowDeferred.DEFERREDEVENTS_IN_USERADD.getOperation(), FlowEventType.IN));
        assertEquals(Flow.LIVEEVENTS_IN_ORGUNITBEFORE, FlowDeferred.getByOperation(200, FlowEventType.IN));
        assertNull(Flow.getByOperation(101, FlowEventType.OUT));
        assertNull(FlowDeferred.getByOperation(999, FlowEventType.IN));
        for (FlowDeferred deferred : FlowDeferred.values())
            assertEquals(deferred.getName(), Flow.getByOperation(deferred.getOperation(), FlowEventType.IN).getName());
        for (Flow live : Flow.values())
            assertEquals(live, Flow.getByOperation((int) live.getOperation(), live.getFlowEventType()));
    }
}
