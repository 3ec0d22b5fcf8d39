/*
 * Stand-in for the maker's framework class com.jaldefen.profilemanager.common.bean.PwdCfgBean,
 * which can't be had: a password configuration of the profile manager, named by its ID.
 */
package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class PwdCfgBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    public Long getId() {
        return (Long) getAttribute("ID");
    }

    public void setId(Long id) {
        setAttribute("ID", id);
    }
}
