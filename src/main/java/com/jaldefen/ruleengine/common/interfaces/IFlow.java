package com.jaldefen.ruleengine.common.interfaces;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.toolkit.common.BackendException;

import java.util.HashMap;
import java.util.List;

/**
 * Backend operations on flows, their event types, rules, parameters, workspace entities, and
 * import and export. Every method ends with a session id and reports failures as BackendException.
 */
public interface IFlow
{

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n" +
											"5725-T18\n" +
											"(C)Copyright Northwind Ltd. 2014-2016.\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
											"\n";

    public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean bean, String userId, String sessionId)
    throws BackendException;

    public void updateFlowEventType(FlowEventTypeBean bean, String userId, String sessionId)
    throws BackendException;

    public BeanList<FlowEventTypeBean> findFlowEventType(FlowEventTypeBean filter, Paging paging, String userId, String sessionId)
    throws BackendException;

    public FlowBean insertFlowBean(FlowBean bean, String userId, String sessionId)
    throws BackendException;

    /**
     * Update and delete take an action string where insert and find take a user id.
     */
    public void updateFlowBean(FlowBean bean, String action, String sessionId)
    throws BackendException;

    public void deleteFlowBean(FlowBean bean, String action, String sessionId)
    throws BackendException;

    public BeanList<FlowBean> findFlowBean(FlowBean filter, Paging paging, String userId, String sessionId)
    throws BackendException;

    /**
     * Overload that finds flows by a rule filter instead of a flow filter.
     */
    public BeanList<FlowBean> findFlowBean(FlowRuleBean filter, Paging paging, String userId, String sessionId)
    throws BackendException;

	public void updateWorkspace(WorkspaceBean bean, FlowBean flowBean, String action, String sessionId)
    throws BackendException;

	public String verifyFlow(FlowBean bean, String action, String sessionId)
    throws BackendException;

	public FlowRuleBean addRule(FlowRuleBean bean, FlowBean flowbean, String action, String sessionId)
    throws BackendException;

	public void modifyRule(FlowRuleBean bean, FlowBean flowbean, String action, String sessionId)
    throws BackendException;

	public void deleteRule(FlowRuleBean bean, FlowBean flowbean, String action, String sessionId)
    throws BackendException;

	public BeanList<FlowRuleBean> findRule(FlowRuleBean filter, FlowBean flowBean, Paging paging, String action, String sessionId)
    throws BackendException;

    /**
     * Looks up the flow's rules that are tied to the given rule template id.
     */
    public BeanList<FlowRuleBean> findLinkedRules(FlowBean flowBean, Long idRuleTemplate, Paging paging, String action, String sessionId)
    throws BackendException;

    /**
     * The result maps a string key to each default parameter of the flow.
     */
    public HashMap<String, DefaultParamsBean> findDefaultParameters(FlowBean bean, String action, String sessionId)
    throws BackendException;

    public void insertDefaultParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String string, String sessionId)
    throws BackendException;
    
    public void insertGlobalParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String string, String sessionId)
    throws BackendException;

    public void deleteDefaultParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String string, String sessionId)
    throws BackendException;

    public void executeFlowBean(FlowBean bean, String action, String sessionId)
    throws BackendException;
    
    /**
     * Adds the bean under parentBean inside the given rule of the flow.
     */
    public void addEntity(AbstractBean bean, AbstractBean parentBean, FlowBean flowBean, Long ruleId, String action, String sessionId)
    throws BackendException;
   
    public BeanList<AbstractBean> findEntity(AbstractBean bean, FlowBean flowBean, Long ruleId, Paging paging, String action, String sessionId)
    throws BackendException;

    public WorkspaceBean findWorkspace(FlowBean flowBean, String action, String sessionId)
    throws BackendException;

    public String verifyWorkspace(FlowBean flowBean, String action, String sessionId)
    throws BackendException;

    /**
     * Overload that limits the check to a single rule of the flow.
     */
    public String verifyWorkspace(FlowBean flowBean, FlowRuleBean ruleBean, String action, String sessionId)
    throws BackendException;

    public void deleteEntity(AbstractBean bean, AbstractBean flowAbstractBean, FlowBean flowBean, Long ruleId, String action, String sessionId)
    throws BackendException;
   
    public void updateEntity(AbstractBean bean, String action, String sessionId)
    throws BackendException;
   
    /**
     * Places bean relative to pivotBean; isBranch selects between the two kinds of placement.
     */
    public void moveEntity(AbstractBean bean, AbstractBean pivotBean, FlowBean flowChart, Long ruleId, boolean isBranch, String action, String sessionId)
    throws BackendException;
    
    public BeanList<AbstractBean> findEntityRoot(Long ruleId, FlowBean flowChart, Paging paging, String action, String sessionId)
    throws BackendException;

    /**
     * Export returns raw bytes, while import takes the data back as a String.
     */
    public byte[] exportRuleClass(FlowEventTypeBean bean, String action, String sessionId)
    throws BackendException;

    public byte[] exportRuleFlow(FlowBean flowBean, FlowEventTypeBean bean, String action, String sessionId)
    throws BackendException;

    /**
     * isNewEventType and overwrite decide how the imported data meets an event type and rules that
     * already exist.
     */
    public void importRuleFlow(String data, boolean isNewEventType, boolean overwrite, String action, String sessionId)
    throws BackendException;

    public void importRuleClass(String data, boolean isNewEventType, boolean overwrite, String action, String sessionId) 
    throws BackendException;

}
