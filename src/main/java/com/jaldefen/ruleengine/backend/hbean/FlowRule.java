/*
 * Persistent bean for one rule, with its name, description and text, owned by a Flow through an
 * object reference. Its place in the flow tree is kept by FlowEntity, which points at this rule,
 * and not the other way round.
 */
package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.sql.Clob;

/**
 * A rule of a flow, table RE_FLOWRULE; ruleLob holds the rule as the Drools dumper writes it.
 */
public class FlowRule extends Bean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private Flow flow;
    /**
     * Under JDBC this Clob is valid at least for the transaction that loaded it, so read the text
     * inside that transaction.
     */
    private Clob ruleLob;
    private Long ideasApplication;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public Clob getRuleLob() {
        return ruleLob;
    }

    public void setRuleLob(Clob ruleLob) {
        this.ruleLob = ruleLob;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
