/*
 * Stand-in for the maker's framework class com.jaldefen.pm.entity.Bean, which can't be had: the
 * base of the Hibernate entities. Its key is the entity's "id" property. A bean also carries the
 * extra conditions and the ordering that CmdHome.findByCriteria adds to its query by example;
 * they are not persisted.
 */
package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One extra condition: field, value and operator code (1 >=, 2 <=, 4 =, 9 <>). */
    public static class Criterion implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String field;
        public final Object value;
        public final int operator;

        Criterion(String field, Object value, int operator) {
            this.field = field;
            this.value = value;
            this.operator = operator;
        }
    }

    /** One ordering: field and direction (0 ascending, 1 descending). */
    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String field;
        public final int direction;

        Order(String field, int direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    private transient List<Criterion> criteria = new ArrayList<Criterion>();
    private transient List<Order> orders = new ArrayList<Order>();

    public abstract Long getId();

    public Serializable getKey() {
        return getId();
    }

    public void addCriteria(String field, Object value, int operator) {
        getCriteria().add(new Criterion(field, value, operator));
    }

    public void addOrder(String field, int direction) {
        getOrders().add(new Order(field, direction));
    }

    public List<Criterion> getCriteria() {
        if (criteria == null)
            criteria = new ArrayList<Criterion>();
        return criteria;
    }

    public List<Order> getOrders() {
        if (orders == null)
            orders = new ArrayList<Order>();
        return orders;
    }
}
