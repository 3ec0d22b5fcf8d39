/*
 * Stand-in for the maker's framework class com.jaldefen.pm.entity.BeanList, which can't be had: a
 * list of beans with the Paging that describes the page it holds.
 */
package com.jaldefen.pm.entity;

import java.util.ArrayList;

public class BeanList<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    private Paging paging;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
