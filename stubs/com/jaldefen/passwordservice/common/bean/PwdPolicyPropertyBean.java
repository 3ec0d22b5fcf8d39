/*
 * Stand-in for the maker's framework class
 * com.jaldefen.passwordservice.common.bean.PwdPolicyPropertyBean, which can't be had: one named
 * property (NAME, VALUE) of the password policy PWDPOLICY_ID. Also the probe of
 * IPwdSyncCfg.findPolicyProperties when policies are searched.
 */
package com.jaldefen.passwordservice.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class PwdPolicyPropertyBean extends AbstractBean {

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

    public Long getPwdPolicy_id() {
        return (Long) getAttribute("PWDPOLICY_ID");
    }

    public void setPwdPolicy_id(Long pwdPolicyId) {
        setAttribute("PWDPOLICY_ID", pwdPolicyId);
    }
}
