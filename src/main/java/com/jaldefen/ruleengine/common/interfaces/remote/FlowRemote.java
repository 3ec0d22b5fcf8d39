package com.jaldefen.ruleengine.common.interfaces.remote;

import com.jaldefen.ruleengine.common.interfaces.IFlow;

/**
 * Remote business interface of the FlowEJB.
 */
@javax.ejb.Remote
public interface FlowRemote extends IFlow {
}
