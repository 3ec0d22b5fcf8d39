/*
 * Stand-in for the maker's framework class com.jaldefen.passwordservice.common.bean.PwdPolicyBean,
 * which can't be had: a password policy of the password service, named by its ID.
 */
package com.jaldefen.passwordservice.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class PwdPolicyBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    public Long getId() {
        return (Long) getAttribute("ID");
    }

    public void setId(Long id) {
        setAttribute("ID", id);
    }
}
