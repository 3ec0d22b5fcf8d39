/*
 * Exposes rule-engine flow administration as a stateless EJB. It covers flow event types, flows
 * and their rules, workspaces, entities, default and global parameters, compile checks,
 * synchronous execution, and XML import and export. Almost every business method follows one
 * shape: build a new DAO with the logger for the inherited dbUser, open its connection as the read
 * token's last-modifying user, make one DAO call, close the connection and return the result. Any
 * exception goes to ExceptionChecker together with the DAO and is then replaced by
 * BackendException code 0. Deleting a flow also calls the profile manager's password configuration
 * beans, fetched through InterfaceFactory, to clear properties that name the deleted PASSWORD
 * flow.
 */
package com.jaldefen.ruleengine.backend.business;

import com.jaldefen.passwordservice.common.bean.PasswordCfgCntBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyPropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.PwdCfgBean;
import com.jaldefen.profilemanager.common.interfaces.IPwdCfg;
import com.jaldefen.profilemanager.common.interfaces.IPwdSyncCfg;
import com.jaldefen.ruleengine.backend.dao.DroolBuilderNewDAO;
import com.jaldefen.ruleengine.backend.dao.ImportExportRule;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.enumerations.FlowType;
import com.jaldefen.ruleengine.backend.event.AbstractSynchEvent;
import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.ruleengine.common.bean.FlowEventTypeBean;
import com.jaldefen.ruleengine.common.bean.FlowRuleBean;
import com.jaldefen.ruleengine.common.bean.WorkspaceBean;
import com.jaldefen.ruleengine.common.interfaces.local.FlowLocal;
import com.jaldefen.ruleengine.common.interfaces.remote.FlowRemote;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.interfaces.InterfaceFactory;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Class-level interceptors wrap every business method in the listed order, Interceptor before
 * AuthInterceptor. Write methods are tagged with RuleEngine/MODIFY_RE and read methods with "*".
 * Bean-managed transactions mean the container starts no transaction around these calls, so any
 * commit or rollback happens inside the DAOs' own connection handling.
 */
@Interceptors(value = { Interceptor.class, AuthInterceptor.class })
@Stateless(name = "ruleengine.FlowEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class FlowEJB extends FlowProcessAbstractEjb implements FlowLocal, FlowRemote {

    // Public static text constant; none of the flow logic below reads it.
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n5725-T18\n(C)Copyright Northwind Systems 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

    /**
     * Insert a new FlowEventType
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean flowEventTypeB, String token, String realm) throws BackendException {
        // The DAO is created before the try so that the catch block can hand this same instance,
        // in whatever connection state it reached, to ExceptionChecker.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Insert the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            // The parameter is reassigned to the bean the DAO returns, so callers should read the
            // inserted event type from the return value rather than from the object they passed
            // in.
            flowEventTypeB = dao.insertFlowEventType(flowEventTypeB);
            // closeConnection sits inside the try after the work, so it is reached only on
            // success. On failure the catch receives the DAO without this call having run.
            dao.closeConnection();

            return flowEventTypeB;
        } catch (Exception ex) {
            // ExceptionChecker gets the exception, the DAO and a logger. If it returns normally,
            // the next line throws BackendException code 0, which does not carry the original
            // exception to the caller.
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Update FlowEventType
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void updateFlowEventType(FlowEventTypeBean flowEventTypeB, String token, String realm) throws BackendException {
        // Same open, call and close shape as the insert, but nothing is returned. Success is
        // signalled only by the absence of an exception.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.updateFlowEventType(flowEventTypeB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Find FlowEventType BeanList
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<FlowEventTypeBean> findFlowEventType(FlowEventTypeBean flowEventTypeB, Paging paging, String token, String realm) throws BackendException {
        // Filter bean and paging go straight to the DAO. This lookup opens its connection with
        // true, like the writes, whereas findFlowBean, findLinkedRules, findDefaultParameters and
        // the exports pass false.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<FlowEventTypeBean> bl = dao.findFlowEventType(flowEventTypeB, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Insert a new Flow
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public FlowBean insertFlowBean(FlowBean flowB, String token, String realm) throws BackendException {
        // Creates the flow through insertFlow and returns the bean the DAO hands back.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Insert the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            flowB = dao.insertFlow(flowB);
            dao.closeConnection();

            return flowB;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Update Flow
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void updateFlowBean(FlowBean flowB, String token, String realm) throws BackendException {
        // Updates the flow record. The remote reference cleanup done on delete is not repeated
        // here, even if the name or context changes.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.updateFlow(flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Delete Flow
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void deleteFlowBean(FlowBean flowB, String token, String realm) throws BackendException {
        // Deletion happens in two stages: the flow row is deleted through the DAO and the
        // connection is closed, then deleteFlowReference cleans up profile manager properties
        // using the caller's token and realm.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Delete the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.deleteFlow(flowB);
            dao.closeConnection();
            // Runs after the database delete and after closeConnection. If the cleanup fails, the
            // catch below still runs, but ExceptionChecker receives a DAO whose connection is
            // already closed, and nothing in this method restores the deleted flow.
            deleteFlowReference(flowB, token, realm);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Unhooks the deleted flow's name from password policies and password process configurations.
    // For each match, the rule name is blanked and the rule check is switched to "0".
    private void deleteFlowReference(FlowBean flowB, String token, String realm) throws BackendException {
        // Only RemoteException is converted here, to code 0. Runtime failures, such as a
        // ClassCastException from the loops below, propagate unchanged into deleteFlowBean's
        // catch.
        try {
            // Reference cleanup runs only for PASSWORD flows (context id 9); every other flow
            // returns without a remote call. The context id must be non-null here because
            // longValue() is called on it directly.
            if (flowB.getFlowContext_id().longValue() == FlowContext.PASSWORD.getValue()) {
                //delete the reference of external interface
                com.jaldefen.profilemanager.common.interfaces.IPwdSyncCfg remotePwdSyncCfg = (IPwdSyncCfg) InterfaceFactory.getInterface("profilemanager.PwdSyncCfgEJB");
                // Both remote interfaces are looked up by name on every call and cast directly to
                // the expected interface types.
                com.jaldefen.profilemanager.common.interfaces.IPwdCfg remotePwdCfg = (IPwdCfg) InterfaceFactory.getInterface("profilemanager.PwdCfgEJB");
                // pbl is the single update applied to every matched record: PWD_RULE_NAME set to
                // null and PWD_RULE_CHECK set to "0". The same list instance is reused in both
                // loops. For example, two matching policies and one matching process give three
                // modifyProperties calls, each with these two entries.
                com.jaldefen.pm.entity.BeanList<com.jaldefen.profilemanager.common.bean.PropertyBean> pbl = new BeanList<PropertyBean>();
                PropertyBean updatePropBean = new PropertyBean();
                updatePropBean.setName("PWD_RULE_NAME");
                updatePropBean.setValue(null);
                pbl.add(updatePropBean);
                // A fresh PropertyBean is needed for the second entry. Reusing the first instance
                // would add the same object twice and leave both entries as PWD_RULE_CHECK.
                updatePropBean = new PropertyBean();
                updatePropBean.setName("PWD_RULE_CHECK");
                updatePropBean.setValue("0");
                pbl.add(updatePropBean);

                //delete Invalid data on profile policy
                PwdPolicyPropertyBean propBean = new PwdPolicyPropertyBean();
                // Filter on property name PWD_RULE_NAME with a value equal to the flow's NAME
                // attribute. Deleting a flow named "CheckLength" matches every policy property
                // PWD_RULE_NAME = "CheckLength".
                propBean.setName("PWD_RULE_NAME");
                propBean.setValue((String) flowB.getAttribute("NAME"));
                // No paging is requested, so every match comes back in one list.
                BeanList result = remotePwdSyncCfg.findPolicyProperties(propBean, (Paging) null, token, realm);
                // Elements of the raw list are cast to PwdPolicyPropertyBean. Each match triggers
                // an update of its owning policy, so a policy with several matching properties is
                // modified once per match.
                for (Object prop : result) {
                    PwdPolicyBean pwdPolicyBean = new PwdPolicyBean();
                    // The PwdPolicyBean carries only the id. It serves as the target that receives
                    // pbl on the remote side.
                    pwdPolicyBean.setId(((PwdPolicyPropertyBean) prop).getPwdPolicy_id());
                    remotePwdSyncCfg.modifyProperties(pbl, pwdPolicyBean, null, token, realm);
                }

                //delete Invalid data on profile process
                PasswordCfgCntBean cfgCntBean = new PasswordCfgCntBean();
                // Same name and value filter, built as a PasswordCfgCntBean. The search still goes
                // through remotePwdSyncCfg.findPolicyProperties, while the matching updates go
                // through remotePwdCfg.
                cfgCntBean.setName("PWD_RULE_NAME");
                cfgCntBean.setValue((String) flowB.getAttribute("NAME"));
                BeanList cfgCntResult = remotePwdSyncCfg.findPolicyProperties(cfgCntBean, (Paging) null, token, realm);
                for (Object prop : cfgCntResult) {
                    PwdCfgBean pwdCfgBean = new PwdCfgBean();
                    // Each element's PasswordCfg id becomes the update target; no other field is
                    // set on pwdCfgBean.
                    pwdCfgBean.setId(((PasswordCfgCntBean) prop).getPasswordCfg_id());
                    remotePwdCfg.modifyProperties(pbl, pwdCfgBean, null, token, realm);
                }
            }
        } catch (RemoteException ex) {
            // The RemoteException is not attached to the BackendException, so only code 0 reaches
            // deleteFlowBean's catch.
            throw new BackendException(0);
        }
    }

    /**
     * Find Flow BeanList
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<FlowBean> findFlowBean(FlowBean flowB, Paging paging, String token, String realm) throws BackendException {
        // Opens the connection with false, unlike the flow writes above, which pass true.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<FlowBean> bl = dao.findFlow(flowB, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Overload that finds flows from a FlowRuleBean instead of a flow filter. The DAO's findFlow
    // overload is chosen by the static type of flowRuleB.
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<FlowBean> findFlowBean(FlowRuleBean flowRuleB, Paging paging, String token, String realm) throws BackendException {
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<FlowBean> bl = dao.findFlow(flowRuleB, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Get workspace associated to the flow
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public WorkspaceBean findWorkspace(FlowBean flowBean, String token, String realm) throws BackendException {
        // Returns the workspace the DAO resolves for the given flow, exactly as the DAO returns
        // it.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            WorkspaceBean wsB = dao.getWorkspace(flowBean);
            dao.closeConnection();

            return wsB;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Update the workspace associate to the flow
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void updateWorkspace(WorkspaceBean wb, FlowBean fBean, String token, String realm) throws BackendException {
        // Both the workspace and its flow are passed, so the DAO receives the workspace content
        // together with the flow it belongs to.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.modifyWorkspace(wb, fBean);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Verify Flow
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public String verifyFlow(FlowBean flowBean, String token, String realm) throws BackendException {
        // Compiles the flow through DroolBuilderNewDAO while the connection is open and returns
        // compile's result string unchanged. verifyWorkspace with a single FlowBean makes the same
        // compile call.
        DroolBuilderNewDAO dao = new DroolBuilderNewDAO(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            String result = dao.compile(flowBean);
            dao.closeConnection();

            return result;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Add rule
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public FlowRuleBean addRule(FlowRuleBean flowRuleB, FlowBean flowB, String token, String realm) throws BackendException {
        // Adds the rule under flowB and returns the rule bean the DAO hands back, which callers
        // should use instead of their argument.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Insert the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            flowRuleB = dao.addRule(flowRuleB, flowB);
            dao.closeConnection();

            return flowRuleB;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Update rule
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void modifyRule(FlowRuleBean flowRuleB, FlowBean flowB, String token, String realm) throws BackendException {
        // Both the rule and its flow are forwarded, so the DAO updates the rule within that flow's
        // context.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.updateRule(flowRuleB, flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Delete rule
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void deleteRule(FlowRuleBean flowRuleB, FlowBean flowB, String token, String realm) throws BackendException {
        // Removes the rule from flowB through the DAO. Unlike deleteFlowBean, no remote cleanup
        // follows.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Delete the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.deleteRule(flowRuleB, flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Find rule BeanList
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<FlowRuleBean> findRule(FlowRuleBean flowRuleB, FlowBean flowB, Paging p, String token, String realm) throws BackendException {
        // The rule filter, its flow and paging p are all forwarded, so results are filtered by
        // both the rule bean and the flow.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<FlowRuleBean> bl = dao.findRule(flowRuleB, flowB, p);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Get the list of rules linked to the FlowBean
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<FlowRuleBean> findLinkedRules(FlowBean flowBean, Long typeFlow, Paging paging, String token, String realm) throws BackendException {
        // A null typeFlow leaves flowType null and the DAO is called with null. Otherwise
        // FlowType.get maps the numeric value. This runs before the DAO and the try, so a failure
        // here does not pass through ExceptionChecker.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Read with a false connection flag, like findFlowBean.
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<FlowRuleBean> bl = dao.findLinkedRules(flowBean, flowType, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Add entity
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void addEntity(AbstractBean child2Add, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, String token, String realm) throws BackendException {
        // Same typeFlow conversion as findLinkedRules. child2Add, its parent, the flow and the
        // converted type are forwarded together to the DAO.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Insert the record
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.addEntity(child2Add, entityParent, flowBean, flowType);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Find entity
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<AbstractBean> findEntity(AbstractBean entityParent, FlowBean flowBean, Long typeFlow, Paging paging, String token, String realm) throws BackendException {
        // Lists entities under entityParent for the flow and converted type, with paging.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<AbstractBean> bl = dao.findEntity(entityParent, flowBean, flowType, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Find entity root
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public BeanList<AbstractBean> findEntityRoot(Long typeFlow, FlowBean flowBean, Paging paging, String token, String realm) throws BackendException {
        // The type comes first here, both in the signature and in the DAO call, unlike the other
        // entity methods where it follows the flow.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<AbstractBean> bl = dao.findEntityRoot(flowType, flowBean, paging);
            dao.closeConnection();

            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Update entity
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void updateEntity(AbstractBean entity2Modify, String token, String realm) throws BackendException {
        // Only the entity itself is forwarded: no parent, flow or type, so the DAO works from the
        // bean's own data.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.updateEntity(entity2Modify);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Delete entity
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void deleteEntity(AbstractBean entity2Remove, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, String token, String realm) throws BackendException {
        // Same typeFlow conversion. The entity, its parent, the flow and the type are all
        // forwarded to the DAO delete.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Delete the element
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.deleteEntity(entity2Remove, entityParent, flowBean, flowType);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Move entity
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void moveEntity(AbstractBean entity2Move, AbstractBean entityParent, FlowBean flowBean, Long typeFlow, boolean up, String token, String realm)
            throws BackendException {
        // The up flag is forwarded unchanged, and the DAO decides how it reorders the entity among
        // its siblings under entityParent.
        FlowType flowType = null;
        if (typeFlow != null) {
            flowType = FlowType.get(typeFlow.longValue());
        }

        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            // Update the element
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.moveEntity(entity2Move, entityParent, flowBean, flowType, up);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Find Default Parameters
     */
    @Override
    @AuthorizedBy(auths = { "*" })
    public HashMap<String, DefaultParamsBean> findDefaultParameters(FlowBean flowBean, String token, String realm) throws BackendException {
        // Returns the String-keyed map of default parameters for the flow exactly as the DAO
        // builds it.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            HashMap<String, DefaultParamsBean> hmDefParam = dao.findDefaultParameters(flowBean);
            dao.closeConnection();

            return hmDefParam;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Insert Default Parameters
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void insertDefaultParameters(List<DefaultParamsBean> dpBList, FlowBean flowB, String token, String realm) throws BackendException {
        // Whole list inserted in one DAO call for flowB. An empty list is still passed through.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.insertDefaultParameters(dpBList, flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Insert Global Parameters
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void insertGlobalParameters(List<DefaultParamsBean> dpBList, FlowBean flowB, String token, String realm) throws BackendException {
        // Same shape as insertDefaultParameters, but routed to the DAO's global parameter insert.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.insertGlobalParameters(dpBList, flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Delete Default Parameters
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void deleteDefaultParameters(List<DefaultParamsBean> dpBList, FlowBean flowB, String token, String realm) throws BackendException {
        // Deletes the listed default parameters of flowB in one DAO call.
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            dao.deleteDefaultParameters(dpBList, flowB);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    /**
     * Execute a flow, synchronously
     */
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void executeFlowBean(FlowBean fp, String token, String workingRealm) throws BackendException {
        // instance of AbstractSynchEvent
        AbstractSynchEvent aSE = new AbstractSynchEvent(Long.valueOf(0), getLogger(this.dbUser));

        // instance of the dao, to be able to look up the flow
        RuleDAONew dao = new RuleDAONew(getLogger(this.dbUser));

        // The connection opened here must stay open through executeDrools, because that call
        // receives the DAO. closeConnection therefore comes after execution.
        try {
            // find the flow
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            // fp acts as a filter, and null paging requests every matching flow.
            BeanList<FlowBean> bl = dao.findFlow(fp, null);
            // Exactly one flow must match: none throws 721 and more than one throws 720. Both are
            // thrown inside the try, so they go through the same catch and ExceptionChecker as any
            // other failure. A filter matching two flows, for example, ends up in the catch with
            // code 720.
            if (bl.size() == 0) {
                throw new BackendException(721);
            } else if (bl.size() > 1) {
                throw new BackendException(720);
            }
            // fp is replaced by the stored flow, so the context, event type name and flow name
            // given to executeDrools come from the database record rather than the caller's
            // filter.
            fp = bl.get(0);

            // executeDrools
            aSE.executeDrools(FlowContext.get(fp.getFlowContext_id().longValue()).name(), fp.getFlowEventType_name(), fp.getName(), null, dao);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Identical compile call to verifyFlow. workingRealm is not forwarded.
    @Override
    @AuthorizedBy(auths = { "*" })
    public String verifyWorkspace(FlowBean flowBean, String token, String workingRealm) throws BackendException {
        DroolBuilderNewDAO dao = new DroolBuilderNewDAO(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            String result = dao.compile(flowBean);
            dao.closeConnection();

            return result;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Uses the two-argument compile overload, passing ruleBean alongside the flow.
    @Override
    @AuthorizedBy(auths = { "*" })
    public String verifyWorkspace(FlowBean flowBean, FlowRuleBean ruleBean, String token, String workingRealm) throws BackendException {
        DroolBuilderNewDAO dao = new DroolBuilderNewDAO(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            String result = dao.compile(flowBean, ruleBean);
            dao.closeConnection();

            return result;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Read connection (false). realm is forwarded to the DAO, and the byte array is returned as
    // the DAO produces it.
    @Override
    @AuthorizedBy(auths = { "*" })
    public byte[] exportRuleClass(FlowEventTypeBean flowEventTypeBean, String token, String realm) throws BackendException {
        ImportExportRule dao = new ImportExportRule(getLogger(this.dbUser));

        try {
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            byte[] result = dao.exportRuleClass(flowEventTypeBean, realm);
            dao.closeConnection();

            return result;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Exports a flow together with its event type. Like exportRuleClass, it uses a false
    // connection flag and forwards realm.
    @Override
    @AuthorizedBy(auths = { "*" })
    public byte[] exportRuleFlow(FlowBean flowBean, FlowEventTypeBean flowEventTypeBean, String token, String realm) throws BackendException {
        ImportExportRule dao = new ImportExportRule(getLogger(this.dbUser));

        try {
            dao.setConnection(false, this.dbUser, getReadToken().getLastModUser(), null, getApplication());
            byte[] result = dao.exportRuleFlow(flowBean, flowEventTypeBean, realm);
            dao.closeConnection();

            return result;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Only the two import methods pass generateCod_Operation() as the fourth connection argument;
    // every other method passes null. xmlPath, preserveOldData and validateXML go to the DAO
    // unchanged.
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void importRuleClass(String xmlPath, boolean preserveOldData, boolean validateXML, String token, String realm) throws BackendException {
        ImportExportRule dao = new ImportExportRule(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
            dao.importRuleClass(xmlPath, preserveOldData, validateXML);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }

    // Same connection setup as importRuleClass, routed to the DAO's flow import.
    @Override
    @AuthorizedBy(auths = { "RuleEngine/MODIFY_RE" })
    public void importRuleFlow(String xmlPath, boolean preserveOldData, boolean validateXML, String token, String realm) throws BackendException {
        ImportExportRule dao = new ImportExportRule(getLogger(this.dbUser));

        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
            dao.importRuleFlow(xmlPath, preserveOldData, validateXML);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, getLogger(this.dbUser));
            throw new BackendException(0);
        }
    }
}
