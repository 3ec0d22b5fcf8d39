/*
 * Builds flows under one ADVANCED event type, each with a header, rules r1 to r3, a group and
 * parameters, exports them as XML, writes the XML to temp files and imports them back. Most calls
 * go through the flow service; the refusal test drives ImportExportRule directly to read its error
 * codes. A round trip after deleting the flow must give the same XML apart from the export date
 * and the same structure tree. A rule class import replaces stored rules and structure, while a
 * flow import with the first flag true merges rules and headers.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldefen.ruleengine.backend.dao.ImportExportRule;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.SplitBean;
import com.jaldefen.ruleengine.common.bean.SplitconstrainBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;
import com.jaldefen.ruleengine.common.bean.ruleparam.GenericParamBean;
import com.jaldefen.ruleengine.common.errorhandling.RuleEngineException;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Export of rule classes and rule flows as XML and their import, through FlowEJB and ImportExportRule. */
public class ExportImportTest extends ContainerTestBase {

    private static final Long RUN = FlowType.RUN.getValue();
    private static IFlow flow;
    /**
     * One event type, created in setup, shared by every flow; each test uses its own flow name.
     */
    private static FlowEventTypeBean type;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_export");
        type = FlowAndWorkspaceTest.eventType(flow, "ADV_EXPORT", FlowContext.ADVANCED);
    }

    /**
     * Resulting structure is r1 at the root, then group g holding r3 and r2, written by tree as
     * "r1,g[r3,r2]"; r3 has empty when and then parts.
     */
    private static FlowBean buildFlow(String name) throws Exception {
        FlowBean f = FlowAndWorkspaceTest.newFlow(flow, type, name);
        WorkspaceBean ws = new WorkspaceBean();
        ws.setPackageStr("import java.util.ArrayList;\nglobal com.jaldefen.pm.dao.db.DAO sql");
        flow.updateWorkspace(ws, f, ADMIN, realm);
        FlowRuleBean r1 = RuleAndStructureTest.rule(flow, f, "r1", "when\n $l : ArrayList()\nthen\n $l.add(\"r1\");");
        FlowRuleBean r2 = RuleAndStructureTest.rule(flow, f, "r2", "when\n $l : ArrayList()\nthen\n $l.add(\"r2\");");
        FlowRuleBean r3 = RuleAndStructureTest.rule(flow, f, "r3", "when\nthen\n");
        flow.addEntity(r1, null, f, RUN, ADMIN, realm);
        RuleGroupBean g = new RuleGroupBean();
        g.setName("g");
        flow.addEntity(g, null, f, RUN, ADMIN, realm);
        // The root holds r1 then g, so index 1 is the stored group.
        g = (RuleGroupBean) flow.findEntity(null, f, RUN, null, READER, realm).get(1);
        // r3 is added before r2, so the group lists r3 first.
        flow.addEntity(r3, g, f, RUN, ADMIN, realm);
        flow.addEntity(r2, g, f, RUN, ADMIN, realm);
        // Default parameters go into two data groups; the global one goes under GLOBAL_GROUP_NAME.
        flow.insertDefaultParameters(Arrays.asList(params("grpA", "MAIL", true), params("grpB", "PREFIX", "p")), f, ADMIN, realm);
        flow.insertGlobalParameters(Arrays.asList(params(DefaultParamsBean.GLOBAL_GROUP_NAME, "TEMPLATE", "t")), f, ADMIN, realm);
        return f;
    }

    private static DefaultParamsBean params(String group, String key, Object value) {
        GenericParamBean bean = new GenericParamBean();
        bean.setDataGroup(group);
        bean.setParam(key, new DataObj<Object>(value));
        return bean;
    }

    /**
     * A null name selects the whole ADVANCED context, as the rule class export uses it.
     */
    private static FlowEventTypeBean contextOf(String eventTypeName) {
        FlowEventTypeBean bean = new FlowEventTypeBean();
        bean.setName(eventTypeName);
        bean.setFlowContext(FlowContext.ADVANCED);
        return bean;
    }

    private static FlowBean named(String name) {
        FlowBean bean = new FlowBean();
        bean.setName(name);
        return bean;
    }

    /**
     * Imports take a path, so XML goes to a temp file removed when the JVM exits.
     */
    private static File write(byte[] xml) throws Exception {
        File file = File.createTempFile("ruleflow", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml);
        return file;
    }

    /**
     * The export date differs between two exports, so it is cut out before the XML is compared.
     */
    private static String withoutDate(byte[] xml) {
        return new String(xml, StandardCharsets.UTF_8).replaceAll("<ExportDate>[^<]*</ExportDate>", "");
    }

    @Test
    public void exportedFlowComesBackTheSameAfterDeleteAndImport() throws Exception {
        FlowBean f = buildFlow("roundtrip");
        SplitBean split = new SplitBean();
        split.setName("s");
        flow.addEntity(split, null, f, RUN, ADMIN, realm);
        // The root now holds r1, g and s, so index 2 is the split.
        split = (SplitBean) flow.findEntity(null, f, RUN, null, READER, realm).get(2);
        split.setRuleStr("split text");
        flow.updateEntity(split, ADMIN, realm);
        SplitconstrainBean c = new SplitconstrainBean();
        c.setName("c");
        // The constraint text "x > 1" is exported escaped as x &gt; 1.
        c.setConstrain("x > 1");
        flow.addEntity(c, split, f, RUN, ADMIN, realm);
        RuleGroupBean g2 = new RuleGroupBean();
        g2.setName("g2");
        // The first child of the split is the constraint c, so g2 lands under it, giving
        // s[c[g2[]]].
        flow.addEntity(g2, flow.findEntity(split, f, RUN, null, READER, realm).get(0), f, RUN, ADMIN, realm);
        byte[] first = flow.exportRuleFlow(named("roundtrip"), contextOf("ADV_EXPORT"), READER, realm);
        String xml = new String(first, StandardCharsets.UTF_8);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""));
        assertTrue(xml, xml.contains("<Name>r3</Name>") && xml.contains("<Name>grpB</Name>") && xml.contains("<PackageImport>import java.util.ArrayList"));

        // The flow is deleted first so the import must recreate everything from the file.
        flow.deleteFlowBean(f, ADMIN, realm);
        flow.importRuleFlow(write(first).getPath(), false, true, ADMIN, realm);
        byte[] second = flow.exportRuleFlow(named("roundtrip"), contextOf("ADV_EXPORT"), READER, realm);
        assertEquals(withoutDate(first), withoutDate(second));
        // These checks read the first export; the equality above carries them over to the second.
        assertTrue(xml, xml.contains("<Entity>split text</Entity>") && xml.contains("<Entity>x &gt; 1</Entity>"));
        // tree lists names separated by commas with children in brackets; an empty group prints as
        // g2[].
        assertEquals("r1,g[r3,r2],s[c[g2[]]]", RuleAndStructureTest.tree(flow, flow.findFlowBean(named("roundtrip"), null, READER, realm).get(0), null));
    }

    @Test
    public void filesOfAContextWithoutEventTypesImportAsNothing() throws Exception {
        // ATTESTATION has no event types here, so the class export has no Queues element and both
        // imports are expected to finish without an exception.
        FlowEventTypeBean attestation = new FlowEventTypeBean();
        attestation.setFlowContext(FlowContext.ATTESTATION);
        byte[] classXml = flow.exportRuleClass(attestation, READER, realm);
        assertFalse(new String(classXml, StandardCharsets.UTF_8).contains("<Queues"));
        flow.importRuleClass(write(classXml).getPath(), false, true, ADMIN, realm);
        flow.importRuleFlow(write(flow.exportRuleFlow(named("none"), attestation, READER, realm)).getPath(), false, true, ADMIN, realm);
    }

    @Test
    public void ruleClassExportHoldsEveryEventTypeAndFlowOfTheContext() throws Exception {
        // An event type with no flows must still appear in the class export.
        FlowAndWorkspaceTest.eventType(flow, "ADV_EMPTY", FlowContext.ADVANCED);
        buildFlow("classflow");
        byte[] exported = flow.exportRuleClass(contextOf(null), READER, realm);
        String xml = new String(exported, StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<Name>ADV_EMPTY</Name>") && xml.contains("<Name>classflow</Name>"));

        // replace: the rules and structure of the file take the place of the stored ones
        FlowBean stored = flow.findFlowBean(named("classflow"), null, READER, realm).get(0);
        // Added after the export, this rule is gone after the class import.
        RuleAndStructureTest.rule(flow, stored, "extra", "when\nthen\n");
        flow.importRuleClass(write(exported).getPath(), false, true, ADMIN, realm);
        // Three rules remain, r1, r2 and r3 from the file, and the structure equals the exported
        // one.
        assertEquals(3, flow.findRule(null, stored, null, READER, realm).size());
        assertEquals("r1,g[r3,r2]", RuleAndStructureTest.tree(flow, stored, null));
    }

    @Test
    public void importWithPreservedDataMergesRulesAndHeaders() throws Exception {
        buildFlow("merge");
        byte[] exported = flow.exportRuleFlow(named("merge"), contextOf("ADV_EXPORT"), READER, realm);
        FlowBean stored = flow.findFlowBean(named("merge"), null, READER, realm).get(0);
        // Both the extra rule and the new header line are added after the export, to see whether
        // the import keeps them.
        RuleAndStructureTest.rule(flow, stored, "kept", "when\nthen\n");
        WorkspaceBean ws = new WorkspaceBean();
        ws.setPackageStr("import java.util.HashMap;");
        flow.updateWorkspace(ws, stored, ADMIN, realm);

        // With the first flag true, stored data is kept: four rules, r1 to r3 plus kept, and a
        // header holding lines from both sides.
        flow.importRuleFlow(write(exported).getPath(), true, false, ADMIN, realm);
        assertEquals(4, flow.findRule(null, stored, null, READER, realm).size());
        String header = flow.findWorkspace(stored, READER, realm).getPackageStr();
        assertTrue(header, header.contains("import java.util.HashMap") && header.contains("import java.util.ArrayList") && header.contains("global com.jaldefen.pm.dao.db.DAO sql"));
    }

    /**
     * The timeout bounds the eight imports below.
     */
    @Test(timeout = 120000)
    public void importRefusesWrongKindClassQueueSchemaMalformedAndMissingFile() throws Exception {
        buildFlow("refusals");
        String flowXml = new String(flow.exportRuleFlow(named("refusals"), contextOf("ADV_EXPORT"), READER, realm), StandardCharsets.UTF_8);
        String classXml = new String(flow.exportRuleClass(contextOf("ADV_EXPORT"), READER, realm), StandardCharsets.UTF_8);
        // The class file with its context renamed to SYSTEM, used with an unknown event type FOO
        // in the fourth case.
        String systemXml = classXml.replaceFirst("<Name>ADVANCED</Name>", "<Name>SYSTEM</Name>");
        // Each case gives the import kind, the file text (null for a missing file), the second
        // flag and the expected error code: 1024 for a flow file read as a class, 1023 for the
        // reverse, 1021 for an unknown element with the flag true, 1020 for the rest.
        Object[][] cases = {
                { "class", flowXml, false, 1024 },
                { "flow", classXml, false, 1023 },
                { "class", classXml.replaceFirst("<Name>ADVANCED</Name>", "<Name>NOSUCHCLASS</Name>"), false, 1020 },
                { "class", systemXml.replaceFirst("<Name>ADV_EXPORT</Name>", "<Name>FOO</Name>"), false, 1020 },
                { "class", classXml.replaceFirst("<Realm>", "<Unknown/><Realm>"), true, 1021 },
                { "class", classXml.replaceFirst("<RuleClass>", "<<RuleClass>"), false, 1020 },
                { "flow", flowXml.replaceFirst("<RuleClass>", "<<RuleClass>"), false, 1020 },
                { "class", null, false, 1020 } };
        for (Object[] c : cases) {
            String path = c[1] == null ? "/no/such/file.xml" : write(((String) c[1]).getBytes(StandardCharsets.UTF_8)).getPath();
            // Each case gets its own DAO and connection, rolled back in finally so a partial
            // import never reaches the next case.
            ImportExportRule dao = new ImportExportRule(Log.getLog(realm, IdeasApplications.ACCESSGOVERNANCECORE));
            dao.setConnection(true, realm, "test", null, IdeasApplications.ACCESSGOVERNANCECORE);
            try {
                if (c[0].equals("class"))
                    dao.importRuleClass(path, false, (Boolean) c[2]);
                else
                    dao.importRuleFlow(path, false, (Boolean) c[2]);
                fail("import admitted, expected " + c[3]);
            } catch (RuleEngineException expected) {
                assertEquals(c[3], expected.getErrorCode());
            } finally {
                dao.rollback();
            }
        }
        // Through the service the same wrong-kind file is refused, but the exception carries code
        // 0, not 1024.
        try {
            flow.importRuleClass(write(flowXml.getBytes(StandardCharsets.UTF_8)).getPath(), false, true, ADMIN, realm);
            fail("a rule flow file was imported as a rule class");
        } catch (BackendException expected) {
            assertEquals(0, expected.getErrorCode());
        }
    }
}
