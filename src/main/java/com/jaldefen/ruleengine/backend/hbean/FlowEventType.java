/*
 * Persistent bean for one event type of a flow context, holding only ids and text. It shares its
 * simple name with the enumeration in backend.enumerations, so code that uses both must write one
 * of them with its full name.
 */
package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * An event type (queue) of a flow context, table RE_FLOWEVENTTYPE. Flows sharing one header and rules point at the flow named by sharedFlowId.
 */
public class FlowEventType extends Bean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * The context is kept as a raw id, named like the FLOWCONTEXT_ID attribute of
     * FlowEventTypeBean.
     */
    private Long flowContext_id;
    /**
     * A plain id, not a Flow reference, so nothing here loads or checks the flow it names.
     */
    private Long sharedFlowId;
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

    public Long getFlowContext_id() {
        return flowContext_id;
    }

    public void setFlowContext_id(Long flowContext_id) {
        this.flowContext_id = flowContext_id;
    }

    public Long getSharedFlowId() {
        return sharedFlowId;
    }

    public void setSharedFlowId(Long sharedFlowId) {
        this.sharedFlowId = sharedFlowId;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
