/*
 * Carries rule-engine failures as a BackendException with an integer code and an optional text
 * message. Callers pick a code from the constants below. A text given to a string constructor is
 * kept in a local field and wins in getMessage; otherwise the superclass message is used.
 */
package com.jaldefen.ruleengine.common.errorhandling;

import com.jaldefen.toolkit.common.BackendException;

public class RuleEngineException extends BackendException {

	public static final String COPYRIGHT =   
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
            "\n";
	
	private static final long serialVersionUID = -5718364816650815631L;
    
    /**
     * Codes come in two ranges, the 1000s and 10 to 16. Only the int is stored, so callers compare
     * it against these constants.
     */
    public static final int RULE_EXCEPTION = 1000 ;
    
    /**
     * This exception is thrown when a rule make impossible to export a rule class
     */
    public static final int RULE_EXPORT_EXCEPTION  = 1010 ;
    /**
     * This exception is thrown when a rule make impossible to import a rule class
     */
    public static final int RULE_IMPORT_EXCEPTION  = 1020 ;

	/**
	 * Error in rule class import
	 */
	public static final int IMPORT_ERROR = 1020;
	
	public static final int VALIDATION_ERROR = 1021;
	
    public static final int ERROR_ALREADYEXIST = 1022;
	
    public static final int IMPORT_ERROR_INVALID_RULEFLOW = 1023;
	
    public static final int IMPORT_ERROR_INVALID_RULECLASS = 1024;
    
    public static final int RULE_MISSING_APPLICATION = 1025;
    
    public final static int CAN_NOT_ADD_CHILD_TO_RULE = 10 ;

    public final static int ONLY_RULE_CAN_BE_ADD_TO_GROUP = 11 ;
    
    public final static int ONLY_SPLICONSTRAIN_CAN_BE_ADD_TO_SPLIT = 12 ;
    
    public final static int ONLY_GROUP_CAN_BE_ADD_TO_SPLITCONSTRAIN = 13 ;
    
    public final static int CAN_NOT_MODIFY_RULE_HERE = 14 ;

    public final static int RULE_NAME_NOT_ALLOWED = 15 ;
    
    public final static int RULE_SYNTAX_ERROR = 16;
    
    /**
     * Set only by the constructors that take a text, and stays null for the no-argument and
     * code-only forms.
     */
    private String message = null;
    
    public RuleEngineException() {
        super();
    }

    public RuleEngineException(String msg) {
        super(msg);
        this.message = msg;
    }

    public RuleEngineException(int errorCode) {
        super(errorCode);
    }

    /**
     * this(msg) must come first in a Java constructor, so the code is assigned afterwards; new
     * RuleEngineException(RULE_SYNTAX_ERROR, "bad") ends with code 16 and message "bad".
     */
    public RuleEngineException(int errorCode, String msg) {
        this(msg);
        this.errorCode = errorCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // A null local message, as after new RuleEngineException(1010), falls through to the
        // superclass text.
        if ( this.message != null ) {
            return this.message;
        }
        else {
            return super.getMessage();
        }
    }

}
