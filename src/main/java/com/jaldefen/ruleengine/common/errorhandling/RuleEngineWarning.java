package com.jaldefen.ruleengine.common.errorhandling;

import com.jaldefen.toolkit.common.BackendException;

/**
 * Raised for import conditions that may still let the operation go on; it mirrors
 * RuleEngineException in how it holds its code and message.
 */
public class RuleEngineWarning extends BackendException {

	public static final String COPYRIGHT =   
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
            "\n";
	
	private static final long serialVersionUID = 4775858895068998207L;

	/**
     * This warning is thrown when a flow is imported from a different process
     */
    public static final int WARNING_DIFFERENT_FLOWPROCESS = 1025 ;
    
    /**
     * This warning is thrown when importing a flow containing rules, but already containing rules
     */
    public static final int WARNING_EXISTING_RULES = 1026;
    
    /**
     * Non-null only when built with text; getMessage returns it in place of the superclass
     * message.
     */
    private String message = null;
    
    public RuleEngineWarning() {
        super();
    }

    public RuleEngineWarning(String msg) {
        super(msg);
        this.message = msg;
    }

    public RuleEngineWarning(int errorCode) {
        super(errorCode);
    }

    public RuleEngineWarning(int errorCode, String msg) {
        // The string constructor runs first so the text is kept, then the code is written to the
        // inherited field.
        this(msg);
        this.errorCode = errorCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Without stored text, the superclass message is returned.
        if ( this.message != null ) {
            return this.message;
        }
        else {
            return super.getMessage();
        }
    }

}
