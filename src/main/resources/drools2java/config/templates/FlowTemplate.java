package rules;

/*
 * Debug class written by Drools2Java for one flow: runs the rules linked to the flow, in order,
 * each through the static run method of its generated rule class.
 */
public class FlowTemplate implements com.jaldefen.ruleengine.backend.utility.ITestFlow {

    /**
     * The same inputBeans set is handed to each rule's run in turn.
     */
    public void run(java.util.Set<Object> inputBeans) throws Exception {
        // <RULES-SEQUENCE>
    }

}
