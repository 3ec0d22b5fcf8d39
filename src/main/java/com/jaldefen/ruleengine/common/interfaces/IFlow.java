/*
 * Declares the contract its callers use to manage flows. Flows and their event types are created,
 * updated and searched through bean arguments. Rule, parameter and workspace calls take the owning
 * FlowBean alongside the bean they act on. Entities form a tree inside one flow type:
 * findEntityRoot lists the top level, findEntity lists the children of a parent, and add, delete
 * and move all work relative to that parent.
 */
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
 * import and export. Every method ends with the caller's token and realm and reports failures as
 * BackendException.
 */
public interface IFlow
{

	/**
	 * Fields in an interface are implicitly public, static and final, so every implementing class
	 * also exposes this constant.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n" +
											"5725-T18\n" +
											"(C)Copyright Northwind Ltd. 2014-2016.\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
											"\n";

    /**
     * Insert methods hand back a bean of the same type, whereas the update and delete methods
     * return nothing.
     */
    public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean bean, String token, String realm)
    throws BackendException;

    public void updateFlowEventType(FlowEventTypeBean bean, String token, String realm)
    throws BackendException;

    /**
     * Searches take a filter bean and a Paging and return one BeanList page of matches.
     */
    public BeanList<FlowEventTypeBean> findFlowEventType(FlowEventTypeBean filter, Paging paging, String token, String realm)
    throws BackendException;

    public FlowBean insertFlowBean(FlowBean bean, String token, String realm)
    throws BackendException;

    public void updateFlowBean(FlowBean bean, String token, String realm)
    throws BackendException;

    public void deleteFlowBean(FlowBean bean, String token, String realm)
    throws BackendException;

    public BeanList<FlowBean> findFlowBean(FlowBean filter, Paging paging, String token, String realm)
    throws BackendException;

    /**
     * This is overloaded with the FlowBean filter version, and the compile-time type of the
     * argument picks the method, so a null filter needs a cast to be unambiguous.
     */
    public BeanList<FlowBean> findFlowBean(FlowRuleBean filter, Paging paging, String token, String realm)
    throws BackendException;

	public void updateWorkspace(WorkspaceBean bean, FlowBean flowBean, String token, String realm)
    throws BackendException;

	public String verifyFlow(FlowBean bean, String token, String realm)
    throws BackendException;

	/**
	 * Rule operations take the owning flow as a second argument next to the rule bean.
	 */
	public FlowRuleBean addRule(FlowRuleBean bean, FlowBean flowbean, String token, String realm)
    throws BackendException;

	public void modifyRule(FlowRuleBean bean, FlowBean flowbean, String token, String realm)
    throws BackendException;

	public void deleteRule(FlowRuleBean bean, FlowBean flowbean, String token, String realm)
    throws BackendException;

	public BeanList<FlowRuleBean> findRule(FlowRuleBean filter, FlowBean flowBean, Paging paging, String token, String realm)
    throws BackendException;

    /**
     * Looks up the flow's rules of the given flow type (every type when null).
     */
    public BeanList<FlowRuleBean> findLinkedRules(FlowBean flowBean, Long typeFlow, Paging paging, String token, String realm)
    throws BackendException;

    /**
     * Results come as a HashMap keyed by String rather than as a BeanList.
     */
    public HashMap<String, DefaultParamsBean> findDefaultParameters(FlowBean bean, String token, String realm)
    throws BackendException;

    public void insertDefaultParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String token, String realm)
    throws BackendException;
    
    /**
     * Takes the same list-and-flow arguments as insertDefaultParameters.
     */
    public void insertGlobalParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String token, String realm)
    throws BackendException;

    public void deleteDefaultParameters(List<DefaultParamsBean> allParams, FlowBean flowBean, String token, String realm)
    throws BackendException;

    public void executeFlowBean(FlowBean bean, String token, String realm)
    throws BackendException;
    
    /**
     * Adds the bean under entityParent in the given flow type of the flow.
     */
    public void addEntity(AbstractBean bean, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, String token, String realm)
    throws BackendException;
   
    public BeanList<AbstractBean> findEntity(AbstractBean entityParent, FlowBean flowBean, Long typeFlow, Paging paging, String token, String realm)
    throws BackendException;

    public WorkspaceBean findWorkspace(FlowBean flowBean, String token, String realm)
    throws BackendException;

    public String verifyWorkspace(FlowBean flowBean, String token, String realm)
    throws BackendException;

    /**
     * Differs from the overload above only by the extra rule argument, so the two are told apart
     * by their number of arguments.
     */
    public String verifyWorkspace(FlowBean flowBean, FlowRuleBean ruleBean, String token, String realm)
    throws BackendException;

    public void deleteEntity(AbstractBean bean, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, String token, String realm)
    throws BackendException;
   
    /**
     * Unlike the other entity calls, this one needs neither the parent, the flow nor the flow
     * type.
     */
    public void updateEntity(AbstractBean bean, String token, String realm)
    throws BackendException;
   
    /**
     * Moves bean under entityParent one place up, or down when up is false.
     */
    public void moveEntity(AbstractBean bean, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, boolean up, String token, String realm)
    throws BackendException;
    
    /**
     * Takes typeFlow before flowBean, the reverse of the order used by findEntity and the other
     * entity methods.
     */
    public BeanList<AbstractBean> findEntityRoot(Long typeFlow, FlowBean flowBean, Paging paging, String token, String realm)
    throws BackendException;

    /**
     * Export returns raw bytes, while import reads the file at xmlPath.
     */
    public byte[] exportRuleClass(FlowEventTypeBean bean, String token, String realm)
    throws BackendException;

    /**
     * Needs both the flow and an event type, whereas exportRuleClass needs only the event type.
     */
    public byte[] exportRuleFlow(FlowBean flowBean, FlowEventTypeBean bean, String token, String realm)
    throws BackendException;

    /**
     * preserveOldData keeps and merges the rules that already exist; validateXML checks the file
     * against the XSD first.
     */
    public void importRuleFlow(String xmlPath, boolean preserveOldData, boolean validateXML, String token, String realm)
    throws BackendException;

    /**
     * Takes the same path and flags as importRuleFlow.
     */
    public void importRuleClass(String xmlPath, boolean preserveOldData, boolean validateXML, String token, String realm) 
    throws BackendException;

}
