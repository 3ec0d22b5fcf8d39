/*
 * Tests event types through the flow service and directly through RuleDAONew: storing, updating,
 * filtering, paging and which tokens may read or write. Service calls pass a token, ADMIN, READER
 * or a fresh sign-in, with the realm. The find helper passes no token; it opens its own DAO bound
 * to an application, which is how the application scoping of reads is checked. Counts rely on
 * SYSTEM event types already present in the schema, four of them as the paging test asserts.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.security.SignOn;

import org.junit.BeforeClass;
import org.junit.Test;

/** Event types and the authorization of calls, through FlowEJB and through RuleDAONew. */
public class EventTypeAndAuthTest extends ContainerTestBase {

    private static IFlow flow;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_eventtype");
    }

    /**
     * Serves both as insert payload and as find filter; as a filter a null name or context matches
     * any value, which the finds below rely on.
     */
    private static FlowEventTypeBean eventType(String name, FlowContext context) {
        FlowEventTypeBean bean = new FlowEventTypeBean();
        bean.setName(name);
        bean.setFlowContext(context);
        return bean;
    }

    /**
     * Binds the DAO to app, so the rows returned depend on that application's scoping, not on any
     * token.
     */
    private static BeanList<FlowEventTypeBean> find(FlowEventTypeBean filter, Paging paging, IdeasApplications app) throws BackendException {
        RuleDAONew dao = new RuleDAONew(Log.getLog(realm, app));
        dao.setConnection(false, realm, "test", null, app);
        BeanList<FlowEventTypeBean> found = dao.findFlowEventType(filter, paging);
        dao.closeConnection();
        return found;
    }

    @Test
    public void insertUpdateFindEventTypes() throws Exception {
        // The returned bean carries the stored id, which the update below needs.
        FlowEventTypeBean joiners = flow.insertFlowEventType(eventType("JOINERS", FlowContext.WORKFLOW), ADMIN, realm);
        flow.insertFlowEventType(eventType("MOVERS", FlowContext.WORKFLOW), ADMIN, realm);
        joiners.setDescription("new joiners");
        flow.updateFlowEventType(joiners, ADMIN, realm);

        // Only the two types inserted above have the WORKFLOW context here.
        BeanList<FlowEventTypeBean> found = flow.findFlowEventType(eventType(null, FlowContext.WORKFLOW), null, READER, realm);
        assertEquals(2, found.size());
        BeanList<FlowEventTypeBean> one = flow.findFlowEventType(eventType("JOINERS", null), null, READER, realm);
        assertEquals(1, one.size());
        assertEquals("new joiners", one.get(0).getDescription());
        assertEquals(FlowContext.WORKFLOW, one.get(0).getFlowContext());
    }

    @Test
    public void writeNeedsModifyPermissionAndUnknownTokenIsRefused() throws Exception {
        // SYSTEM event types exist before this test writes anything.
        assertTrue(flow.findFlowEventType(eventType(null, FlowContext.SYSTEM), null, READER, realm).size() >= 4);
        // READER may read but not write; an unknown token is refused for both, as the find below
        // shows.
        for (String token : new String[] { READER, "no-such-token" }) {
            try {
                flow.insertFlowEventType(eventType("REFUSED", FlowContext.ADVANCED), token, realm);
                fail("write admitted for " + token);
            } catch (BackendException expected) {
            }
        }
        try {
            flow.findFlowEventType(eventType(null, null), null, "no-such-token", realm);
            fail("read admitted for an unknown token");
        } catch (BackendException expected) {
        }
        // Neither refused insert left a row behind.
        assertEquals(0, flow.findFlowEventType(eventType("REFUSED", null), null, READER, realm).size());
    }

    @Test
    public void onlyAccessGovernanceCoreIsLimitedToItsApplication() throws Exception {
        // A token signed in for the CONNECTORS application with the modify permission; the type it
        // inserts is stored under that application.
        String connectors = SignOn.signIn("connector", "CONNECTORS", "RuleEngine/MODIFY_RE");
        flow.insertFlowEventType(eventType("CONNECTOR_ONLY", FlowContext.ACCOUNT), connectors, realm);

        FlowEventTypeBean filter = eventType("CONNECTOR_ONLY", null);
        // ACCESSGOVERNANCECORE sees only its own rows, while CONNECTORS and ACCESSREQUESTS both
        // see the connector's row.
        assertEquals(0, find(filter, null, IdeasApplications.ACCESSGOVERNANCECORE).size());
        assertEquals(1, find(filter, null, IdeasApplications.CONNECTORS).size());
        assertEquals(1, find(filter, null, IdeasApplications.ACCESSREQUESTS).size());
    }

    @Test
    public void pagingGivesOnePageAndTheTotal() throws Exception {
        FlowEventTypeBean filter = eventType(null, FlowContext.SYSTEM);
        // Of the four SYSTEM rows, the requested page holds one, while getTotalRows still counts
        // all four matches.
        BeanList<FlowEventTypeBean> page = find(filter, new Paging(3, 2), IdeasApplications.ACCESSGOVERNANCECORE);
        assertEquals(1, page.size());
        assertEquals(4, page.getPaging().getTotalRows());
        assertEquals(4, find(filter, null, IdeasApplications.ACCESSGOVERNANCECORE).getPaging().getTotalRows());
    }

    @Test
    public void failedCallLeavesNothingStored() throws Exception {
        try {
            // A type without a name is refused with error code 0, and the find below shows nothing
            // was stored.
            flow.insertFlowEventType(eventType(null, FlowContext.ADVANCED), ADMIN, realm);
            fail("an event type without name was stored");
        } catch (BackendException expected) {
            assertEquals(0, expected.getErrorCode());
        }
        assertEquals(0, flow.findFlowEventType(eventType(null, FlowContext.ADVANCED), null, READER, realm).size());
    }
}
