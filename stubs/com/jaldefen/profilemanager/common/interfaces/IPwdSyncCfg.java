/*
 * Stand-in for the maker's framework interface
 * com.jaldefen.profilemanager.common.interfaces.IPwdSyncCfg, which can't be had: the remote
 * business interface of the profile manager's password-policy bean ("profilemanager.PwdSyncCfgEJB").
 * RMI style (extends java.rmi.Remote, every method throws RemoteException), as the EJB 3 spec
 * allows for remote business interfaces.
 */
package com.jaldefen.profilemanager.common.interfaces;

import java.rmi.RemoteException;

import com.jaldefen.passwordservice.common.bean.PwdPolicyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;

@javax.ejb.Remote
public interface IPwdSyncCfg extends java.rmi.Remote {

    /**
     * The properties of the realm's password policies (probe a PwdPolicyPropertyBean) or password
     * configurations (probe a PasswordCfgCntBean) with the probe's name and value, as rows of the
     * probe's type. A null paging returns every row.
     */
    BeanList<AbstractBean> findPolicyProperties(AbstractBean probe, Paging paging, String token, String realm)
            throws RemoteException;

    /**
     * Sets each property of props on the policy (a null value stores no value); creates the policy
     * when the realm has none with that id. The callers pass null as extra.
     */
    void modifyProperties(BeanList<PropertyBean> props, PwdPolicyBean policy, Object extra,
            String token, String realm) throws RemoteException;
}
