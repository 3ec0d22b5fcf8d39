/*
 * Stand-in for the maker's converter com.jaldefen.pm.web.bean.ABConverter, which can't be had: copies
 * a Hibernate entity (Bean) to its client bean (AbstractBean) and back. Each entity field maps to the
 * attribute named by getABFieldNamebyHib (the field in upper case); a many-to-one field x maps to
 * X_ID and X_NAME; Clob fields and attributes with no entity field are passed over. Subclasses name
 * the class pairs and add their own conversions.
 */
package com.jaldefen.pm.web.bean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.List;

public class ABConverter {

    public Bean AB2HB(AbstractBean ab) {
        if (ab == null)
            return null;
        Bean hb = (Bean) newInstance(getHBClassNameFromAB(ab.getClass().getName()));
        for (Field field : fields(hb.getClass())) {
            String name = getABFieldNamebyHib(field.getName(), hb.getClass().getName());
            if (Bean.class.isAssignableFrom(field.getType())) {
                Object id = ab.getAttribute(name + "_ID");
                Object refName = ab.getAttribute(name + "_NAME");
                if (id != null || refName != null) {
                    Bean ref = (Bean) newInstance(field.getType().getName());
                    set(ref, "id", id);
                    set(ref, "name", refName);
                    set(hb, field.getName(), ref);
                }
            } else if (!Clob.class.isAssignableFrom(field.getType())) {
                set(hb, field.getName(), ab.getAttribute(name));
            }
        }
        return customConvertAB2HB(ab, hb);
    }

    public AbstractBean HB2AB(Bean hb) {
        if (hb == null)
            return null;
        return HB2AB(hb, (AbstractBean) newInstance(getABClassNameFromHB(hb.getClass().getName())));
    }

    public AbstractBean HB2AB(Bean hb, AbstractBean ab) {
        for (Field field : fields(hb.getClass())) {
            String name = getABFieldNamebyHib(field.getName(), hb.getClass().getName());
            Object value = get(hb, field);
            if (value instanceof Bean) {
                ab.setAttribute(name + "_ID", ((Bean) value).getKey());
                Field refName = field(value.getClass(), "name");
                if (refName != null)
                    ab.setAttribute(name + "_NAME", get(value, refName));
            } else if (value != null && !(value instanceof Clob)) {
                ab.setAttribute(name, value);
            }
        }
        return customConvertHB2AB(hb, ab);
    }

    /** Converts a query result; a Paging in it becomes the list's paging. */
    @SuppressWarnings("unchecked")
    public <T extends AbstractBean> BeanList<T> list2BeanList(List<?> list) {
        BeanList<T> result = new BeanList<T>();
        for (Object o : list) {
            if (o instanceof Paging)
                result.setPaging((Paging) o);
            else
                result.add((T) HB2AB((Bean) o));
        }
        return result;
    }

    public String convertClob2Str(Clob clob) {
        if (clob == null)
            return null;
        try {
            return clob.getSubString(1, (int) clob.length());
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Clob could not be read", e);
        }
    }

    protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
        return hFieldName.toUpperCase();
    }

    protected String getABClassNameFromHB(String hbClassName) {
        return null;
    }

    protected String getHBClassNameFromAB(String abClassName) {
        return null;
    }

    protected Bean customConvertAB2HB(AbstractBean ab, Bean hB) {
        return hB;
    }

    protected AbstractBean customConvertHB2AB(Bean hB, AbstractBean ab) {
        return ab;
    }

    private static Object newInstance(String className) {
        if (className == null)
            throw new IllegalArgumentException("No class mapped");
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + className + " can't be made", e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Bean.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()))
                    fields.add(f);
            }
        }
        return fields;
    }

    private static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name))
                return f;
        }
        return null;
    }

    private static Object get(Object target, Field field) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field, turning a number into the field's number type; a missing field is passed over. */
    private static void set(Object target, String fieldName, Object value) {
        Field field = field(target.getClass(), fieldName);
        if (field == null || value == null)
            return;
        if (value instanceof Number && field.getType() == Long.class)
            value = ((Number) value).longValue();
        else if (value instanceof Number && field.getType() == Integer.class)
            value = ((Number) value).intValue();
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
