/*
 * Logs rule activity in a Drools session as rule-flow-group/rule-name lines. Every method marked
 * @Override is declared by the kie AgendaEventListener interface and has an empty body. The
 * logging sits in overloads that take drools-core activation events together with a WorkingMemory.
 * Of those, activationCreated writes at debug level and beforeActivationFired at info.
 * afterActivationFired writes the rule at info after an optional debug dump of working memory.
 */
package com.jaldefen.ruleengine.backend.event;

import com.jaldefen.logger.ILogger;

import java.util.Iterator;

import org.drools.core.WorkingMemory;
import org.drools.core.definitions.rule.impl.RuleImpl;
import org.drools.core.event.ActivationCancelledEvent;
import org.drools.core.event.ActivationCreatedEvent;
import org.drools.core.event.AfterActivationFiredEvent;
import org.drools.core.event.BeforeActivationFiredEvent;
import org.kie.api.event.rule.AfterMatchFiredEvent;
import org.kie.api.event.rule.AgendaEventListener;
import org.kie.api.event.rule.AgendaGroupPoppedEvent;
import org.kie.api.event.rule.AgendaGroupPushedEvent;
import org.kie.api.event.rule.BeforeMatchFiredEvent;
import org.kie.api.event.rule.MatchCancelledEvent;
import org.kie.api.event.rule.MatchCreatedEvent;
import org.kie.api.event.rule.RuleFlowGroupActivatedEvent;
import org.kie.api.event.rule.RuleFlowGroupDeactivatedEvent;

public class SynchAgendaEventListener implements AgendaEventListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Ltd. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"
            + "\n";

    // Variables
    private ILogger log = null;

    // Methods
    public SynchAgendaEventListener(ILogger log) {
        // Stored as given, with no default as AbstractSynchEvent has; the logging methods
        // dereference it, so a null logger makes them throw NullPointerException.
        this.log = log;
    }

    public void activationCancelled(ActivationCancelledEvent event, WorkingMemory workingMemory) {
    }

    public void activationCreated(ActivationCreatedEvent event, WorkingMemory workingMemory) {
        // The guard skips fetching the rule and building the message when debug output is off.
        if (log.isDebugEnabled()) {
            // Stampa il gruppo/regola attiva
            RuleImpl rule = event.getActivation().getRule();
            log.debug("Creata gruppo/regola *** " + rule.getRuleFlowGroup() + "/" + rule.getName());
        }// end if
    }

    public void afterActivationFired(AfterActivationFiredEvent event, WorkingMemory workingMemory) {
        // Iterates every object in working memory, so the dump grows with the number of facts; the
        // guard keeps that cost off runs that do not log at debug.
        if (log.isDebugEnabled()) {
            // Stampa lo stato della workingMemory
            Iterator<?> it = workingMemory.iterateObjects();
            StringBuffer sb = new StringBuffer();
            while (it.hasNext()) {
                Object obj = it.next();
                // Each fact gets a line with a tab, its canonical class name and its toString, for
                // example "java.lang.String - abc".
                sb.append("\n" + "\t" + obj.getClass().getCanonicalName() + " - " + obj);
            }
            log.debug("Stato della working memory:" + sb.toString());
        }

        // Stampa la regola appena terminata
        RuleImpl rule = event.getActivation().getRule();
        // Logged at info whatever the debug setting, in the same group/name format that
        // beforeActivationFired uses.
        String ruleGroupName = rule.getRuleFlowGroup() + "/" + rule.getName();
        log.info("\t\t" + ruleGroupName);

    }

    @Override
    public void afterMatchFired(AfterMatchFiredEvent arg0) {
    }

    @Override
    public void afterRuleFlowGroupActivated(RuleFlowGroupActivatedEvent arg0) {
    }

    @Override
    public void afterRuleFlowGroupDeactivated(RuleFlowGroupDeactivatedEvent arg0) {
    }

    @Override
    public void agendaGroupPopped(AgendaGroupPoppedEvent arg0) {
    }

    @Override
    public void agendaGroupPushed(AgendaGroupPushedEvent arg0) {
    }

    public void agendaGroupPushed(BeforeActivationFiredEvent event, WorkingMemory workingMemory) {
    }

    public void beforeActivationFired(BeforeActivationFiredEvent event, WorkingMemory workingMemory) {
        // Stampa la regola che sta per essere eseguita
        RuleImpl rule = event.getActivation().getRule();
        // Written at info level, so when both this and afterActivationFired are invoked each
        // firing is logged twice.
        log.info("\t\t" + rule.getRuleFlowGroup() + "/" + rule.getName());
    }

    @Override
    public void beforeMatchFired(BeforeMatchFiredEvent arg0) {
    }

    @Override
    public void beforeRuleFlowGroupActivated(RuleFlowGroupActivatedEvent arg0) {
    }

    @Override
    public void beforeRuleFlowGroupDeactivated(RuleFlowGroupDeactivatedEvent arg0) {
    }

    @Override
    public void matchCancelled(MatchCancelledEvent arg0) {
    }

    @Override
    public void matchCreated(MatchCreatedEvent arg0) {
    }

}// end SynchAgendaEventListener
