package com.jaldefen.ruleengine.backend.enumerations;

/**
 * Event types (queues) of the SYSTEM and SCHEDULED flows; the name is the event type's name in the
 * database. EMPTY stands for a flow with no event type folder in the debug classes.
 */
public enum FlowEventType {
	/**
	 * Each constant's name equals the constant itself, so getName and name() return the same text.
	 */
	IN("IN"), OUT("OUT"), TARGET("TARGET"), INTERNAL("INTERNAL"), EMPTY("EMPTY");

	private String name;

	FlowEventType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
