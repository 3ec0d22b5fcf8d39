/*
 * Logs at info level each fact that is inserted into, updated in or deleted from a Drools session,
 * giving its class name and toString. It works like SynchRuleRuntimeEventListener and differs only
 * in the wording of the deletion message. The logger is stored as given, so it must be non-null.
 */
package com.jaldefen.ruleengine.backend.event;

import com.jaldefen.logger.ILogger;

import org.kie.api.event.rule.ObjectDeletedEvent;
import org.kie.api.event.rule.ObjectInsertedEvent;
import org.kie.api.event.rule.ObjectUpdatedEvent;
import org.kie.api.event.rule.RuleRuntimeEventListener;

public class SynchWorkingMemoryEventListener implements RuleRuntimeEventListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Ltd. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"
            + "\n";

    // Variables
    private ILogger log = null;

    // Methods
    public SynchWorkingMemoryEventListener(ILogger log) {
        this.log = log;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.kie.api.event.rule.RuleRuntimeEventListener#objectDeleted(org.kie.api.event.rule.ObjectDeletedEvent)
     */
    public void objectDeleted(ObjectDeletedEvent event) {
        // Reads the old object's class without a null check, so each deletion must carry the
        // removed fact; getName renders a nested class as Outer$Inner.
        log.info("Deleted oggetto: " + event.getOldObject().getClass().getName() + ": " + event.getOldObject());
    }

    /*
     * (non-Javadoc)
     *
     * @see org.kie.api.event.rule.RuleRuntimeEventListener#objectInserted(org.kie.api.event.rule.ObjectInsertedEvent)
     */
    public void objectInserted(ObjectInsertedEvent event) {
        Object obj = event.getObject();
        // Only insertions are null-checked, and a null fact produces a log line instead of an
        // exception.
        if (obj != null) {
            log.info("Inserito oggetto " + obj.getClass().getCanonicalName() + ": " + event.getObject());
        } else {
            log.info("Inserito oggetto null");
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see org.kie.api.event.rule.RuleRuntimeEventListener#objectUpdated(org.kie.api.event.rule.ObjectUpdatedEvent)
     */
    public void objectUpdated(ObjectUpdatedEvent event) {
        // The updated fact must be non-null, because its class is read directly, and the class
        // name comes from getName as in deletion.
        log.info("Aggiornato oggetto: " + event.getObject().getClass().getName() + ": " + event.getObject());
    }

}//end SynchWorkingMemoryEventListener
