package com.jaldefen.ruleengine.common.interfaces.local;

import com.jaldefen.ruleengine.common.interfaces.IFlow;

/**
 * Local business interface of the FlowEJB.
 */
@javax.ejb.Local
public interface FlowLocal extends IFlow {
}
