/*
 * Stand-in for the maker's profile-manager bean "profilemanager.PwdCfgEJB", which can't be had:
 * keeps the realm's password configurations with their named properties (in PwdPropertyStore)
 * and modifies them.
 */
package com.jaldefen.profilemanager.backend.business;

import javax.ejb.Stateless;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.PwdCfgBean;
import com.jaldefen.profilemanager.common.interfaces.IPwdCfg;

@Stateless(name = "profilemanager.PwdCfgEJB")
public class PwdCfgEJB implements IPwdCfg {

    @Override
    public void modifyProperties(BeanList<PropertyBean> props, PwdCfgBean cfg, Object extra,
            String token, String realm) {
        PwdPropertyStore.CONFIGURATIONS.modify(realm, cfg.getId(), props);
    }
}
