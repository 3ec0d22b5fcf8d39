/*
 * Runs a flow over a set of input bean objects.
 */
package com.jaldefen.ruleengine.backend.utility;

import java.util.Set;

public interface ITestFlow {
    public void run(Set<Object> inputBeans) throws Exception;
}
