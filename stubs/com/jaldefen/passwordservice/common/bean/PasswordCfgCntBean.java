/*
 * Stand-in for the maker's framework class
 * com.jaldefen.passwordservice.common.bean.PasswordCfgCntBean, which can't be had: one named
 * property (NAME, VALUE) of the password configuration PASSWORDCFG_ID. Also the probe of
 * IPwdSyncCfg.findPolicyProperties when password configurations are searched.
 */
package com.jaldefen.passwordservice.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class PasswordCfgCntBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    public String getName() {
        return (String) getAttribute("NAME");
    }

    public void setName(String name) {
        setAttribute("NAME", name);
    }

    public String getValue() {
        return (String) getAttribute("VALUE");
    }

    public void setValue(String value) {
        setAttribute("VALUE", value);
    }

    public Long getPasswordCfg_id() {
        return (Long) getAttribute("PASSWORDCFG_ID");
    }

    public void setPasswordCfg_id(Long passwordCfgId) {
        setAttribute("PASSWORDCFG_ID", passwordCfgId);
    }
}
