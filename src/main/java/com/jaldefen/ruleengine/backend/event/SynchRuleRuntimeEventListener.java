/*
 * Logs at info level each fact that is inserted into, updated in or deleted from a Drools session,
 * giving its class name and toString. AbstractSynchEvent attaches it to each session it opens on
 * the path that takes a globals map. The logger is stored without a check, so it must be non-null.
 */
package com.jaldefen.ruleengine.backend.event;

import com.jaldefen.logger.ILogger;

import org.kie.api.event.rule.ObjectDeletedEvent;
import org.kie.api.event.rule.ObjectInsertedEvent;
import org.kie.api.event.rule.ObjectUpdatedEvent;
import org.kie.api.event.rule.RuleRuntimeEventListener;

public class SynchRuleRuntimeEventListener implements RuleRuntimeEventListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Ltd. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"
            + "\n";

    // Variables
    private ILogger log = null;

    // Methods
    public SynchRuleRuntimeEventListener(ILogger log) {
        this.log = log;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.kie.api.event.rule.RuleRuntimeEventListener#objectDeleted(org.kie.api.event.rule.ObjectDeletedEvent)
     */
    public void objectDeleted(ObjectDeletedEvent event) {
        // The deleted object must be non-null, since its class is read without a check; getName
        // prints a nested class as Outer$Inner.
        log.info("Rimosso oggetto: " + event.getOldObject().getClass().getName() + ": " + event.getOldObject());
    }

    /*
     * (non-Javadoc)
     *
     * @see org.kie.api.event.rule.RuleRuntimeEventListener#objectInserted(org.kie.api.event.rule.ObjectInsertedEvent)
     */
    public void objectInserted(ObjectInsertedEvent event) {
        Object obj = event.getObject();
        if (obj != null) {
            // getCanonicalName prints a nested class as Outer.Inner and returns null for an
            // anonymous class, which then shows as "null" in the message.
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
        // The updated fact must be non-null; like deletion, this uses getName, the binary class
        // name, rather than the canonical one.
        log.info("Aggiornato oggetto: " + event.getObject().getClass().getName() + ": " + event.getObject());
    }

}//end SynchRuleRuntimeEventListener
