/*
 * Runs the Drools rules for a rule class, process type, process and flow phase against facts
 * supplied by the caller. The public executeDrools overloads assemble the session globals, by
 * default "sql" and "logger", and all delegate to the seven-argument executeStatefullDrools. When
 * the RULES_LOCAL property is "true", that method hands off to a compiled TestFlow class.
 * Otherwise it takes a KieBase from a per-instance cache and fires it in a fresh KieSession. Cache
 * entries are keyed by the lowercased concatenation of the four identifiers and rebuilt once
 * CachedObj reports them invalid for cacheTime milliseconds.
 */
package com.jaldefen.ruleengine.backend.event;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.ruleengine.backend.dao.DroolBuilderNewDAO;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.utility.CachedObj;
import com.jaldefen.ruleengine.backend.utility.Drools2Java;
import com.jaldefen.ruleengine.backend.utility.ITestFlow;
import com.jaldefen.ruleengine.common.bean.ContainerBean;
import com.jaldefen.ruleengine.common.errorhandling.VetoException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.kie.api.KieBase;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.rule.ConsequenceException;

public class AbstractSynchEvent {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Ltd. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"
            + "\n";

    // Variables
    private ILogger logger;
    /**
     * Accessed only inside the synchronized getFromCache, which serializes concurrent lookups and
     * builds on this instance.
     */
    private HashMap<String, CachedObj> ruleBaseCache = new HashMap<String, CachedObj>();

    // CACHE Variables
    private Long cacheTime = new Long(0);
    /**
     * Names of the system properties read on each run: RULES_LOCAL set to "true" in any case
     * selects the local TestFlow path, and ROOT_RULES_PACKAGE supplies the root package given to
     * Drools2Java.
     */
    public static final String RULES_LOCAL = "RULES_LOCAL";
    public static final String ROOT_RULES_PACKAGE = "ROOT_RULES_PACKAGE";

    /**
     * Leaves cacheTime at 0 milliseconds, and that is the value CachedObj.isValid receives until
     * setCacheTime is called.
     */
    public AbstractSynchEvent() {
        logger = Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE);
    }

    /**
     * Converts minutes to milliseconds, so 5 becomes 300000; a null cacheTimeInMinutes throws
     * NullPointerException on unboxing, and a null logger falls back to the default application
     * log.
     */
    public AbstractSynchEvent(Long cacheTimeInMinutes, ILogger logger) {
        this.logger = logger;
        if (this.logger == null) {
            this.logger = Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE);
        }
        cacheTime = cacheTimeInMinutes * 60 * 1000;
    }

    // Methods
    /**
     * Set the cache expiry time
     *
     * @param cacheTimeInMinutes
     *            in minutes
     */
    public void setCacheTime(Long cacheTimeInMinutes) {
        // Entries already cached are judged against the new value on their next lookup, because
        // isValid reads the current field.
        cacheTime = cacheTimeInMinutes * 60 * 1000;
    }

    /**
     * Listeners are created from this field on each run, so a replaced logger takes effect from
     * the next execution.
     */
    public void setLogger(ILogger logger) {
        this.logger = logger;
        if (this.logger == null) {
            this.logger = Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE);
        }
    }

    /**
     * Passes a null flow type, which executeStatefullDrools turns into FlowType.RUN; the rules see
     * sql and the logger as the globals "sql" and "logger".
     */
    public boolean executeDrools(String ruleClass, String processType, String process, Object[] beans, DAO sql) throws Exception {
        HashMap<String, Object> global = new HashMap<String, Object>();
        global.put("sql", sql);
        global.put("logger", logger);
        return executeStatefullDrools(ruleClass, processType, process, null, beans, global, sql);
    }

    public boolean executeDrools(String ruleClass, String processType, String process, FlowType flowType, Object[] beans, DAO sql) throws Exception {
        HashMap<String, Object> global = new HashMap<String, Object>();
        global.put("sql", sql);
        global.put("logger", logger);
        return executeStatefullDrools(ruleClass, processType, process, flowType, beans, global, sql);
    }

    /**
     * The caller's map is the complete set of globals, so it must itself hold any "sql" or
     * "logger" global the rules expect, and it must be non-null because both paths iterate it.
     */
    public boolean executeDrools(String ruleClass, String processType, String process, FlowType flowType, Object[] beans, HashMap<String, Object> global, DAO sql) throws Exception {
        return executeStatefullDrools(ruleClass, processType, process, flowType, beans, global, sql);
    }
    
    
    
    /**
     * Execute debug Class instance of ruleflows
     * 
     * @param ruleClass
     * @param processType
     * @param process
     * @param flowType
     * @param beans
     * @param global
     * @param sql
     * @return
     * @throws Exception
     */
    private boolean executeDebugClass(String ruleClass, String processType, String process, FlowType flowType, Object[] beans, HashMap<String, Object> global, DAO sql) throws Exception {
        // Uses the same null-to-RUN default as the normal path; BEFORE and AFTER phases do nothing
        // here and still report true.
        if (flowType == null) {
            flowType = FlowType.RUN;
        }
        if (flowType != FlowType.RUN) {
            return true;
        }
        try {
            logger.info("START " + "\n" + "\t\t\tRuleFlow -> " + ruleClass + "/" + processType + "/" + process + "/" + flowType.getName());
            String rootPackage = System.getProperty(ROOT_RULES_PACKAGE);
            Drools2Java drools2Java = new Drools2Java(rootPackage, logger);
            String packageName = drools2Java.buildPackageName(ruleClass, processType, process, rootPackage);
            // Turns a slash path into a class name, so "a/b/c" becomes "a.b.c.TestFlow"; that
            // class must be on the classpath, implement ITestFlow and have a no-argument
            // constructor for newInstance.
            String className = packageName.replaceAll("/", ".") + "." + "TestFlow";
            ITestFlow testClass = (ITestFlow) Class.forName(className).newInstance();
            // Facts and global values go into one HashSet, so null beans are dropped and objects
            // equal under equals are passed once.
            Set<Object> inputBeans = new HashSet<Object>();
            if (beans != null) {
                for (int i = 0; i < beans.length; i++) {
                    if (beans[i] != null) {
                        inputBeans.add(beans[i]);
                    }
                }
            }
            inputBeans.addAll(global.values());
            logger.info("Direct call to the debug flow class " + className);
            testClass.run(inputBeans);
            logger.info("STOP " + "\n" + "\t\t\tProcess " + processType + "/" + process + "/" + flowType.getName());
            return true;
        } catch (Exception e) {
            // Any failure, including a missing or non-instantiable class, is logged and then
            // rethrown unchanged.
            logger.error(e);
            throw e;
        }
    }

    /**
     * @param processType
     * @param process
     * @param beans
     * @throws Exception
     */
    private boolean executeStatefullDrools(String ruleClass, String processType, String process, FlowType flowType, Object[] beans, HashMap<String, Object> global, DAO sql) throws Exception {
        // Checked before argument validation, so in local mode a null processType, process or sql
        // is not rejected here.
        String debug = System.getProperty(RULES_LOCAL);
        if (debug != null && debug.equalsIgnoreCase("true")) {
            return executeDebugClass(ruleClass, processType, process, flowType, beans, global, sql);
        }
        // ruleClass must also be non-null, since getFromCache upper-cases it.
        if (processType == null || process == null || sql == null) {
            throw new Exception("Exception during rules execution");
        }

        if (flowType == null) {
            flowType = FlowType.RUN;
        }

        // A null result skips execution and makes the method return false.
        KieBase kieBase = getFromCache(ruleClass, processType, process, flowType, sql);
        logger.info("START " + "\n" + "\t\t\tRuleFlow -> " + ruleClass + "/" + processType + "/" + process + "/" + flowType.getName());
        boolean executed = false;
        if (kieBase != null) {
            executed = true;
            // A new session per call keeps facts and globals from carrying over between runs, and
            // the finally block disposes it on every outcome.
            KieSession session = kieBase.newKieSession();
            try {
                // Listeners are attached before any insert, so the ContainerBean and every bean
                // insertion are logged.
                session.addEventListener(new SynchRuleRuntimeEventListener(logger));
                session.addEventListener(new SynchAgendaEventListener(logger));

                // Globals are set before facts are inserted and rules fired, so rule conditions
                // and consequences can refer to them.
                for (String key : global.keySet()) {
                    logger.debug("Inserted global object: '" + key + "'");
                    session.setGlobal(key, global.get(key));
                }
                // An empty ContainerBean is always the first fact, even when beans is null or
                // empty.
                session.insert(new ContainerBean<>());
                logger.debug("Working memory filling");
                if (beans != null) {
                    for (Object bean : beans) {
                        if (bean != null) {
                            session.insert(bean);
                        }
                    }
                }

            	session.fireAllRules();
            } catch (ConsequenceException ce) {
                // A veto raised inside a consequence ends firing and is only logged, and executed
                // stays true. Any other cause is rethrown unwrapped as an Exception.
                if (ce.getCause() instanceof VetoException) {
                    logger.info("[VetoException] " + ce.getCause().getMessage());
                } else {
                    logger.error(ce.toString());
                    throw (Exception)ce.getCause();
                }
            } finally {
                session.dispose();
            }
        } else {
            logger.debug("No rules found: " + processType + " / " + process + "/" + flowType.getName());
        }
        logger.info("STOP " + "\n" + "\t\t\tProcess " + processType + "/" + process + "/" + flowType.getName());
        // False only when no KieBase was available; a vetoed run still returns true.
        return executed;
    }

    /**
     * @param processType
     * @param process
     * @param beans
     * @throws Exception
     */
    private boolean executeStatefullDrools(String ruleClass, String processType, String process, FlowType flowType, Object[] beans, DAO sql) throws Exception {
        if (processType == null || process == null || sql == null) {
            throw new Exception("Exception during rules execution");
        }

        if (flowType == null) {
            flowType = FlowType.RUN;
        }
        KieBase kieBase = getFromCache(ruleClass, processType, process, flowType, sql);
        logger.info("START " + "\n" + "\t\t\tRuleFlow -> " + ruleClass + "/" + processType + "/" + process);
        boolean executed = false;
        if (kieBase != null) {
            executed = true;
            KieSession session = kieBase.newKieSession();
            try {
                session.addEventListener(new SynchAgendaEventListener(logger));

                logger.info("Inserted global object sql: " + sql);
                session.setGlobal("sql", sql);
                session.setGlobal("logger", logger);
                session.insert(new ContainerBean<>());
                logger.info("Working memory filling");
                if (beans != null) {
                    for (Object bean : beans) {
                        if (bean != null) {
                            session.insert(bean);
                        }
                    }
                }
                session.startProcess(process);
            	session.fireAllRules();
            } catch (ConsequenceException ce) {
                if (ce.getCause() instanceof VetoException) {
                    logger.info("[VetoException] " + ce.getCause().getMessage());
                } else {
                    throw ce;
                }
            } finally {
                session.dispose();
            }
        } else {
            logger.info("No rules found: " + processType + " / " + process);
        }
        logger.info("STOP " + "\n" + "\t\t\tProcess " + processType + "/" + process);
        return executed;
    }

    /**
     * Holding this instance's lock stops two threads asking for the same key from both building
     * the rule base, but every lookup on the instance waits while a build is in progress.
     */
    private synchronized KieBase getFromCache(String ruleClass, String processType, String process, FlowType flowType, DAO sql) throws Exception {
        logger.debug(FlowContext.get(ruleClass.toUpperCase()) + " - " + processType + " - " + process + " - " + flowType);

        // The flow type contributes its constant name, so ruleClass "Scheduled", processType
        // "USER", process "ADD" and RUN give the key "scheduleduseraddrun", and lookups ignore
        // case.
        String key = (ruleClass + processType + process + flowType).toLowerCase();
        CachedObj cachedObj = null;
       
        if (ruleBaseCache.containsKey(key)) {
            cachedObj = ruleBaseCache.get(key);
        }

        // Rebuilds when the key is absent or the entry is no longer valid for cacheTime, and the
        // new entry replaces the old one even when getKieBase returns null.
        if (cachedObj == null || !cachedObj.isValid(cacheTime)) {
            // A fresh DAO is created for each build and bound to the caller's sql object.
            DroolBuilderNewDAO dao = new DroolBuilderNewDAO(logger);
            dao.setDAO(sql);
            logger.info("Building rule flow " + key);
            KieBase kieBase = dao.getKieBase(FlowContext.get(ruleClass.toUpperCase()), flowType, processType, process);
            cachedObj = new CachedObj(kieBase);
            ruleBaseCache.put(key, cachedObj);
        } else {
            logger.info("Returning cached rule " + key);
        }
        return (KieBase) cachedObj.getObject();
    }
   
}//end AbstractSynchEvent
