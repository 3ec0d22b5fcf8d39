/*
 * Stand-in for the maker's profile-manager bean "profilemanager.PwdSyncCfgEJB", which can't be had:
 * keeps the realm's password policies with their named properties (in PwdPropertyStore), modifies
 * them, and finds the properties of policies or of password configurations.
 */
package com.jaldefen.profilemanager.backend.business;

import java.util.List;

import javax.ejb.Stateless;

import com.jaldefen.passwordservice.common.bean.PasswordCfgCntBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyBean;
import com.jaldefen.passwordservice.common.bean.PwdPolicyPropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.interfaces.IPwdSyncCfg;

@Stateless(name = "profilemanager.PwdSyncCfgEJB")
public class PwdSyncCfgEJB implements IPwdSyncCfg {

    @Override
    public BeanList<AbstractBean> findPolicyProperties(AbstractBean probe, Paging paging, String token, String realm) {
        List<Long> ids;
        if (probe instanceof PwdPolicyPropertyBean) {
            PwdPolicyPropertyBean p = (PwdPolicyPropertyBean) probe;
            ids = PwdPropertyStore.POLICIES.findHolders(realm, p.getName(), p.getValue());
        } else if (probe instanceof PasswordCfgCntBean) {
            PasswordCfgCntBean p = (PasswordCfgCntBean) probe;
            ids = PwdPropertyStore.CONFIGURATIONS.findHolders(realm, p.getName(), p.getValue());
        } else {
            throw new IllegalArgumentException("probe must be a PwdPolicyPropertyBean or a PasswordCfgCntBean: " + probe);
        }

        int from = 0;
        int to = ids.size();
        if (paging != null) {
            paging.setTotalRows(ids.size());
            if (paging.getPageSize() > 0) {
                from = Math.min(ids.size(), (Math.max(paging.getPage(), 1) - 1) * paging.getPageSize());
                to = Math.min(ids.size(), from + paging.getPageSize());
            }
        }

        BeanList<AbstractBean> result = new BeanList<>();
        for (Long id : ids.subList(from, to)) {
            if (probe instanceof PwdPolicyPropertyBean) {
                PwdPolicyPropertyBean row = new PwdPolicyPropertyBean();
                row.setName(((PwdPolicyPropertyBean) probe).getName());
                row.setValue(((PwdPolicyPropertyBean) probe).getValue());
                row.setPwdPolicy_id(id);
                result.add(row);
            } else {
                PasswordCfgCntBean row = new PasswordCfgCntBean();
                row.setName(((PasswordCfgCntBean) probe).getName());
                row.setValue(((PasswordCfgCntBean) probe).getValue());
                row.setPasswordCfg_id(id);
                result.add(row);
            }
        }
        result.setPaging(paging);
        return result;
    }

    @Override
    public void modifyProperties(BeanList<PropertyBean> props, PwdPolicyBean policy, Object extra,
            String token, String realm) {
        PwdPropertyStore.POLICIES.modify(realm, policy.getId(), props);
    }
}
