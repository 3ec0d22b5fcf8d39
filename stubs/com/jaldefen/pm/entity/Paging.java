/*
 * Stand-in for the maker's framework class com.jaldefen.pm.entity.Paging, which can't be had: one
 * page of a query (page size and 1-based page number) and, once the query ran, the total number of
 * rows that matched.
 */
package com.jaldefen.pm.entity;

import java.io.Serializable;

public class Paging implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageSize;
    private int page = 1;
    private long totalRows;

    public Paging(int pageSize) {
        this.pageSize = pageSize;
    }

    public Paging(int pageSize, int page) {
        this.pageSize = pageSize;
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    public long getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(long totalRows) {
        this.totalRows = totalRows;
    }
}
