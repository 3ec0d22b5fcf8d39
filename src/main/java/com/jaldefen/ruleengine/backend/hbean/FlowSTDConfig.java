/*
 * Persistent bean for one parameter row, owned by a Flow through an object reference. Rows with
 * the same dataGroup belong to one group, and each row keeps its value as text beside an Integer
 * type code.
 */
package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * A default or global parameter of a flow, table RE_FLOWSTDCONFIG: its group, name, value as text and data type (DataType).
 */
public class FlowSTDConfig extends Bean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Flow flow;
    private String dataGroup;
    private String name;
    /**
     * Always text; turning it into a typed value depends on dataType, so code that changes how
     * values are written must change both together.
     */
    private String value;
    /**
     * Kept as a raw Integer code with no check here that it names a known type.
     */
    private Integer dataType;
    private Long ideasApplication;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public String getDataGroup() {
        return dataGroup;
    }

    public void setDataGroup(String dataGroup) {
        this.dataGroup = dataGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
