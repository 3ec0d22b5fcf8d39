/*
 * Supplies the shared backend behaviour of the flow-processing beans. It provides a rule-engine
 * converter, a logger bound to the application read from the caller's token, and the property key
 * and application name derived from that same token. It also chooses the database user.
 * getApplication feeds setDbUser, so the application in the token decides whether the DB user
 * comes from a realm lookup or from the superclass.
 */
package com.jaldefen.ruleengine.backend.business;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.ruleengine.backend.utility.REConverterImpl;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class FlowProcessAbstractEjb extends EJB {
	public static final String COPYRIGHT = ""
		+ "Licensed Materials - Property of IBM"
		+ "\n"
		+ "5725-T18"
		+ "\n"
		+ "(C)Copyright IBM Corp. 2014-2016."
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or"
		+ "\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
		+ "\n" + "\n";

	/**
	 * A new converter is built on every call, so callers never share one converter instance.
	 */
	protected ABConverter getConverter() {
		return new REConverterImpl();
	}

	public ILogger getLogger(String dbUser) {
		String currentApplication = readToken.getCurrentApplication();
		IdeasApplications current = IdeasApplications.get(currentApplication);
		// A token without an application logs under the governance core application.
		if (currentApplication == null)
			current = IdeasApplications.ACCESSGOVERNANCECORE;
		return Log.getLog(dbUser, current);
	}

	public void init(String dbUser) {
	}

	/**
	 * Metodo per recuperare il nome delle property
	 */
	public String getApplicationKey() {
		String currentApplication = readToken.getCurrentApplication();
		IdeasApplications app = IdeasApplications.get(currentApplication);
		// Process designer reads the access requests key and connectors keep their own name; every
		// other application reads its properties under "RE".
		switch (app) {
		case PROCESSDESIGNER:
			return IdeasApplications.ACCESSREQUESTS.getName();
		case CONNECTORS:
			return app.getName();
		default:
			return "RE";
		}
	}

	protected void writeToAccount(int evento, String cosa, String achi, String chi, String cod_oper, String dbUser) {
	}

	public String getApplication() {
		String currentApplication = readToken.getCurrentApplication();
		// A null or empty application counts as the governance core name, and process designer is
		// reported as access requests, so both access requests and process designer take the realm
		// lookup in setDbUser.
		if (currentApplication == null || currentApplication.length() == 0)
			currentApplication = IdeasApplications.ACCESSGOVERNANCECORE.getName();
		IdeasApplications app = IdeasApplications.get(currentApplication);
		switch (app) {
		case PROCESSDESIGNER:
			return IdeasApplications.ACCESSREQUESTS.getName();
		default:
			return currentApplication;
		}
	}

	@Override
	public void setDbUser(String dbUser, String realmName) {
		// In this branch the dbUser argument is ignored; the DB user comes from the access
		// requests realm lookup instead.
		if (IdeasApplications.ACCESSREQUESTS.getName().equalsIgnoreCase(getApplication())) {
			try {
				this.dbUser = Global.getDBUser(IdeasApplications.ACCESSREQUESTS.getName(), realmName);
			} catch (BackendException e) {
				// A failed lookup is logged and leaves no DB user of an earlier call behind.
				getLogger(null).error("DB user lookup failed for realm " + realmName, e);
				this.dbUser = null;
			}
		} else
			super.setDbUser(dbUser, realmName);
	};

}
