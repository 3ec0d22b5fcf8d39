/*
 * Generates Java source files from the rule flows stored in the database. generateJavaClasses
 * reads the flows, optionally keeps only those whose context name appears in a system-property
 * filter, and creates a package folder under homeFolder/srcFolder for each flow. Each rule then
 * becomes a class built from RuleTemplate.java. The rule's "when" part gives the typed beans it
 * reads, and its "then" part becomes the class body. A TestFlow class built from FlowTemplate.java
 * then writes a run call for each linked rule, in order. normalizeString turns flow and rule names
 * into folder names and class identifiers.
 */
package com.jaldefen.ruleengine.backend.utility;

import com.jaldefen.logger.CreateLogger;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowEventType;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang.WordUtils;

public class Drools2Java {

    /**
     * Root folder; the source and config folders are resolved under it by string concatenation
     * with "/".
     */
    private String homeFolder = null;
    /**
     * Output root, relative to homeFolder; the generated package folders and .java files go under
     * it.
     */
    private String srcFolder = "src";
    /**
     * Holds the templates subfolder, relative to homeFolder, from which both template files are
     * read.
     */
    private String configFolder = "config";
    /**
     * Rules with this name, in any case, get no class and no run call in the flow sequence.
     */
    private String debugRuleName = "DEBUG";
    /**
     * Replaces every "FlowTemplate" in the flow template and names the flow output file, so each
     * package gets exactly one TestFlow.java.
     */
    public static final String TEST_FLOW_CLASS_NAME = "TestFlow";
    private ILogger logger;

    /**
     * Uses the given logger as is for folder and file messages.
     */
    public Drools2Java(String homeFolder, ILogger logger) {
        this.homeFolder = homeFolder;
        this.logger = logger;
    }

    /**
     * Takes its logger from CreateLogger under a fixed name instead of receiving one.
     */
    public Drools2Java(String homeFolder) {
        this.homeFolder = homeFolder;
        this.logger = CreateLogger.getInstance().getLogger("RulesEngineDevTools");

    }

    /**
     * Opens one DAO connection for the schema and writes the rule and flow classes for each flow.
     * Any exception rolls back and is rethrown; the connection is closed only after every flow
     * succeeds.
     */
    public void generateJavaClasses(String dbRealmSchema) throws Exception {
        // The root package defaults to "rules" when the property is unset; its dots are kept as
        // written in the folder path.
        String rootPackage = System.getProperty("ROOT_RULES_PACKAGE");
        if (rootPackage == null)
            rootPackage = "rules";

        // The filter is a case-insensitive substring test on the context name. For example, the
        // filter "alphabeta" keeps contexts named "Alpha" and "Beta". A flow whose context id
        // resolves to null skips this test, but createPackageFolder then throws for it.
        String filterString = System.getProperty("RULES_FLOW_FILTER");

        // This local logger is used only by the DAO; folder and file messages still go to the
        // field logger.
        ILogger logger = Log.getLog(dbRealmSchema, IdeasApplications.ACCESSGOVERNANCECORE);
        RuleDAONew rulesDAO = new RuleDAONew(logger);

        // The timestamp makes the operation code differ between runs.
        String codOperation = "PM_" + System.currentTimeMillis() + "_RULETEST";
        rulesDAO.setConnection(true, dbRealmSchema, dbRealmSchema, codOperation, IdeasApplications.ACCESSGOVERNANCECORE);

        BeanList<FlowBean> flowList = rulesDAO.findFlow(new FlowBean(), IdeasApplications.ACCESSGOVERNANCECORE, new Paging(1000));

        try {
            for (FlowBean flowBean : flowList) {
                FlowContext context = FlowContext.get(flowBean.getFlowContext_id());
                if (context != null) {
                    if (filterString != null && !filterString.toLowerCase().contains(context.getName().toLowerCase()))
                        continue;
                }
                // Returns a slash-separated path, which is converted to a dotted package name when
                // the templates are filled.
                String packageName = createPackageFolder(flowBean, rootPackage);

                // process flow workspace (imports and global variables)
                WorkspaceBean flowWs = rulesDAO.getWorkspace(flowBean);

                // get all rules in flow and process them
                BeanList<FlowRuleBean> ruleList = rulesDAO.findRule(null, flowBean, new Paging(1000));

                // Rule classes are written before the flow class; an existing rule file is left
                // untouched.
                for (FlowRuleBean rule : ruleList) {

                    createRuleClass(packageName, flowWs, rule);

                }

                // process flow structure (the order in which rules are executed)
                // rules are collected from the first level and from the rule groups of the first level
                BeanList<FlowRuleBean> linkedRuleList = new BeanList<FlowRuleBean>();
                // Only two levels are collected: rules at the first level, and rules directly
                // inside first-level rule groups. Groups nested inside groups are not expanded.
                BeanList<AbstractBean> linkedRulesFirstLevelList = rulesDAO.findEntity(null, flowBean, FlowType.RUN, new Paging(1000));

                for (AbstractBean abstractBean : linkedRulesFirstLevelList) {
                    if (abstractBean instanceof FlowRuleBean)
                        linkedRuleList.add((FlowRuleBean) abstractBean);
                    if (abstractBean instanceof RuleGroupBean) {
                        BeanList<AbstractBean> linkedRuleSecondLevelList = rulesDAO.findEntity(abstractBean, flowBean, FlowType.RUN, new Paging(1000));
                        for (AbstractBean abstractBean2 : linkedRuleSecondLevelList) {
                            if (abstractBean2 instanceof FlowRuleBean)
                                linkedRuleList.add((FlowRuleBean) abstractBean2);
                        }
                    }
                }

                // generate flow class for current flow
                createFlowClass(packageName, linkedRuleList);
            }
        } catch (Exception e) {
            // The connection is released when a flow fails too.
            rulesDAO.rollback();
            // The original exception reaches the caller after rollback, so one failing flow stops
            // the whole run.
            throw e;
        }

        rulesDAO.closeConnection();
    }

    /**
     * Each part is lowercased and stripped of separators and spaces. For example, context "User
     * Mgmt", type "On-Create", name "My Flow" and root "rules" give
     * "rules/usermgmt/oncreate/myflow". The type segment is dropped when the raw type equals the
     * EMPTY event-type name, giving "rules/usermgmt/myflow".
     */
    public String buildPackageName(String flowContext, String flowType, String flowName, String rootPackage) throws Exception {
        String flowNameNorm = normalizeString(flowName, false);
        String flowTypeNorm = normalizeString(flowType, false);
        String flowContextNorm = normalizeString(flowContext, false);

        String packageName = null;
        if (!flowType.equalsIgnoreCase(FlowEventType.EMPTY.getName())) {
            packageName = rootPackage + "/" + flowContextNorm + "/" + flowTypeNorm + "/" + flowNameNorm;
        } else {
            packageName = rootPackage + "/" + flowContextNorm + "/" + flowNameNorm;
        }

        return packageName;
    }

    /**
     * Resolves the flow's context, builds the package path and makes sure the folder exists.
     * Unknown context ids are treated as corrupt data.
     */
    private String createPackageFolder(FlowBean flowBean, String rootPackage) throws Exception {
        FlowContext context = FlowContext.get(flowBean.getFlowContext_id());
        if (context == null)
            throw new Exception("Unexpected DB content - context is null");

        String packageName = buildPackageName(context.getName(), flowBean.getFlowEventType_name(), flowBean.getName(), rootPackage);

        File packageDir = new File(homeFolder + "/" + srcFolder + "/" + packageName);
        try {
            // mkdirs creates missing parents too; a false result is turned into an exception so it
            // is logged and rethrown like other failures.
            if (!packageDir.exists()) {
                boolean created = packageDir.mkdirs();
                if (!created)
                    throw new Exception("Folder creation return false");
                logger.info("Folder created: " + packageDir.getAbsolutePath());
            }
        } catch (Exception e) {
            logger.info("Folder creation failed " + packageDir.getAbsolutePath());
            e.printStackTrace();
            throw e;
        }

        return packageName;
    }

    /**
     * Reads the whole file into an array sized from its length and decodes it with the platform
     * default charset. Any failure is replaced by an exception that names only the path.
     */
    private String readTemplate(String filePath) throws Exception {
        try {
            File templateFile = new File(filePath);
            FileInputStream fis = new FileInputStream(templateFile);
            byte[] data = new byte[(int) templateFile.length()];
            fis.read(data);
            fis.close();
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Error reading template File " + filePath);
        }
    }

    /**
     * Writes TestFlow.java for the package. It calls each linked rule's class in the given order,
     * and an existing file is deleted and rewritten on every run.
     */
    private void createFlowClass(String packageName, BeanList<FlowRuleBean> linkedRules) throws Exception {

        // read template file
        String template = readTemplate(homeFolder + "/" + configFolder + "/templates/FlowTemplate.java");

        // generate rule execution sequence
        String ruleSequence = "";
        // For example, a rule named "check-user" becomes the line "CheckUser.run(inputBeans);",
        // matching the class name that createRuleClass writes.
        for (FlowRuleBean flowRuleBean : linkedRules) {
            if (flowRuleBean.getName().equalsIgnoreCase(debugRuleName))
                continue;
            ruleSequence += normalizeString(flowRuleBean.getName(), true) + ".run(inputBeans);\n";
        }
        // With no callable rules, the marker is replaced by a comment line, so the marker never
        // remains in the output.
        if (ruleSequence.equals(""))
            ruleSequence = "// NO RULES LINKED TO THE FLOW";

        // replace tags in template file
        template = template.replace("FlowTemplate", TEST_FLOW_CLASS_NAME);
        // replaceFirst matches the first "package" text anywhere in the template and replaces it
        // up to the end of that line. The template's package statement must therefore come before
        // any other occurrence of the word.
        template = template.replaceFirst("package.*", "package " + packageName.replace('/', '.') + ";\n");
        // The whole marker line is replaced. quoteReplacement keeps '$' and '\' in the generated
        // calls literal instead of treating them as group references.
        template = template.replaceFirst(".*<RULES-SEQUENCE>.*", Matcher.quoteReplacement(ruleSequence));

        // create and write output file
        File flowFile = new File(homeFolder + "/" + srcFolder + "/" + packageName, TEST_FLOW_CLASS_NAME + ".java");

        try {
            // Unlike rule classes, the flow class is always regenerated, so it reflects the
            // current link order.
            if (flowFile.exists()) {
                boolean deleted = flowFile.delete();
                if (!deleted)
                    throw new Exception("File.delete() return false");
                logger.info("Deleted existing file: " + flowFile.getAbsolutePath());
            }
        } catch (Exception e) {
            logger.info("File deletion failed: " + flowFile.getAbsolutePath());
            e.printStackTrace();
            throw e;
        }

        try {
            boolean created = flowFile.createNewFile();
            if (!created)
                throw new Exception("File.createNewFile() return false");
            logger.info("File created: " + flowFile.getName());
        } catch (Exception e) {
            logger.info("File creation failed: " + flowFile.getAbsolutePath());
            e.printStackTrace();
            throw e;
        }

        // Writes the template with the platform default charset, matching the charset used by
        // readTemplate.
        FileOutputStream fo = new FileOutputStream(flowFile);
        fo.write(template.getBytes());
        fo.close();
        logger.info("Flow file creation completed: " + flowFile.getName());

    }

    /**
     * Builds one rule class from RuleTemplate.java. The class name, imports, bean lookups and body
     * come from the rule's text and the flow workspace.
     */
    private void createRuleClass(String packageName, WorkspaceBean flowWs, FlowRuleBean rule) throws Exception {
        String ruleName = rule.getName();
        if (ruleName.equalsIgnoreCase(debugRuleName))
            return;

        String ruleDescription = rule.getDescription();
        if (ruleDescription == null)
            ruleDescription = "";
        String ruleContent = rule.getRuleStr();

        String whenThen;
        String ruleBody;
        try {
            // Splits at the first "when" and the first "then". For "when\n $u : User()\nthen\n
            // foo();" the bindings are "\n $u : User()\n" and the body is "\n foo();". A missing
            // keyword, or "then" before "when", makes substring throw.
            whenThen = ruleContent.substring(ruleContent.indexOf("when") + 4, ruleContent.indexOf("then"));
            ruleBody = ruleContent.substring(ruleContent.indexOf("then") + 4, ruleContent.length());
        } catch (Exception e) {
            throw new Exception("Invalid content in rule " + ruleName);
        }

        if (ruleBody == null || ruleBody.equals(""))
            ruleBody = "// TODO: insert rule logic here";

        // The class name uses the same capitalized normalization as the flow's run calls, so the
        // two stay in step.
        String className = normalizeString(ruleName, true);
        Map<String, String> inputBeans = parseWhenThen(whenThen);
        Map<String, String> globalVars = flowWs.getGlobals();

        String template = readTemplate(homeFolder + "/" + configFolder + "/templates/RuleTemplate.java");
        String flowImport = "";
        String getBeans = "";
        // create imports from the flow workspace
        for (String imp : flowWs.getImports()) {
            flowImport += "import " + imp + ";\n";
        }

        // Bind globals
        String varname;
        String vartype;
        // Each global becomes a local variable fetched by type from inputBeans. For example, the
        // type "java.util.Date" adds "import java.util.Date;" and the line "Date now = (Date)
        // getObjectByType(inputBeans, Date.class);".
        for (String key : globalVars.keySet()) {
            varname = key;
            vartype = globalVars.get(key);

            // A dotted type is imported and then shortened to the text after its last dot, so the
            // generated code uses the simple name.
            if (vartype.contains(".")) {
                // string is a package name
                flowImport += "import " + vartype + ";\n";
                vartype = vartype.substring(vartype.lastIndexOf(".") + 1);
            }
            getBeans += vartype + " " + varname + " = (" + vartype + ") getObjectByType(inputBeans, " + vartype + ".class);" + "\n";
        }

        // Bind input beans
        for (String key : inputBeans.keySet()) {
            varname = key;
            vartype = inputBeans.get(key);
            if (vartype.contains(".")) {
                // string is a package name
                flowImport += "import " + vartype + ";\n";
                vartype = vartype.substring(vartype.lastIndexOf(".") + 1);
            }
            getBeans += vartype + " " + varname + " = (" + vartype + ") getObjectByType(inputBeans, " + vartype + ".class);" + "\n";

        }

        // Every "RuleTemplate" occurrence, including the class declaration and any constructor,
        // becomes the rule's class name.
        template = template.replace("RuleTemplate", className);
        template = template.replaceFirst("package.*", "package " + packageName.replace('/', '.') + ";\n");
        // The inserted texts are quoted so '$' and '\' in names, descriptions and rule code (the "$x"
        // bindings) are inserted literally.
        template = template.replaceFirst(".*<IMPORTS>.*", Matcher.quoteReplacement(flowImport));
        // Name and description are trimmed; a null description was already turned into an empty
        // string.
        template = template.replaceFirst(".*<NAME>.*", Matcher.quoteReplacement(ruleName.trim()));
        template = template.replaceFirst(".*<DESCRIPTION>.*", Matcher.quoteReplacement(ruleDescription.trim()));
        template = template.replaceFirst(".*<GET BEANS>.*", Matcher.quoteReplacement(getBeans));
        template = template.replaceFirst(".*<RULE BODY>.*", Matcher.quoteReplacement(ruleBody));

        // create and write output file
        File ruleFile = new File(homeFolder + "/" + srcFolder + "/" + packageName, className + ".java");

        // A rerun never overwrites a rule class that was already generated; it only logs a
        // warning.
        if (ruleFile.exists()) {
            logger.info("WARNING: file creation skipped, file already exists: " + ruleFile.getAbsolutePath());
            return;
        }

        try {
            boolean created = ruleFile.createNewFile();
            if (!created)
                throw new Exception("File.createNewFile() return false");
            logger.info("File created: " + ruleFile.getName());
        } catch (Exception e) {
            logger.info("File creation failed: " + ruleFile.getAbsolutePath());
            e.printStackTrace();
            throw e;
        }
        // Output uses the platform default charset, like the template read.
        FileOutputStream fo = new FileOutputStream(ruleFile);
        fo.write(template.getBytes());
        fo.close();
        logger.info("Rule file creation completed: " + ruleFile.getName());

    }

    /**
     * Lowercases the text, turns each of : * ? " < > | ' - [ ] ( ) / into a space, optionally
     * title-cases each word, then removes all spaces. For example, "check-user" gives "checkuser",
     * or "CheckUser" when capitalized. Dots and other characters are kept.
     */
    private String normalizeString(String str, boolean capitalize) {
        str = str.toLowerCase();
        // Characters are replaced before capitalizing, so each separator starts a new capitalized
        // word.
        str = str.replaceAll("[:*?\"<>|'\\-\\[\\]\\(\\)\\/]", " ");
        if (capitalize)
            str = WordUtils.capitalizeFully(str.trim());
        str = str.replaceAll(" ", "");
        return str;
    }

    /**
     * Maps each binding variable to its type, one per line. For example, "$u : User(active ==
     * true);" loses its parenthesized part and ';' and gives "$u" → "User". Lines containing
     * "eval" and blank lines are skipped.
     */
    private Map<String, String> parseWhenThen(String str) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        BufferedReader reader = new BufferedReader(new StringReader(str));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.contains("eval"))
                continue;
            if (line.trim().equals(""))
                continue;
            // The greedy match removes everything from the first '(' to the last ')' on the line,
            // so nested parentheses go with it.
            line = line.replaceAll("\\(.*\\)", "");
            line = line.replaceAll(";", "");
            // Only the first two colon-separated parts are used; any text after a second colon is
            // ignored.
            String[] tokens = line.split(":");
            // A line with no colon binds no variable and is skipped; a repeated variable keeps the
            // last type.
            if (tokens.length < 2)
                continue;
            map.put(tokens[0].trim(), tokens[1].trim());
        }
        return map;
    }

    /**
     * Read on each file operation, so a change takes effect before the next generation.
     */
    public String getSrcFolder() {
        return srcFolder;
    }

    public void setSrcFolder(String srcFolder) {
        this.srcFolder = srcFolder;
    }

    public String getConfigFolder() {
        return configFolder;
    }

    /**
     * Changing this moves where both templates are looked up.
     */
    public void setConfigFolder(String configFolder) {
        this.configFolder = configFolder;
    }

}
