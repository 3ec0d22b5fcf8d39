/*
 * Stand-in for the maker's framework class com.jaldefen.profilemanager.common.bean.PropertyBean,
 * which can't be had: one named property (NAME, VALUE) to set on a password policy or a password
 * configuration through IPwdSyncCfg / IPwdCfg.modifyProperties.
 */
package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class PropertyBean extends AbstractBean {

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
}
