/*
 * Stand-in for the maker's framework interface com.jaldefen.profilemanager.common.interfaces.IPwdCfg,
 * which can't be had: the remote business interface of the profile manager's password-configuration
 * bean ("profilemanager.PwdCfgEJB"). RMI style (extends java.rmi.Remote, every method throws
 * RemoteException), as the EJB 3 spec allows for remote business interfaces.
 */
package com.jaldefen.profilemanager.common.interfaces;

import java.rmi.RemoteException;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.PwdCfgBean;

@javax.ejb.Remote
public interface IPwdCfg extends java.rmi.Remote {

    /**
     * Sets each property of props on the password configuration (a null value stores no value);
     * creates the configuration when the realm has none with that id. The callers pass null as
     * extra.
     */
    void modifyProperties(BeanList<PropertyBean> props, PwdCfgBean cfg, Object extra,
            String token, String realm) throws RemoteException;
}
