/*
 * Stand-in for the maker's command home of a DAO connection, which can't be had: persistence of the
 * Hibernate entities (Bean) through the connection's session.
 *
 * findByCriteria is query by example: every non-null property of the bean is a condition; an
 * associated entity is matched by its key when that is set, else by its own non-null properties.
 * Conditions added with Bean.addCriteria use the operator codes 1 (>=), 2 (<=), 4 (=) and 9 (<>,
 * where a null value also differs); Bean.addOrder orders by a field, 0 ascending, 1 descending.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.sql.Clob;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

public class CmdHome {

    private final Session session;

    CmdHome(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** The rows that match the bean. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findByCriteria(Bean bean) {
        return criteria(bean, true).list();
    }

    /**
     * The rows of the page that match the bean, with a Paging as element 0 holding the total; a null
     * paging asks for every row and gets a Paging of the whole result.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> List<T> findByCriteria(Bean bean, Paging paging) {
        long total = (Long) criteria(bean, false).setProjection(Projections.rowCount()).uniqueResult();
        Criteria criteria = criteria(bean, true);
        if (paging == null) {
            paging = new Paging((int) total);
        } else {
            criteria.setFirstResult((paging.getPage() - 1) * paging.getPageSize());
            criteria.setMaxResults(paging.getPageSize());
        }
        paging.setTotalRows(total);
        List result = new ArrayList();
        result.add(paging);
        result.addAll(criteria.list());
        return result;
    }

    /**
     * The stored row that matches the bean, by key when the key is set. When none matches it throws
     * if atLeastOne, else it gives the bean back unchanged.
     */
    public Object checkID(Bean bean, boolean atLeastOne) throws BackendException {
        Object found = null;
        if (bean != null) {
            if (bean.getKey() != null) {
                found = session.get(bean.getClass(), bean.getKey());
            } else {
                List<Object> list = findByCriteria(bean);
                found = list.isEmpty() ? null : list.get(0);
            }
        }
        if (found != null)
            return found;
        if (atLeastOne)
            throw new DBMSException(701, "Not found: " + bean);
        return bean;
    }

    /** Inserts a bean without key, or merges one with a key; gives back the persistent instance. */
    public Bean saveORupdate(Bean bean) {
        if (bean.getKey() == null) {
            session.save(bean);
            return bean;
        }
        return (Bean) session.merge(bean);
    }

    /** Deletes the bean's row at once; the database removes the rows that depend on it. */
    public void delete(Bean bean) {
        session.flush();
        session.evict(bean);
        session.createQuery("delete from " + bean.getClass().getName() + " where id = :id")
                .setParameter("id", bean.getKey()).executeUpdate();
    }

    /** Deletes every row that matches the bean. */
    public void deleteByCriteria(Bean bean) {
        for (Object row : findByCriteria(bean))
            delete((Bean) row);
    }

    private Criteria criteria(Bean bean, boolean ordered) {
        Criteria criteria = session.createCriteria(bean.getClass());
        addExample(criteria, bean, "", new int[1]);
        for (Bean.Criterion c : bean.getCriteria())
            criteria.add(restriction(c));
        if (ordered) {
            for (Bean.Order o : bean.getOrders())
                criteria.addOrder(o.direction == 1 ? Order.desc(o.field) : Order.asc(o.field));
        }
        return criteria;
    }

    private void addExample(Criteria criteria, Object entity, String path, int[] aliases) {
        ClassMetadata meta = session.getSessionFactory().getClassMetadata(entity.getClass());
        Object key = meta.getIdentifier(entity, (SharedSessionContractImplementor) session);
        if (key != null) {
            criteria.add(Restrictions.eq(path + meta.getIdentifierPropertyName(), key));
            if (!path.isEmpty())
                return;
        }
        for (String property : meta.getPropertyNames()) {
            Object value = meta.getPropertyValue(entity, property);
            Type type = meta.getPropertyType(property);
            if (value == null || value instanceof Clob || type.isCollectionType())
                continue;
            if (type.isEntityType()) {
                Object associatedKey = ((Bean) value).getKey();
                if (associatedKey != null) {
                    criteria.add(Restrictions.eq(path + property + ".id", associatedKey));
                } else {
                    String alias = "a" + (aliases[0]++);
                    criteria.createAlias(path + property, alias);
                    addExample(criteria, value, alias + ".", aliases);
                }
            } else {
                criteria.add(Restrictions.eq(path + property, value));
            }
        }
    }

    private Criterion restriction(Bean.Criterion c) {
        switch (c.operator) {
        case 1:
            return Restrictions.ge(c.field, c.value);
        case 2:
            return Restrictions.le(c.field, c.value);
        case 4:
            return Restrictions.eq(c.field, c.value);
        case 9:
            return Restrictions.or(Restrictions.ne(c.field, c.value), Restrictions.isNull(c.field));
        default:
            throw new IllegalArgumentException("Unknown operator " + c.operator);
        }
    }
}
