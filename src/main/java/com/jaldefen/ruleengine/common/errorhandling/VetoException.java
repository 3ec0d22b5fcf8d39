package com.jaldefen.ruleengine.common.errorhandling;

/**
 * Thrown by a rule consequence to stop a flow run quietly: AbstractSynchEvent logs its message
 * and ends the firing without reporting an error.
 */
public class VetoException extends Exception {

	private static final long serialVersionUID = 1L;

	public VetoException() {
		super();
	}

	/**
	 * This message is what gets logged when the run stops.
	 */
	public VetoException(String msg) {
		super(msg);
	}

}
