package com.jaldefen.ruleengine.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowEntityType;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.ruleengine.backend.hbean.FlowEntity;
import com.jaldefen.ruleengine.backend.hbean.FlowEventType;
import com.jaldefen.ruleengine.backend.hbean.FlowRule;
import com.jaldefen.ruleengine.backend.hbean.FlowSTDConfig;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEntityBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.RuleGroupBean;
import com.jaldefen.ruleengine.common.bean.SplitBean;
import com.jaldefen.ruleengine.common.bean.SplitconstrainBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;
import com.jaldefen.ruleengine.common.bean.ruleparam.GenericParamBean;
import com.jaldefen.ruleengine.common.errorhandling.RuleEngineException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.drools.compiler.compiler.DrlParser;
import org.drools.compiler.lang.DrlDumper;
import org.drools.compiler.lang.descr.PackageDescr;
import org.hibernate.SQLQuery;

public class RuleDAONew extends ReAbstractDAO {

    public static final String  COPYRIGHT                    = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
                                                                     + "US Government Users Restricted Rights - Use, duplication or\n"
                                                                     + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Default import to use in workspace : system global utilty
     */
    protected static String     defaultImportWorkspace       = "" + "global com.jaldefen.pm.dao.db.DAO sql\r\n" + "global com.jaldefen.logger.impl.Log4JImpl logger";

    /**
     * Flow context id of the hidden shared space; flows in this context are not returned by findFlow.
     */
    private static final long   HIDDEN_SHARED_SPACE_CONTEXT_ID      = 10;

    /**
     * Constructor
     *
     * @param logger logger to use
     * @throws BackendException
     */
    public RuleDAONew(ILogger logger) throws BackendException {
        super(logger);
    }

    /**
     * Retrieve Workspace of FlowBean.
     *
     * @param flowBean Flow beanto retrive.
     * @return workspace of the FlowBean.
     * @throws BackendException Exception.
     */
    public WorkspaceBean getWorkspace(FlowBean flowBean) throws BackendException {
        // A positive shared flow id redirects the call to the shared flow; a fresh bean holding
        // only that id is used so other fields on the caller's bean do not narrow the lookup.
        Long sharedFlowId = flowBean.getSharedFlowId();
        if (sharedFlowId != null && sharedFlowId > 0) {
            flowBean = new FlowBean(); /* this avoid errors when passed bean contains also name and context */
            flowBean.setId(sharedFlowId);
        }

        Flow flow = (Flow) converter.AB2HB(flowBean);
        // Looks up the flow; the true flag makes a missing flow raise an exception instead of
        // returning an empty result.
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        WorkspaceBean ws = new WorkspaceBean();
        ws.setName(flow.getName());
        ws.setDescription(flow.getDescription());
        ws.setFlow_id(flow.getId());
        ws.setFlow_name(flow.getName());

        // The stored text is a full rule package; the workspace view keeps only the header part
        // (imports and globals) without the package line.
        String tmp = converter.convertClob2Str(flow.getFlowLob());
        if (tmp != null && !tmp.isEmpty()) {
            // Example: "package t1a2b\nimport a.B;\nglobal X x" becomes "import a.B;\nglobal X x".
            // With no "import" the text starts at the first "global"; with neither it becomes
            // empty.
            int i = tmp.indexOf("package");
            // Text with no "package" keyword is returned as stored, untrimmed.
            if (i >= 0) {
                i = tmp.indexOf("import");
                if (i < 0)
                    i = tmp.indexOf("global");
                if (i >= 0) {

                    tmp = (tmp.length() < i ? "" : tmp.substring(i));
                    tmp = tmp.trim();
                } else
                    tmp = "";
            }
        } else
            tmp = "";
        ws.setPackageStr(tmp);

        return ws;
    }

    /**
     * Builds a throwaway suffix for a package name, used only so the parser accepts a workspace
     * header on its own.
     */
    private String getRandomCodeForRule() {
        long currTime = System.currentTimeMillis();
        // Keeps only the low 32 bits of the current time in milliseconds; toHexString prints them
        // unsigned, so the code is at most 8 hex digits and two calls in the same millisecond give
        // the same value.
        int timeLow = (int) currTime & 0xffffffff;
        return Integer.toHexString(timeLow);
    }

    /**
     * Modify Workspace of FlowBean.
     *
     * @param wsb Workspace bean to set as workspace.
     * @param flowBean Flow bean related to worksapce
     * @return return workspace
     * @throws BackendException
     */
    public WorkspaceBean modifyWorkspace(WorkspaceBean wsb, FlowBean flowBean) throws BackendException {
        Long sharedFlowId = flowBean.getSharedFlowId();
        if (sharedFlowId != null && sharedFlowId > 0) {
            flowBean = new FlowBean(); /* this avoid errors when passed bean contains also name and context */
            flowBean.setId(sharedFlowId);
        }
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        PackageDescr pD = null;
        String str = null;
        // An empty or null header stores no package text, so the flow's text becomes null.
        if (wsb.getPackageStr() == null || wsb.getPackageStr().isEmpty()) {
            pD = new PackageDescr(flow.getName(), flow.getDescription());
        } else {

            /* check if syntax is correct, if yes reorder otherwise return exception */

            String packageName = "t" + getRandomCodeForRule();
            String pkgStr = "package " + packageName + "\n" + wsb.getPackageStr();

            StringReader strReader = new StringReader(pkgStr);
            DrlParser drlParser = new DrlParser();
            try {
                pD = drlParser.parse(strReader);
                // A null result from the parser is treated as a syntax error; this error and any
                // parser exception both end as the same exception code thrown from the catch
                // below.
                if (pD == null) {
                    logger.error("Syntax error in rule string : " + pkgStr);
                    throw new RuleEngineException(RuleEngineException.RULE_SYNTAX_ERROR);
                }
                DrlDumper drlDumper = new DrlDumper();
                str = drlDumper.dump(pD);
            } catch (Exception e) {

                logger.error(e.getMessage(), e);
                throw new RuleEngineException(1020);
            }
        }

        flow.setIdeasApplication(clientInfo.getClientApplication().getId());
        // The flow is saved before its text is set, so the text is written on the persisted
        // instance returned by saveORupdate.
        flow = (Flow) cntSQL.cmdHome.saveORupdate(flow);
        flow.setFlowLob(convertStr2Clob(str));

        FlowBean flowB = (FlowBean) converter.HB2AB(flow);
        // Reads back through getWorkspace so the caller receives the header in the same trimmed
        // form as a plain read.
        return getWorkspace(flowB);
    }

    /**
     * Insert new FlowEventType into Flow component database.
     *
     * @param flowEventTypeBean FlowEventTypeBean type to insert
     * @param ideasApp is the App referred to the operation
     * @return the inserted FlowEventType
     * @throws BackendException
     */
    public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean flowEventTypeBean, IdeasApplications ideasApp) throws BackendException {
        FlowEventType fet = (FlowEventType) converter.AB2HB(flowEventTypeBean);
        if (ideasApp != null) {
            fet.setIdeasApplication(ideasApp.getId());
        }
        fet = (FlowEventType) cntSQL.cmdHome.saveORupdate(fet);
        return (FlowEventTypeBean) converter.HB2AB(fet);
    }

    /**
     * Update the FlowEventType specified from the FlowEventTypeBean into Flow
     * component database.
     *
     * @param flowEventTypeBean FlowEventTypeBean to update
     * @param ideasApp is the App referred to the operation
     * @return FlowEventType updated
     * @throws BackendException
     */
    public FlowEventTypeBean updateFlowEventType(FlowEventTypeBean flowEventTypeBean, IdeasApplications ideasApp) throws BackendException {
        FlowEventType fet = (FlowEventType) converter.AB2HB(flowEventTypeBean);
        if (ideasApp != null) {
            fet.setIdeasApplication(ideasApp.getId());
        }
        fet = (FlowEventType) cntSQL.cmdHome.saveORupdate(fet);
        return (FlowEventTypeBean) converter.HB2AB(fet);
    }

    /**
     * Insert new FlowEventType into Flow component database.
     *
     * @param flowEventTypeBean FlowEventTypeBean type to insert
     * @return the inserted FlowEventType
     * @throws BackendException
     */
    public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean flowEventTypeBean) throws BackendException {
        return insertFlowEventType(flowEventTypeBean, getClientInfo().getClientApplication());
    }

    /**
     * Update the FlowEventType specified from the FlowEventTypeBean into Flow
     * component database.
     *
     * @param flowEventTypeBean FlowEventTypeBean to update
     * @return FlowEventType updated
     * @throws BackendException
     */
    public FlowEventTypeBean updateFlowEventType(FlowEventTypeBean flowEventTypeBean) throws BackendException {
        return updateFlowEventType(flowEventTypeBean, getClientInfo().getClientApplication());
    }

    /**
     * Return the list of FlowEventType.
     *
     * @param flowEventTypeBean FlowEventTypeBean to update
     * @param ideasApp is the App referred to the operation
     * @param paging Paging.
     * @return a collection of FlowEventTypeBean
     * @throws BackendException
     */
    public BeanList<FlowEventTypeBean> findFlowEventType(FlowEventTypeBean flowEventTypeBean, IdeasApplications ideasApp, Paging paging) throws BackendException {
        FlowEventType fet = (FlowEventType) converter.AB2HB(flowEventTypeBean);
        if (ideasApp != null) {
            fet.setIdeasApplication(ideasApp.getId());
        }
        List<FlowEventType> list = cntSQL.cmdHome.findByCriteria(fet, paging);
        return converter.list2BeanList(list);
    }

    /**
     * Return the list of FlowEventType.
     *
     * @param flowEventTypeBean FlowEventTypeBean to update
     * @param paging Paging.
     * @return a collection of FlowEventTypeBean
     * @throws BackendException
     */
    public BeanList<FlowEventTypeBean> findFlowEventType(FlowEventTypeBean flowEventTypeBean, Paging paging) throws BackendException {
        FlowEventType fet = (FlowEventType) converter.AB2HB(flowEventTypeBean);
        IdeasApplications ideasApp = getClientInfo().getClientApplication();
        // Only the ACCESSGOVERNANCECORE client restricts the search to its own application; every
        // other client searches all applications.
        if (ideasApp != null && ideasApp.equals(IdeasApplications.ACCESSGOVERNANCECORE)) {
            fet.setIdeasApplication(getClientInfo().getClientApplication().getId());
        }

        List<FlowEventType> list = cntSQL.cmdHome.findByCriteria(fet, paging);
        return converter.list2BeanList(list);
    }

    /**
     * Find the Flows matching the FlowBean.
     *
     * @param flowBean FlowBean to search for
     * @param paging Paging.
     * @return a collection of FlowBean
     * @throws BackendException
     */
    public BeanList<FlowBean> findFlow(FlowBean flowBean, Paging paging) throws BackendException {
        IdeasApplications ideasApp = getClientInfo().getClientApplication();
        // Same rule as the event type search: only ACCESSGOVERNANCECORE is limited to its own
        // flows, all other clients pass a null application and see every application.
        if (ideasApp != null && ideasApp.equals(IdeasApplications.ACCESSGOVERNANCECORE)) {
            return findFlow(flowBean, ideasApp, paging);
        }
        return findFlow(flowBean, null, paging);
    }

    /**
     * Find the Flows matching the FlowBean and related to the App.
     *
     * @param flowBean FlowBean to search for
     * @param ideasApp is the App referred to the operation
     * @param paging Paging.
     * @return a collection of FlowBean
     * @throws BackendException
     */
    public BeanList<FlowBean> findFlow(FlowBean flowBean, IdeasApplications ideasApp, Paging paging) throws BackendException {
        Flow flow = (Flow) converter.AB2HB(flowBean);
        if (ideasApp != null) {
            flow.setIdeasApplication(ideasApp.getId());
        }
        List<Flow> list = cntSQL.cmdHome.findByCriteria(flow, paging);
        BeanList<FlowBean> bl = converter.list2BeanList(list);
        BeanList<FlowBean> hiddenBeans = new BeanList<FlowBean>();
        // Hidden flows are gathered first and removed afterwards, so the list is not changed while
        // it is being iterated. Every returned flow must have a non-null context id.
        for (FlowBean fb: bl) {
            if (fb.getFlowContext_id().longValue() == HIDDEN_SHARED_SPACE_CONTEXT_ID)
                hiddenBeans.add(fb);
        }
        if (!hiddenBeans.isEmpty())
            bl.removeAll(hiddenBeans);
        return bl;
    }

    /**
     * Find Flows that use selected FlowRule.
     *
     * @param frBean FlowRuleBean selected
     * @param p Paging.
     * @return BeanList of Flows.
     * @throws BackendException Exception
     */
    public BeanList<FlowBean> findFlow(FlowRuleBean frBean, Paging p) throws BackendException {
        FlowRule flowRule = (FlowRule) converter.AB2HB(frBean);
        // prepara dummy Rule Engine Entity
        com.jaldefen.ruleengine.backend.hbean.FlowEntity fEntity = new com.jaldefen.ruleengine.backend.hbean.FlowEntity();
        fEntity.setFlowRule(flowRule);
        // Ordering by flow keeps entries of the same flow together in the page.
        fEntity.addOrder("flow", 0);

        List list = cntSQL.cmdHome.findByCriteria(fEntity, p);

        BeanList<FlowBean> result = new BeanList<FlowBean>();
        // The first element returned by findByCriteria is the Paging object; it is removed before
        // the remaining elements are cast to entities.
        result.setPaging((Paging) list.remove(0));
        // A rule can be wrapped by several entities of the same flow; the id set makes each flow
        // appear once, in first-seen order.
        HashSet<Long> flowIDs = new HashSet<Long>(list.size());
        for (Object o : list) {
            com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = (com.jaldefen.ruleengine.backend.hbean.FlowEntity) o;
            Flow flow = flowEntity.getFlow();
            if (!flowIDs.contains(flow.getId())) {
                flowIDs.add(flow.getId());
                FlowBean flowBean = (FlowBean) converter.HB2AB(flow);
                result.add(flowBean);
            }
        }

        return result;
    }

    /**
     * Find all the Rules and return a BeanList of the Rules found.
     *
     * @param frBean FlowRuleBean to FIND.
     * @param flowBean Flow bean related to Rule
     * @param p Paging.
     * @return Rule List.
     * @throws BackendException
     */
    public BeanList<FlowRuleBean> findRule(FlowRuleBean frBean, FlowBean flowBean, Paging p) throws BackendException {
        Long sharedFlowId = flowBean.getSharedFlowId();
        if (sharedFlowId != null && sharedFlowId > 0) {
            flowBean = new FlowBean(); /* this avoid errors when passed bean contains also name and context */
            flowBean.setId(sharedFlowId);
        }

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        FlowRule fRule = (FlowRule) converter.AB2HB(frBean);
        // A null rule bean means no rule filter: every rule of the flow is returned, ordered by
        // name.
        if (fRule == null) {
            fRule = new FlowRule();
        }
        fRule.setFlow(flow);
        fRule.addOrder("name", 0);

        List list = cntSQL.cmdHome.findByCriteria(fRule, p);
        BeanList<FlowRuleBean> result = new BeanList<FlowRuleBean>();
        result.setPaging((Paging) list.remove(0));
        for (Object o : list) {
            FlowRule flowRule = (FlowRule) o;
            FlowRuleBean flowRuleBean = (FlowRuleBean) converter.HB2AB(flowRule);

            String ruleSTR = converter.convertClob2Str(flowRule.getRuleLob());
            // The stored rule text is turned back into the editable body without the rule header.
            ruleSTR = parseRuleStr(ruleSTR);
            flowRuleBean.setRuleStr(ruleSTR);
            result.add(flowRuleBean);
        }
        return result;
    }

    public HashMap<String, DefaultParamsBean> findDefaultParameters(FlowBean flowBean) throws BackendException {
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        FlowSTDConfig cfg = new FlowSTDConfig();
        cfg.setFlow(flow);

        List<FlowSTDConfig> l = cntSQL.cmdHome.findByCriteria(cfg);

        HashMap<String, DefaultParamsBean> hashMap = new HashMap<String, DefaultParamsBean>();

        for (FlowSTDConfig flowSTDConfig : l) {
            String group = flowSTDConfig.getDataGroup();

            // Rows with an empty or null group are put under the default group name.
            if (group == null || group.equals(""))
                group = DefaultParamsBean.DEFAULT_GROUP_NAME;

            // One bean per group, created on the first row of that group; a flow with no parameter
            // bean of its own (any flow but the SYSTEM ones) gets a generic one.
            if (!hashMap.containsKey(group)) {
                DefaultParamsBean paramsBean = DefaultParamsBean.getBeanInstance(flowBean);
                hashMap.put(group, paramsBean != null ? paramsBean : new GenericParamBean());
            }

            hashMap.get(group).setDataGroup(group);

            // data type 1 is boolean, 2 is string, 3 is long
            switch (flowSTDConfig.getDataType()) {
            case 2:
                DataObj<String> dStringObj = new DataObj<String>(flowSTDConfig.getValue());
                hashMap.get(group).setParam(flowSTDConfig.getName(), dStringObj);
                break;
            case 1:
                DataObj<Boolean> dBoolObj = new DataObj<Boolean>(Boolean.parseBoolean(flowSTDConfig.getValue()));
                hashMap.get(group).setParam(flowSTDConfig.getName(), dBoolObj);
                break;
            case 3:
                hashMap.get(group).setParam(flowSTDConfig.getName(), new DataObj<Long>(Long.valueOf(flowSTDConfig.getValue())));
                break;
            }

        }
        return hashMap;
    }

    /**
     * Update e insert all the Default parameters set for a Flow.
     *
     * @param flowBean
     * @throws BackendException
     */
    public void insertDefaultParameters(List<DefaultParamsBean> dpBList, FlowBean flowBean) throws BackendException {

        // An empty or null list returns before anything is deleted, so the existing parameters
        // stay untouched.
        if (dpBList == null || dpBList.isEmpty())
            return;

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // clear flow def param for all group name different to GLOBAL_GROUP_NAME
        FlowSTDConfig clearFlowDefParam = new FlowSTDConfig();
        clearFlowDefParam.setFlow(flow);
        clearFlowDefParam.addCriteria("dataGroup", DefaultParamsBean.GLOBAL_GROUP_NAME, 9);
        cntSQL.cmdHome.deleteByCriteria(clearFlowDefParam);
        cntSQL.cmdHome.getSession().flush();

        FlowSTDConfig cfgHB = null;
        for (DefaultParamsBean dpB : dpBList) {
            for (String key : dpB.getKeys()) {

                cfgHB = new FlowSTDConfig();
                cfgHB.setDataGroup(dpB.getDataGroup());
                cfgHB.setFlow(flow);
                cfgHB.setName(key);
                // Values are stored as text; a null value is stored as the string "null".
                cfgHB.setValue(dpB.getParam(key).getData() + "");
                cfgHB.setDataType(dpB.getParam(key).getDt().getValue());
                cfgHB.setIdeasApplication(clientInfo.getClientApplication().getId());

                cntSQL.cmdHome.saveORupdate(cfgHB);
                cntSQL.cmdHome.getSession().flush();
            }
        }
    }

    /**
     * Update e insert all the Global parameters set for a Flow.
     *
     * @param flowBean
     * @throws BackendException
     */
    public void insertGlobalParameters(List<DefaultParamsBean> dpBList, FlowBean flowBean) throws BackendException {

        // Same empty-list rule as for default parameters: nothing is deleted when nothing is
        // given.
        if (dpBList == null || dpBList.isEmpty())
            return;

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // clear flow def param for GLOBAL_GROUP_NAME group
        FlowSTDConfig clearFlowDefParam = new FlowSTDConfig();
        clearFlowDefParam.setFlow(flow);
        clearFlowDefParam.addCriteria("dataGroup", DefaultParamsBean.GLOBAL_GROUP_NAME, 4);
        cntSQL.cmdHome.deleteByCriteria(clearFlowDefParam);
        cntSQL.cmdHome.getSession().flush();

        FlowSTDConfig cfgHB = null;
        for (DefaultParamsBean dpB : dpBList) {
            for (String key : dpB.getKeys()) {

                cfgHB = new FlowSTDConfig();
                cfgHB.setDataGroup(dpB.getDataGroup());
                cfgHB.setFlow(flow);
                cfgHB.setName(key);
                cfgHB.setValue(dpB.getParam(key).getData() + "");
                cfgHB.setDataType(dpB.getParam(key).getDt().getValue());
                cfgHB.setIdeasApplication(clientInfo.getClientApplication().getId());

                cntSQL.cmdHome.saveORupdate(cfgHB);
                cntSQL.cmdHome.getSession().flush();

            }
        }
    }

    /**
     * Delete all the Default parameters set for a Flow.
     *
     * @param flowBean
     * @throws BackendException
     */
    public void deleteDefaultParameters(List<DefaultParamsBean> dpBList, FlowBean flowBean) throws BackendException {

        if (dpBList == null || dpBList.isEmpty())
            return;

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // Each key is deleted by group, flow and name, one row at a time, with a flush after each
        // delete.
        FlowSTDConfig cfgHB = null;
        for (DefaultParamsBean dpB : dpBList) {
            for (String key : dpB.getKeys()) {
                cfgHB = new FlowSTDConfig();
                cfgHB.setDataGroup(dpB.getDataGroup());
                cfgHB.setFlow(flow);
                cfgHB.setName(key);

                cntSQL.cmdHome.deleteByCriteria(cfgHB);
                cntSQL.cmdHome.getSession().flush();

            }
        }
    }

    /**
     * Add a new rule under a flow.
     *
     * @param flowRuleBean Rule type to update
     * @param flowBean Flow update
     * @return FlowRuleBean inserted
     * @throws BackendException
     */
    public FlowRuleBean addRule(FlowRuleBean flowRuleBean, FlowBean flowBean) throws BackendException {
        Long sharedFlowId = flowBean.getSharedFlowId();
        if (sharedFlowId != null && sharedFlowId > 0) {
            flowBean = new FlowBean(); /* this avoid errors when passed bean contains also name and context */
            flowBean.setId(sharedFlowId);
        }

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        FlowRule fr = (FlowRule) converter.AB2HB(flowRuleBean);
        fr.setFlow(flow);
        fr.setIdeasApplication(clientInfo.getClientApplication().getId());
        String ruleS = flowRuleBean.getRuleStr();

        // Names starting with a backslash are refused before the rule text is built, since the
        // name goes inside a quoted string in the rule header.
        if (flowRuleBean.getName() != null && flowRuleBean.getName().startsWith("\\")) {
            throw new RuleEngineException(RuleEngineException.RULE_NAME_NOT_ALLOWED);
        }
        // The body is wrapped in a temporary package and a rule header with the given name so it
        // can be parsed as a full rule; the package line is cut off again after dumping.
        ruleS = "package pippo \nrule \"" + flowRuleBean.getName() + "\" " + ruleS + " \nend";
        StringReader sR = new StringReader(ruleS);
        PackageDescr pD = null;
        DrlParser drlParser = new DrlParser();
        try {
            pD = drlParser.parse(sR);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new RuleEngineException(0);
        }
        if (pD == null) {
            logger.error("Syntax error in rule string : " + ruleS);
            throw new RuleEngineException(RuleEngineException.RULE_SYNTAX_ERROR);
        }

        DrlDumper drlDumper = new DrlDumper();
        ruleS = drlDumper.dump(pD);
        // Keeps the dumped text from the first "rule" on, dropping the temporary package line.
        int i = ruleS.indexOf("rule");
        ruleS = ruleS.substring(i);

        // The rule is saved only after parsing succeeds, so an invalid body leaves nothing
        // written.
        fr = (FlowRule) cntSQL.cmdHome.saveORupdate(fr);
        fr.setRuleLob(convertStr2Clob(ruleS));
        return (FlowRuleBean) converter.HB2AB(fr);
    }

    /**
     * Update a rule under a flow.
     *
     * @param flowRuleBean Rule type to update
     * @param flowBean Flow update
     * @return FlowRuleBean updatet
     * @throws BackendException
     */
    public FlowRuleBean updateRule(FlowRuleBean flowRuleBean, FlowBean flowBean) throws BackendException {
        Long sharedFlowId = flowBean.getSharedFlowId();

        if (sharedFlowId != null && sharedFlowId > 0) {
            flowBean = new FlowBean(); /* this avoid errors when passed bean contains also name and context */
            flowBean.setId(sharedFlowId);
        }

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        if (flowRuleBean.getName() != null && flowRuleBean.getName().startsWith("\\")) {
            throw new RuleEngineException(RuleEngineException.RULE_NAME_NOT_ALLOWED);
        }

        FlowRule fr = (FlowRule) converter.AB2HB(flowRuleBean);
        fr.setFlow(flow);
        fr.setIdeasApplication(clientInfo.getClientApplication().getId());

        // Unlike addRule, the rule row is saved before the body is parsed, so a parse failure is
        // raised after this save.
        fr = (FlowRule) cntSQL.cmdHome.saveORupdate(fr);

        String ruleS = flowRuleBean.getRuleStr();
        // A null body is parsed as an empty rule.
        if (ruleS == null)
            ruleS = new String();
        ruleS = "rule \"" + fr.getName() + "\" \n" + ruleS + " \nend";
        StringReader sR = new StringReader(ruleS);
        PackageDescr pD = null;
        DrlParser drlParser = new DrlParser();
        try {
            pD = drlParser.parse(sR);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new RuleEngineException(0);
        }
        if (pD == null) {
            logger.error("Syntax error in rule string : " + ruleS);
            throw new RuleEngineException(RuleEngineException.RULE_SYNTAX_ERROR);
        }
        DrlDumper drlDumper = new DrlDumper();
        ruleS = drlDumper.dump(pD);

        // Drops the leading "package" keyword that the dumper writes, then trims what follows it.
        ruleS = ruleS.substring(("package").length());
        ruleS = ruleS.trim();

        fr = (FlowRule) cntSQL.cmdHome.saveORupdate(fr);
        fr.setRuleLob(convertStr2Clob(ruleS));

        return (FlowRuleBean) converter.HB2AB(fr);
    }

    /**
     * Delete an existing Rule in the db.
     *
     * @param flowRuleBean
     * @param flowBean
     * @throws BackendException
     */
    public void deleteRule(FlowRuleBean flowRuleBean, FlowBean flowBean) throws BackendException {
        // Creates exception if flow doesn't exists
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);
        // Creates exception if FlowRule doesn't exists
        FlowRule fr = (FlowRule) converter.AB2HB(flowRuleBean);
        fr.setFlow(flow);
        fr = (FlowRule) cntSQL.cmdHome.checkID(fr, true);
        // Delete Rule
        cntSQL.cmdHome.delete(fr);
    }

    /**
     * Insert new Flow into Flow component database.
     *
     * @param flowBean FlowBean type to insert
     * @return FlowBean inserted
     * @throws BackendException
     */
    public FlowBean insertFlow(FlowBean flowBean) throws BackendException {
        Flow flow = (Flow) converter.AB2HB(flowBean);

        // check flow event type exists.
        FlowEventType feT = flow.getFlowEventType();
        // The event type must exist; it decides the flow context checked below.
        feT = (FlowEventType) cntSQL.cmdHome.checkID(feT, true);

        FlowContext currentFlowContext = FlowContext.get(feT.getFlowContext_id());
        // Only these contexts may be created through this method; any other context raises an
        // exception.
        if (currentFlowContext.equals(FlowContext.ADVANCED) || currentFlowContext.equals(FlowContext.AUTH) || currentFlowContext.equals(FlowContext.WORKFLOW)
                || currentFlowContext.equals(FlowContext.ATTESTATION) || currentFlowContext.equals(FlowContext.HIERARCHY) || currentFlowContext.equals(FlowContext.ACCOUNT)
                || currentFlowContext.equals(FlowContext.PASSWORD)) {

        } else
            throw new BackendException(0);

        flow.setFlowEventType(feT);

        flow.setIdeasApplication(clientInfo.getClientApplication().getId());

        /*Check if is presen shared flow too */
        if (flow.getSharedFlowId() == null && feT.getSharedFlowId() != null && feT.getSharedFlowId() > 0)
            flow.setSharedFlowId(feT.getSharedFlowId());

        flow = (Flow) cntSQL.cmdHome.saveORupdate(flow);

        // Default CLOB

        flow.setFlowLob(convertStr2Clob(defaultImportWorkspace));

        // add ROOT FlowEntity

        FlowEntity fe = new FlowEntity();
        fe.setFlow(flow);
        fe.setFlowEntityType(FlowEntityType.ROOT.getValue());
        fe.setFlowType(FlowType.RUN.getValue());
        fe.setPosition(0L);
        fe.setIdeasApplication(clientInfo.getClientApplication().getId());
        // The root column is set to a provisional time value so the row can be saved, then
        // replaced with the entity's own generated id: a root entity points to itself.
        fe.setRoot(System.currentTimeMillis()); // set temporary time
        fe = (FlowEntity) cntSQL.cmdHome.saveORupdate(fe);
        fe.setRoot(fe.getId()); // set root time

        return (FlowBean) converter.HB2AB(flow);
    }

    /**
     * Update the Flow specified from the FlowBean into Flow component database.
     *
     * @param flowBean FlowBean to update
     * @throws BackendException
     */
    public void updateFlow(FlowBean flowBean) throws BackendException {
        //Salvo il vecchio nameFlow nel caso in cui le modifiche arrivano dall'esterno

        Flow flow = (Flow) converter.AB2HB(flowBean);
        // The false flag lets a missing flow come back with a null key instead of an exception;
        // that case is treated as an insert.
        flow = (Flow) cntSQL.cmdHome.checkID(flow, false);

        if (flow.getKey() == null) {
            insertFlow(flowBean);
            return;
        }

        // check flow event type exists.
        FlowEventType feT = new FlowEventType();
        feT.setId(flowBean.getFlowEventType_id());
        feT.setName(flowBean.getFlowEventType_name());
        feT.setFlowContext_id(flowBean.getFlowContext_id());

        feT = (FlowEventType) cntSQL.cmdHome.checkID(feT, true);

        // The old name is kept to update workflow actions that refer to the flow by name.
        String oldRule = flow.getName();
        flow.setName(flowBean.getName());
        flow.setDescription(flowBean.getDescription());
        flow.setFlowEventType(feT);

        FlowContext currentFlowContext = FlowContext.get(flow.getFlowEventType().getFlowContext_id());
        if (currentFlowContext.equals(FlowContext.ADVANCED) || currentFlowContext.equals(FlowContext.AUTH) || currentFlowContext.equals(FlowContext.WORKFLOW)
                || currentFlowContext.equals(FlowContext.ATTESTATION) || currentFlowContext.equals(FlowContext.HIERARCHY) || currentFlowContext.equals(FlowContext.ACCOUNT)
                || currentFlowContext.equals(FlowContext.PASSWORD)) {

        } else
            throw new BackendException(0);

        flow.setIdeasApplication(clientInfo.getClientApplication().getId());
        flow = (Flow) cntSQL.cmdHome.saveORupdate(flow);

        //Se cambia il nome della regola dei workflow devo modificare le action
        //Aggiornare le action con il cambio di nome
        String newRule = flow.getName();
        // Only workflow flows whose name actually changed rewrite the action rows; the names are
        // passed as bound parameters.
        if (!oldRule.equals(newRule) && currentFlowContext.equals(FlowContext.WORKFLOW)) {

            try {
                // The table is qualified with the configured database user; only action types 1
                // and 2 are rewritten.
                String updateSQL = "update " + getCntSQL().dbUser + ".CFG_PROCESSACTIVITY_ACTION set " + "ACTION_CLASS = :newRule " + "where ACTION_CLASS = :oldRule"
                        + " AND ACTION_TYPE IN ('1', '2')";
                SQLQuery q = cntSQL.cmdHome.getSession().createSQLQuery(updateSQL);
                q.setParameter("newRule", newRule);
                q.setParameter("oldRule", oldRule);
                q.executeUpdate();
            } catch (Exception e) {
                logger.error("Error during execute query" + e.toString(), e);
                throw new DBMSException(702);
            }

        }
    }

    /**
     * Delete Flow in Flow component database.
     *
     * @param flowBean FlowBean type to delete
     * @throws BackendException
     */
    public void deleteFlow(FlowBean flowBean) throws BackendException {

        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, false);

        // Deleting a flow that does not exist does nothing.
        if (flow.getKey() == null)
            return;

        FlowContext currentFlowContext = FlowContext.get(flow.getFlowEventType().getFlowContext_id());
        boolean isConnectorSystemFlow = false;
        // System flows may be deleted only when they belong to the CONNECTORS application; an
        // unknown or null application never qualifies.
        if (flow.getIdeasApplication() != null && IdeasApplications.get(flow.getIdeasApplication()) != null) {
            boolean isConnectorsModule = IdeasApplications.get(flow.getIdeasApplication()).equals(IdeasApplications.CONNECTORS);
            isConnectorSystemFlow = currentFlowContext.equals(FlowContext.SYSTEM) && isConnectorsModule;
        }

        if (isConnectorSystemFlow || currentFlowContext.equals(FlowContext.ADVANCED) || currentFlowContext.equals(FlowContext.AUTH) || currentFlowContext.equals(FlowContext.WORKFLOW)
                || currentFlowContext.equals(FlowContext.ATTESTATION) || currentFlowContext.equals(FlowContext.HIERARCHY) || currentFlowContext.equals(FlowContext.ACCOUNT)
                || currentFlowContext.equals(FlowContext.PASSWORD)) {

        } else
            throw new BackendException(0);

        cntSQL.cmdHome.delete(flow);
    }

    /**
     * Add new Entity element (Group or Rule) into Flow component database.
     *
     * @param child2Add Entity to add
     * @param entityParent parent Entity
     * @param flowBean Flow bean
     * @param flowType Flow type
     * @return Entity inserted
     * @throws BackendException
     */
    public AbstractBean addEntity(AbstractBean child2Add, AbstractBean entityParent, FlowBean flowBean, FlowType flowType) throws BackendException {
        // Creates dummy Rule Engine Entity and set flow & flowType
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // Creates parent Rule Engine Entity
        com.jaldefen.ruleengine.backend.hbean.FlowEntity parent = new FlowEntity();
        parent.setFlow(flow);
        parent.setFlowType(flowType.getValue());

        // Allowed nesting: root holds anything; a group holds only rules; a split holds only split
        // constraints; a split constraint holds only groups; a rule holds nothing.
        if (entityParent == null) // Rule Engine Entity Parent is the ROOT
            parent.setFlowEntityType(FlowEntityType.ROOT.getValue());
        else {
            if (entityParent instanceof FlowRuleBean) // Impossbile if parent is a Rule
                throw new RuleEngineException(RuleEngineException.CAN_NOT_ADD_CHILD_TO_RULE);

            if (entityParent instanceof RuleGroupBean) { // If parent is a Group
                if (!(child2Add instanceof FlowRuleBean)) // Child is not a Rule
                    throw new RuleEngineException(RuleEngineException.ONLY_RULE_CAN_BE_ADD_TO_GROUP);

                RuleGroupBean rgBean = (RuleGroupBean) entityParent;
                // Rule Engine Entity Parent is the Group
                parent.setFlow(flow);
                parent.setFlowEntityType(FlowEntityType.GROUP.getValue());
                parent.setName(rgBean.getName());
                parent.setId(rgBean.getId());

            }

            if (entityParent instanceof SplitBean) { // If parent is a Split
                if (!(child2Add instanceof SplitconstrainBean)) // Child is not a Split constrain
                    throw new RuleEngineException(RuleEngineException.ONLY_SPLICONSTRAIN_CAN_BE_ADD_TO_SPLIT);

                SplitBean splitBean = (SplitBean) entityParent;
                // Rule Engine Entity Parent is the Split
                parent.setFlow(flow);
                parent.setFlowEntityType(FlowEntityType.SPLIT.getValue());
                parent.setName(splitBean.getName());
                parent.setId(splitBean.getId());
            }

            if (entityParent instanceof SplitconstrainBean) { // If parent is a Split constrain
                if (!(child2Add instanceof RuleGroupBean)) // Child is not a Group
                    throw new RuleEngineException(RuleEngineException.ONLY_GROUP_CAN_BE_ADD_TO_SPLITCONSTRAIN);

                SplitconstrainBean scBean = (SplitconstrainBean) entityParent;
                // Rule Engine Entity Parent is the Split constrain
                parent.setFlow(flow);
                parent.setFlowEntityType(FlowEntityType.SPLITCONSTRAIN.getValue());
                parent.setName(scBean.getName());
                parent.setId(scBean.getId());
            }
        }
        parent.setIdeasApplication(clientInfo.getClientApplication().getId());
        // The parent must exist; when it is the root it is found by flow, flow type and entity
        // type.
        parent = (FlowEntity) cntSQL.cmdHome.checkID(parent, true);

        // Find position
        long position = findPosition(parent);
        // Creates Rule Engine Entity to wrapped the Child2Add
        com.jaldefen.ruleengine.backend.hbean.FlowEntity entity2Add = new com.jaldefen.ruleengine.backend.hbean.FlowEntity();
        entity2Add.setFlow(flow);
        entity2Add.setFlowType(flowType.getValue());
        entity2Add.setParent(parent); // set Rule Engine Entity parent
        entity2Add.setRoot(parent.getRoot()); // set Rule Engine Entity root = parent root

        // Find Entity Type of child
        if (child2Add instanceof FlowRuleBean) { // if is a Rule
            FlowRule fRule = (FlowRule) converter.AB2HB(child2Add);
            fRule.setFlow(flow);
            fRule = (FlowRule) cntSQL.cmdHome.checkID(fRule, true);
            // Rule Engine Entity wrapped a Rule
            entity2Add.setFlowRule(fRule);
            // Rule Engine Entity Type = RULE
            entity2Add.setFlowEntityType(FlowEntityType.RULE.getValue());
        } else if (child2Add instanceof RuleGroupBean) { // if is a Group
            RuleGroupBean gRuleBean = (RuleGroupBean) child2Add;
            entity2Add.setName(gRuleBean.getName());
            entity2Add.setDescription(gRuleBean.getDescription());
            // Rule Engine Entity Type = GROUP
            entity2Add.setFlowEntityType(FlowEntityType.GROUP.getValue());
        } else if (child2Add instanceof SplitBean) { // if is a Split
            SplitBean sBean = (SplitBean) child2Add;
            entity2Add.setName(sBean.getName());
            entity2Add.setDescription(sBean.getDescription());
            // Rule Engine Entity Type = Split
            entity2Add.setFlowEntityType(FlowEntityType.SPLIT.getValue());
        } else if (child2Add instanceof SplitconstrainBean) {// if is a Split constrain
            SplitconstrainBean sBean = (SplitconstrainBean) child2Add;
            entity2Add.setName(sBean.getName());
            entity2Add.setDescription(sBean.getDescription());
            // Rule Engine Entity Type = SplitConstrai
            entity2Add.setFlowEntityType(FlowEntityType.SPLITCONSTRAIN.getValue());
        }
        /*
         * Controllare che in uno stesso splits non devono esserci due (o più ) constrains uguali
         * La gestione delle regole duplicate già gestita.
         */
        entity2Add.setIdeasApplication(clientInfo.getClientApplication().getId());
        // A page of size 2 is enough to tell whether a matching child already exists: element 0 is
        // the Paging, any further element is a duplicate, and then null is returned without
        // saving.
        List list = cntSQL.cmdHome.findByCriteria(entity2Add, new Paging(2));
        list.remove(0);
        if (list.size() > 0)
            return null;

        // The constraint text is set only after the duplicate check, so it does not take part in
        // the match.
        if (child2Add instanceof SplitconstrainBean) {
            SplitconstrainBean sBean = (SplitconstrainBean) child2Add;
            entity2Add.setSplitLob(convertStr2Clob(sBean.getConstrain()));
        }

        entity2Add.setPosition(position);
        entity2Add = (FlowEntity) cntSQL.cmdHome.saveORupdate(entity2Add);
        AbstractBean result = null;
        if (child2Add instanceof FlowRuleBean) {
            result = converter.HB2AB(entity2Add.getFlowRule());
        } else if (child2Add instanceof RuleGroupBean) {
            result = converter.HB2AB(entity2Add, new RuleGroupBean());
        } else if (child2Add instanceof SplitBean) {
            result = converter.HB2AB(entity2Add, new SplitBean());
        } else if (child2Add instanceof SplitconstrainBean) {
            result = converter.HB2AB(entity2Add, new SplitconstrainBean());
        }
        return result;
    }

    /**
     * Find the selected Entity. if Entity is null find ROOT.
     *
     * @param entityParent Selected Parent Entity
     * @param flowBean Flow selected
     * @param flowType is the Flow Type.
     * @param paging Paging.
     * @return Entitylist
     */
    public BeanList<AbstractBean> findEntity(AbstractBean entityParent, FlowBean flowBean, FlowType flowType, Paging paging) throws BackendException {
        // Creates dummy Rule Engine Entity and set flow & flowType
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // Creates parent Rule Engine Entity
        com.jaldefen.ruleengine.backend.hbean.FlowEntity parent = new FlowEntity();
        parent.setFlow(flow);
        parent.setFlowType(flowType.getValue());

        // Find entityParent

        boolean isFirstLvl = false;
        // isFirstLvl marks children of the root; they get no group or split reference, since the
        // root is neither.
        if (entityParent == null) { // Rule Engine Entity Parent is the ROOT
            parent.setFlowEntityType(FlowEntityType.ROOT.getValue());
            isFirstLvl = true;
        } else {
            // A rule has no children, so a rule parent gives null rather than an empty list.
            if (entityParent instanceof FlowRuleBean) // Impossbile if parent is a Rule
                return null;
            if (entityParent instanceof RuleGroupBean) { // If parent is a Group
                RuleGroupBean gRuleBean = (RuleGroupBean) entityParent;
                // Rule Engine Entity Parent is the Group
                parent.setId(gRuleBean.getId());
                parent.setName(gRuleBean.getName());
                parent.setDescription(gRuleBean.getDescription());
                parent.setFlowEntityType(FlowEntityType.GROUP.getValue());
            } else if (entityParent instanceof SplitBean) { // If parent is a Split
                SplitBean sBean = (SplitBean) entityParent;
                // Rule Engine Entity Parent is the Split
                parent.setId(sBean.getId());
                parent.setName(sBean.getName());
                parent.setDescription(sBean.getDescription());
                parent.setFlowEntityType(FlowEntityType.SPLIT.getValue());
            } else if (entityParent instanceof SplitconstrainBean) { // If parent is a Split constrain
                SplitconstrainBean scBean = (SplitconstrainBean) entityParent;
                // Rule Engine Entity Parent is the Split constarin
                parent.setId(scBean.getId());
                parent.setName(scBean.getName());
                parent.setDescription(scBean.getDescription());
                parent.setFlowEntityType(FlowEntityType.SPLITCONSTRAIN.getValue());
            }
        }
        parent = (FlowEntity) cntSQL.cmdHome.checkID(parent, true);

        // Set find section
        // Creates Rule Engine Entity to find child
        com.jaldefen.ruleengine.backend.hbean.FlowEntity entity2find = new FlowEntity();
        entity2find.setFlow(flow);
        entity2find.setFlowType(flowType.getValue());
        entity2find.setParent(parent);
        entity2find.addOrder("position", 0);

        List list = cntSQL.cmdHome.findByCriteria(entity2find, paging);
        BeanList<AbstractBean> result = new BeanList<AbstractBean>();
        // Element 0 is the Paging; it is taken off before the entities are converted.
        result.setPaging((Paging) list.get(0));
        list.remove(0);
        FlowEntityType current;
        for (Object o : list) {
            com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = (com.jaldefen.ruleengine.backend.hbean.FlowEntity) o;
            current = FlowEntityType.get(flowEntity.getFlowEntityType());
            switch (current) {
            case GROUP:
                RuleGroupBean rgBean = (RuleGroupBean) converter.HB2AB(flowEntity, new RuleGroupBean());
                rgBean.setFlow_id(flowEntity.getFlow().getId());
                rgBean.setFlow_name(flowEntity.getFlow().getName());
                if (!isFirstLvl) {
                    rgBean.setSplit_id(parent.getId());
                    rgBean.setSplit_name(parent.getName());
                }
                rgBean.setPosition(flowEntity.getPosition());
                rgBean.setFlowType(flowType.getValue());
                result.add(rgBean);
                break;
            case SPLIT:
                SplitBean splitBean = (SplitBean) converter.HB2AB(flowEntity, new SplitBean());
                splitBean.setRuleStr(converter.convertClob2Str(flowEntity.getSplitLob()));
                splitBean.setFlow_id(flowEntity.getFlow().getId());
                splitBean.setFlow_name(flowEntity.getFlow().getName());

                splitBean.setPosition(flowEntity.getPosition());
                splitBean.setFlowType(flowType);
                result.add(splitBean);
                break;
            case SPLITCONSTRAIN:
                SplitconstrainBean scBean = (SplitconstrainBean) converter.HB2AB(flowEntity, new SplitconstrainBean());
                scBean.setConstrain(converter.convertClob2Str(flowEntity.getSplitLob()));
                scBean.setFlow_id(flowEntity.getFlow().getId());
                scBean.setFlow_name(flowEntity.getFlow().getName());
                scBean.setSplit_id(parent.getId());
                scBean.setSplit_name(parent.getName());
                scBean.setPosition(flowEntity.getPosition());
                scBean.setFlowType(flowType);
                result.add(scBean);
                break;
            case RULE:
                FlowRule fRule = flowEntity.getFlowRule();
                FlowRuleBean fRuleBean = (FlowRuleBean) converter.HB2AB(fRule);
                fRuleBean.setFlow_id(fRule.getFlow().getId());
                fRuleBean.setFlow_name(fRule.getFlow().getName());
                if (!isFirstLvl) {
                    fRuleBean.setGroup_id(parent.getId());
                    fRuleBean.setGroup_name(parent.getName());
                }
                fRuleBean.setPosition(flowEntity.getPosition());
                fRuleBean.setFlowType(flowType.getValue());
                result.add(fRuleBean);
                break;
            }
        }

        return result;
    }

    /**
     * Return the Root node of a Flow
     *
     * @param flowType is the Flow to search
     * @param flowBean is the Flow to search
     * @param paging Paging.
     * @return is the root node founded
     * @throws BackendException
     */
    public BeanList<AbstractBean> findEntityRoot(FlowType flowType, FlowBean flowBean, Paging paging) throws BackendException {
        // Creates dummy Rule Engine Entity and set flow & flowType
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // Set find section
        // Creates Rule Engine Entity to find child
        com.jaldefen.ruleengine.backend.hbean.FlowEntity root2find = new FlowEntity();
        root2find.setFlow(flow);
        root2find.addOrder("flowType", 0);
        if (flowType != null) {
            root2find.setFlowType(flowType.getValue());
        }

        List list = cntSQL.cmdHome.findByCriteria(root2find, paging);

        BeanList<AbstractBean> result = new BeanList<AbstractBean>();
        result.setPaging((Paging) list.remove(0));

        for (Object o : list) {
            com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = (com.jaldefen.ruleengine.backend.hbean.FlowEntity) o;

            // Only entities without a parent are roots; the page may therefore hold fewer roots
            // than rows read.
            if (flowEntity.getParent() == null) {
                FlowEntityBean rootBean = new FlowEntityBean();
                rootBean.setId(flowEntity.getId());
                rootBean.setName(flowEntity.getName());
                rootBean.setRoot(flowEntity.getRoot());
                rootBean.setFlow_id(flowEntity.getFlow().getId());
                rootBean.setFlow_name(flowEntity.getFlow().getName());
                rootBean.setFlowType(flowEntity.getFlowType());
                rootBean.setFlowEntityType(flowEntity.getFlowEntityType());
                result.add(rootBean);
            }
        }

        return result;
    }

    /**
     * Return all Rules linked to flow and to flow type.
     *
     * @param flowBean is the Flow to search for
     * @param flowType is the FlowType to search for
     * @param paging Paging.
     * @return the linked rules
     * @throws BackendException
     */
    public BeanList<FlowRuleBean> findLinkedRules(FlowBean flowBean, FlowType flowType, Paging paging) throws BackendException {
        // Creates dummy Rule Engine Entity and set flow & flowType
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // Set find section
        // Creates Rule Engine Entity to find child
        com.jaldefen.ruleengine.backend.hbean.FlowEntity ruleEntity = new FlowEntity();
        ruleEntity.setFlow(flow);
        ruleEntity.setFlowEntityType(FlowEntityType.RULE.getValue());
        ruleEntity.addOrder("flowType", 0);
        if (flowType != null) {
            ruleEntity.setFlowType(flowType.getValue());
        }

        List list = cntSQL.cmdHome.findByCriteria(ruleEntity, paging);
        BeanList<FlowRuleBean> result = new BeanList<FlowRuleBean>();
        result.setPaging((Paging) list.remove(0));

        for (Object o : list) {
            com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = (com.jaldefen.ruleengine.backend.hbean.FlowEntity) o;
            FlowRule flowRule = flowEntity.getFlowRule();
            FlowRuleBean flowRuleBean = new FlowRuleBean();
            flowRuleBean.setId(flowRule.getId());
            flowRuleBean.setName(flowRule.getName());
            flowRuleBean.setDescription(flowRule.getDescription());

            String ruleSTR = converter.convertClob2Str(flowRule.getRuleLob());
            ruleSTR = parseRuleStr(ruleSTR);
            flowRuleBean.setRuleStr(ruleSTR);
            result.add(flowRuleBean);
        }

        return result;
    }

    /**
     * Modify the selected Group or Split.
     *
     * @param entity2Modify Entity to modify
     * @throws BackendException
     */
    public void updateEntity(AbstractBean entity2Modify) throws BackendException {

        Boolean isGroupOrSplit = false;

        com.jaldefen.ruleengine.backend.hbean.FlowEntity flowEntity = new FlowEntity();

        // Find Entity in db and set new values

        flowEntity.setId((Long) entity2Modify.getAttribute("ID"));
        // The entity is loaded by the ID attribute and must exist; only its name, description and
        // split text are changed.
        flowEntity = (FlowEntity) cntSQL.cmdHome.checkID(flowEntity, true);

        if (entity2Modify instanceof RuleGroupBean) { // if is a Group
            RuleGroupBean rgBean = (RuleGroupBean) entity2Modify;
            // Rule Engine Entity Type = GROUP
            flowEntity.setName(rgBean.getName());
            flowEntity.setDescription(rgBean.getDescription());
            isGroupOrSplit = true;
        }
        if (entity2Modify instanceof SplitBean) { // if is a Split
            SplitBean splitBean = (SplitBean) entity2Modify;
            // Rule Engine Entity Type = Split
            flowEntity.setName(splitBean.getName());
            flowEntity.setDescription(splitBean.getDescription());
            flowEntity.setSplitLob(convertStr2Clob(splitBean.getRuleStr()));
            isGroupOrSplit = true;
        }
        if (entity2Modify instanceof SplitconstrainBean) {// if is a Split constrain
            SplitconstrainBean scBean = (SplitconstrainBean) entity2Modify;
            // Rule Engine Entity Type = Split constrain

            flowEntity.setName(scBean.getName());
            flowEntity.setDescription(scBean.getDescription());
            flowEntity.setSplitLob(convertStr2Clob(scBean.getConstrain()));
            isGroupOrSplit = true;
        }

        // Rules and other bean types cannot be modified here.
        if (!isGroupOrSplit) {
            throw new RuleEngineException(RuleEngineException.CAN_NOT_MODIFY_RULE_HERE);
        }

        flowEntity.setIdeasApplication(clientInfo.getClientApplication().getId());

        cntSQL.cmdHome.saveORupdate(flowEntity);
    }

    /**
     * delete the selected Entity (Rule, Group, split, split constraint).
     *
     * @param entity2Remove Entity to remove
     * @param entityParent parent of Entity to remove
     * @param flowBean selected Flow
     * @param flowType selected FlowType
     * @throws BackendException
     */
    public void deleteEntity(AbstractBean entity2Remove, AbstractBean entityParent, FlowBean flowBean, FlowType flowType) throws BackendException {
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);

        // A null parent stands for the root; a rule parent yields null and the delete is skipped.
        FlowEntity parent = fillFlowEntity(entityParent, null, flow, flowType, true);
        if (parent == null)
            return;
        // The child is searched under that parent, so an entity under a different parent is not
        // found.
        FlowEntity flowEntity2Remove = fillFlowEntity(entity2Remove, parent, flow, flowType, false);
        if (flowEntity2Remove == null)
            return;
        cntSQL.cmdHome.delete(flowEntity2Remove);
    }

    /**
     * Move position of Entity (Rule, Group, split, split constraint) up or down.
     *
     * @param entity2Move Entity to move
     * @param entityParent parent of Entity to move
     * @param flowBean selected Flow
     * @param flowType selected FlowType
     * @param up is true if UP, otherwise DOWN
     * @throws BackendException
     */
    public void moveEntity(AbstractBean entity2Move, AbstractBean entityParent, FlowBean flowBean, FlowType flowType, boolean up) throws BackendException {
        // search for element
        Flow flow = (Flow) converter.AB2HB(flowBean);
        flow = (Flow) cntSQL.cmdHome.checkID(flow, true);
        // Creates Rule Engine Entity for search
        FlowEntity parent = fillFlowEntity(entityParent, null, flow, flowType, true);
        if (parent == null)
            return;
        FlowEntity flowEntity2Move = fillFlowEntity(entity2Move, parent, flow, flowType, false);
        if (flowEntity2Move == null)
            return;

        // Moving swaps positions with the nearest sibling in the given direction. The query is
        // expected to return the moved entity first, so a single result means it is already at the
        // edge and nothing changes.
        if (up) {
            FlowEntity flowEntityMinor = new FlowEntity();
            flowEntityMinor.setParent(parent);
            flowEntityMinor.addCriteria("position", flowEntity2Move.getPosition(), 2);
            flowEntityMinor.addOrder("position", 1);
            flowEntityMinor.setIdeasApplication(clientInfo.getClientApplication().getId());

            List result = cntSQL.cmdHome.findByCriteria(flowEntityMinor);
            if (result.size() == 1)
                return;
            else {
                // Element 1 is the nearest neighbour in the chosen direction; the two positions
                // are exchanged on the loaded entities without an explicit save here.
                flowEntityMinor = (FlowEntity) result.get(1);
                Long posTmp = flowEntityMinor.getPosition();
                flowEntityMinor.setPosition(flowEntity2Move.getPosition());
                flowEntity2Move.setPosition(posTmp);
            }
        } else {
            FlowEntity flowEntityMaior = new FlowEntity();
            flowEntityMaior.setParent(parent);
            flowEntityMaior.addCriteria("position", flowEntity2Move.getPosition(), 1);
            flowEntityMaior.addOrder("position", 0);
            flowEntityMaior.setIdeasApplication(clientInfo.getClientApplication().getId());

            List result = cntSQL.cmdHome.findByCriteria(flowEntityMaior);
            if (result.size() == 1)
                return;
            else {
                flowEntityMaior = (FlowEntity) result.get(1);

                Long posTmp = flowEntityMaior.getPosition();
                flowEntityMaior.setPosition(flowEntity2Move.getPosition());
                flowEntity2Move.setPosition(posTmp);
            }
        }

    }

    /**
     * Return FlowEntity for search of specified AbstractBean.
     *
     * @param entity AbstarctBean to fill in the returned entity
     * @param parent parent of AbstractBean
     * @param flow container od abstractBean
     * @param flowType FlowType o AbstractBean
     * @param isParent is true if AbstractBean is a parent, otherwise false
     * @return FlowEntity
     * @throws BackendException
     */
    private FlowEntity fillFlowEntity(AbstractBean entity, FlowEntity parent, Flow flow, FlowType flowType, boolean isParent) throws BackendException {
        FlowEntity flowEntity = new FlowEntity();
        flowEntity.setFlow(flow);
        flowEntity.setFlowType(flowType.getValue());
        // Only children are matched by parent; a parent is matched by flow, type and its own
        // fields.
        if (!isParent) {
            flowEntity.setParent(parent);
        }
        // A null bean means the root when a parent is wanted; a null child cannot be searched and
        // gives null.
        if (entity == null) {
            if (!isParent)
                return null;
            flowEntity.setFlowEntityType(FlowEntityType.ROOT.getValue());
        } else if (entity instanceof FlowRuleBean) {
            // A rule can never be a parent, so it gives null instead of a search.
            if (isParent)
                return null;
            FlowRule fRule = (FlowRule) converter.AB2HB(entity);
            flowEntity.setFlowRule(fRule); // Rule Engine Entity search for Rule
            flowEntity.setFlowEntityType(FlowEntityType.RULE.getValue()); // Rule Engine Entity search for RULE
        } else if (entity instanceof RuleGroupBean) { // if is a Group
            RuleGroupBean gRuleBean = (RuleGroupBean) entity;
            flowEntity.setId(gRuleBean.getId());
            flowEntity.setName(gRuleBean.getName());
            flowEntity.setDescription(gRuleBean.getDescription());
            flowEntity.setFlowEntityType(FlowEntityType.GROUP.getValue()); // Rule Engine Entity search for GROUP
        }

        else if (entity instanceof SplitBean) { // if is a Split
            SplitBean sBean = (SplitBean) entity;
            flowEntity.setId(sBean.getId());
            flowEntity.setName(sBean.getName());
            flowEntity.setDescription(sBean.getDescription());
            // Rule Engine Entity Type = Split
            flowEntity.setFlowEntityType(FlowEntityType.SPLIT.getValue());
        } else if (entity instanceof SplitconstrainBean) {// if is a Split constrain
            SplitconstrainBean scBean = (SplitconstrainBean) entity;
            flowEntity.setId(scBean.getId());
            flowEntity.setName(scBean.getName());
            flowEntity.setDescription(scBean.getDescription());
            // Rule Engine Entity Type = Split constrain
            flowEntity.setFlowEntityType(FlowEntityType.SPLITCONSTRAIN.getValue());
        }

        flowEntity.setIdeasApplication(clientInfo.getClientApplication().getId());
        // The true flag makes a missing entity raise an exception rather than return null.
        flowEntity = (FlowEntity) cntSQL.cmdHome.checkID(flowEntity, true);
        return flowEntity;
    }

    /**
     * give the max position in a parent.
     *
     * @param parent is the parent
     * @return max position
     * @throws BackendException
     */
    private long findPosition(FlowEntity parent) throws BackendException {
        // Creates Rule Engine child for search position
        com.jaldefen.ruleengine.backend.hbean.FlowEntity child = new FlowEntity();
        child.setParent(parent);
        child.setIdeasApplication(clientInfo.getClientApplication().getId());
        List<FlowEntity> list = cntSQL.cmdHome.findByCriteria(child);
        // Returns one past the highest child position, or 0 for a parent with no children.
        // Example: positions 0, 1 and 4 give 5.
        long maxPos = 0;
        for (FlowEntity flowEntity : list) {
            if (flowEntity.getPosition() >= maxPos) {
                maxPos = flowEntity.getPosition() + 1;
            }
        }
        return maxPos;
    }

    /**
     * Turns a stored rule body back into editable text: drops everything up to the end of the line
     * holding the first "rule" (the rule header), puts "when" and "then" on their own lines and
     * removes the closing "end".
     */
    private String parseRuleStr(String rule) {
        if (rule == null)
            return null;

        // Assumes the stored text contains "rule" followed by a newline; the header line itself,
        // with the rule name, is never returned to the caller.
        int i = rule.indexOf("rule");
        rule = rule.substring(i);
        i = rule.indexOf("\n");
        rule = rule.substring(i);

        // If "when" is not at the start, whatever came before it (for example rule attributes) is
        // kept, trimmed, on its own line above "when".
        if (!rule.startsWith("when")) {
            i = rule.indexOf("when");
            rule = rule.substring(0, i).trim() + "\n" + rule.substring(i);
        }

        // The search for "then" starts at the index of "when" found above, or at the header
        // newline position when the text already began with "when".
        i = rule.indexOf("then", i);
        if (i > 0) {
            rule = rule.substring(0, i).trim() + "\n" + rule.substring(i);
        }
        rule = rule.trim();
        // Cuts four characters so the "end" keyword and the one character before it go; with
        // "...\nend" this leaves the text before the newline, then trimmed again.
        if (rule.endsWith("end")) {
            rule = rule.substring(0, rule.length() - 4);
            rule = rule.trim();
        }
        return rule;
    }

}
