/*
 * Lists flow contexts, each with a numeric code, an upper-case name and a display concept name,
 * and offers three lookups that scan constants in declaration order and return null when nothing
 * matches.
 */
package com.jaldefen.ruleengine.backend.enumerations;

public enum FlowContext {
	SYSTEM(1, "SYSTEM", "Live Events"),
	SCHEDULED(2, "SCHEDULED", "Deferred Events"),
	ADVANCED(3, "ADVANCED", "Advanced"),
	AUTH(4, "AUTH", "Authorization Digest"),
	WORKFLOW(5, "WORKFLOW", "Workflow"),
	ATTESTATION(6,"ATTESTATION", "Attestation"),
	HIERARCHY(7,"HIERARCHY", "Hierarchy"),
	ACCOUNT(8,"ACCOUNT", "Account"),
	PASSWORD(9,"PASSWORD", "Password");

	private long value;
	private String name;
	private String conceptName;

	private FlowContext(long type, String name, String conceptName) {
		this.value = type;
		this.name = name;
		this.conceptName = conceptName;
	}

	public long getValue() {
		return this.value;
	}

	public String getName() {
		return name;
	}

	public String getConceptName() {
		return conceptName;
	}

	public static FlowContext get(long code) {
		FlowContext[] list = FlowContext.values();
		for (int i = 0; i < list.length; i++) {
			if (code == list[i].getValue()) {
				return list[i];
			}
		}
		return null;
	}

	/**
	 * Matching ignores case, so "system" finds SYSTEM; a null name matches nothing and yields
	 * null, because equalsIgnoreCase returns false for null.
	 */
	public static FlowContext get(String name) {
		FlowContext[] list = FlowContext.values();
		for (int i = 0; i < list.length; i++) {
			if (list[i].getName().equalsIgnoreCase(name)) {
				return list[i];
			}
		}
		return null;
	}

	/**
	 * Display labels are also compared case-insensitively, e.g. "live events" returns SYSTEM.
	 */
	public static FlowContext getFromConceptName(String conceptName) {
		FlowContext[] list = FlowContext.values();
		for (int i = 0; i < list.length; i++) {
			if (list[i].getConceptName().equalsIgnoreCase(conceptName)) {
				return list[i];
			}
		}
		return null;
	}

}
