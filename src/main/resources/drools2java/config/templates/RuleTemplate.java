package rules;

// <IMPORTS>

/*
 * Debug class written by Drools2Java for one rule of a flow. It is written only when missing, so
 * changes made by hand are kept. The generated TestFlow of the flow calls run for each rule in order.
 *
 * Rule:
<NAME>
 *
 * Description:
<DESCRIPTION>
 */
public class RuleTemplate {

    /**
     * Binds the globals and the input beans of the rule's condition, then runs its consequence.
     */
    public static void run(java.util.Set<Object> inputBeans) throws Exception {
        // <GET BEANS>
        // <RULE BODY>
    }

    /**
     * Returns the first bean of inputBeans that is an instance of type, or null when none is.
     */
    public static Object getObjectByType(java.util.Set<Object> inputBeans, Class<?> type) {
        if (inputBeans == null)
            return null;
        // When several beans match, the set's iteration order picks one; for a HashSet that order
        // is not fixed.
        for (Object bean : inputBeans) {
            // type must not be null once inputBeans holds an element.
            if (type.isInstance(bean))
                return bean;
        }
        return null;
    }

}
