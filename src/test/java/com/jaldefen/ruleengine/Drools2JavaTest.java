/*
 * Builds an ADVANCED flow and a WORKFLOW flow in setup, then checks the Java sources that
 * Drools2Java writes from the stored flows. The ADVANCED flow "checks" has a group g holding
 * "second check" and DEBUG, with "first-check" after the group at the root. Each test gets a fresh
 * directory from home, which is seeded with the two templates, and generate drives the generator
 * through system properties that it always clears. One test compiles every generated source and
 * runs the ADVANCED flow locally on a list fact. The other checks that a filtered regeneration
 * keeps a hand-edited rule class but rewrites the flow class.
 */
package com.jaldefen.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.event.AbstractSynchEvent;
import com.jaldefen.ruleengine.backend.utility.Drools2Java;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.interfaces.IFlow;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/** The debug tools: Java classes generated from the stored flows, and a flow run through them. */
public class Drools2JavaTest extends ContainerTestBase {

    /**
     * Flow type id of the run tree, passed to every addEntity call here.
     */
    private static final Long RUN = FlowType.RUN.getValue();
    /**
     * Root package of the generated classes and the first directory under src; the generator and
     * the local run both get it, so the compiled classes are found under the same name.
     */
    private static final String ROOT = "debugrules";
    private static IFlow flow;
    private static FlowRuleBean second;
    private static FlowBean advanced;

    @BeforeClass
    public static void boot() throws Exception {
        flow = flowEJB("t_debug");
        FlowEventTypeBean adv = FlowAndWorkspaceTest.eventType(flow, "ADV", FlowContext.ADVANCED);
        FlowEventTypeBean wf = FlowAndWorkspaceTest.eventType(flow, "WF", FlowContext.WORKFLOW);
        advanced = FlowAndWorkspaceTest.newFlow(flow, adv, "checks");
        WorkspaceBean ws = new WorkspaceBean();
        // The header declares the sql and logger globals; the second rule adds the simple class
        // name of logger, which the run expects to be Log4JImpl.
        ws.setPackageStr("import java.util.ArrayList;\nglobal com.jaldefen.pm.dao.db.DAO sql\nglobal com.jaldefen.logger.impl.Log4JImpl logger");
        flow.updateWorkspace(ws, advanced, ADMIN, realm);
        FlowRuleBean first = RuleAndStructureTest.rule(flow, advanced, "first-check", "when\n $l : ArrayList()\nthen\n $l.add(\"first\");");
        second = RuleAndStructureTest.rule(flow, advanced, "second check", "when\n $l : ArrayList()\nthen\n $l.add(logger.getClass().getSimpleName());");
        // DEBUG sits in the group like the second rule, yet no Debug.java is written and the flow
        // class never calls Debug.run, as both tests assert.
        FlowRuleBean debug = RuleAndStructureTest.rule(flow, advanced, "DEBUG", "when\n $l : ArrayList()\nthen\n $l.add(\"debug\");");
        RuleGroupBean g = new RuleGroupBean();
        g.setName("g");
        flow.addEntity(g, null, advanced, RUN, ADMIN, realm);
        // The group is read back so its stored id can serve as parent; it is the only entity at
        // the root so far, hence index 0.
        g = (RuleGroupBean) flow.findEntity(null, advanced, RUN, null, READER, realm).get(0);
        // Insertion order is group g, then its children, then the first rule at the root, which is
        // why SecondCheck runs before FirstCheck in the generated flow and in the run result.
        flow.addEntity(second, g, advanced, RUN, ADMIN, realm);
        flow.addEntity(debug, g, advanced, RUN, ADMIN, realm);
        flow.addEntity(first, null, advanced, RUN, ADMIN, realm);

        FlowBean workflow = FlowAndWorkspaceTest.newFlow(flow, wf, "approval");
        // The second rule binds no variable; an Unbound.java class is still expected for it.
        RuleAndStructureTest.rule(flow, workflow, "approve", "when\n $l : java.util.ArrayList()\nthen\n $l.add(\"approve\");");
        RuleAndStructureTest.rule(flow, workflow, "unbound", "when\n java.util.ArrayList()\nthen\n System.out.println();");
    }

    /**
     * A null filter sets no RULES_FLOW_FILTER, and then every context is generated, workflow and
     * system included. The finally block clears both properties, so a failed run cannot leak a
     * filter into the next test.
     */
    private static void generate(Path home, String filter) throws Exception {
        System.setProperty("ROOT_RULES_PACKAGE", ROOT);
        if (filter != null)
            System.setProperty("RULES_FLOW_FILTER", filter);
        try {
            new Drools2Java(home.toString()).generateJavaClasses(realm);
        } finally {
            System.clearProperty("ROOT_RULES_PACKAGE");
            System.clearProperty("RULES_FLOW_FILTER");
        }
    }

    /**
     * Each call makes a new temp directory, so runs never see earlier output. The templates are
     * copied from the source tree by relative path, so the working directory must be the project
     * root.
     */
    private static Path home() throws Exception {
        Path home = Files.createTempDirectory("drools2java");
        Path templates = Files.createDirectories(home.resolve("config/templates"));
        for (String t : new String[] { "RuleTemplate.java", "FlowTemplate.java" })
            Files.copy(Paths.get("src/main/resources/drools2java/config/templates", t), templates.resolve(t));
        return home;
    }

    /**
     * Names are sorted so the comparison with a fixed list does not depend on directory listing
     * order.
     */
    private static List<String> files(Path dir) throws Exception {
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void generatedClassesCompileAndRunTheFlowLocally() throws Exception {
        Path home = home();
        generate(home, null);
        // Output path is src/<root>/<context>/<event type>/<flow> in lower case, e.g. ADVANCED,
        // ADV, checks gives advanced/adv/checks; rule classes are camel-cased from rule names,
        // "first-check" giving FirstCheck.
        Path checks = home.resolve("src/" + ROOT + "/advanced/adv/checks");
        assertEquals("[FirstCheck.java, SecondCheck.java, TestFlow.java]", files(checks).toString());
        assertTrue(Files.exists(home.resolve("src/" + ROOT + "/workflow/wf/approval/Approve.java")));
        assertTrue(Files.exists(home.resolve("src/" + ROOT + "/workflow/wf/approval/Unbound.java")));
        // The system/in/user_add flow is not created in setup, so it comes from data already in
        // the schema.
        assertTrue(Files.exists(home.resolve("src/" + ROOT + "/system/in/user_add/TestFlow.java")));

        List<String> sources = new ArrayList<String>();
        try (Stream<Path> s = Files.walk(home.resolve("src/" + ROOT))) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> sources.add(p.toString()));
        }
        // Options are inserted at index 0 in reverse, so the final arguments read -d
        // target/test-classes -cp <class path> followed by the sources; the classes land on the
        // test class path where the local run can load them.
        sources.add(0, System.getProperty("java.class.path"));
        sources.add(0, "-cp");
        sources.add(0, new File("target/test-classes").getAbsolutePath());
        sources.add(0, "-d");
        // Null streams make the compiler use the standard streams; 0 means every source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, sources.toArray(new String[0])));

        // Both properties hold for this run only and are cleared in finally, along with the
        // connection, even if the run fails.
        System.setProperty(AbstractSynchEvent.RULES_LOCAL, "true");
        System.setProperty(AbstractSynchEvent.ROOT_RULES_PACKAGE, ROOT);
        RuleDAONew dao = new RuleDAONew(Log.getLog(realm, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(false, realm, "test", null, IdeasApplications.ACCESSGOVERNANCECORE);
        try {
            ArrayList<String> fact = new ArrayList<String>();
            assertTrue(new AbstractSynchEvent().executeDrools("ADVANCED", "ADV", "checks", new Object[] { fact }, dao));
            // SecondCheck adds the logger class name before FirstCheck adds "first", and no
            // "debug" entry appears.
            assertEquals("[Log4JImpl, first]", fact.toString());
        } finally {
            dao.closeConnection();
            System.clearProperty(AbstractSynchEvent.RULES_LOCAL);
            System.clearProperty(AbstractSynchEvent.ROOT_RULES_PACKAGE);
        }
    }

    @Test
    public void regenerationKeepsRuleClassesRewritesTheFlowAndFollowsTheFilter() throws Exception {
        Path home = home();
        generate(home, "advanced");
        // With the filter "advanced" neither the workflow nor the system tree is written.
        assertFalse(Files.exists(home.resolve("src/" + ROOT + "/workflow")));
        assertFalse(Files.exists(home.resolve("src/" + ROOT + "/system")));
        Path checks = home.resolve("src/" + ROOT + "/advanced/adv/checks");
        Path rule = checks.resolve("SecondCheck.java");
        // A marker is appended to a generated rule class so the second generation can show whether
        // it rewrote the file.
        Files.write(rule, "// edited by hand\n".getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        String flowBefore = new String(Files.readAllBytes(checks.resolve("TestFlow.java")), StandardCharsets.UTF_8);
        // The group's rule is called before the root rule, matching the structure order.
        assertTrue(flowBefore, flowBefore.indexOf("SecondCheck.run(inputBeans);") < flowBefore.indexOf("FirstCheck.run(inputBeans);"));
        assertFalse(flowBefore.contains("Debug.run"));

        // A new rule placed at the root after the first generation; the rewritten flow class must
        // call it.
        FlowRuleBean lone = RuleAndStructureTest.rule(flow, advanced, "lone", "when\n $l : ArrayList()\nthen\n $l.add(\"lone\");");
        flow.addEntity(lone, null, advanced, RUN, ADMIN, realm);
        generate(home, "advanced");
        // The rule class still ends with the marker, so an existing rule file is not overwritten.
        assertTrue(new String(Files.readAllBytes(rule), StandardCharsets.UTF_8).endsWith("// edited by hand\n"));
        assertTrue(new String(Files.readAllBytes(checks.resolve("TestFlow.java")), StandardCharsets.UTF_8).contains("Lone.run(inputBeans);"));
    }
}
