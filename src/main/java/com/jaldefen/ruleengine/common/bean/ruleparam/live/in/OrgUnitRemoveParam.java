/*
 * Typed parameter bean for the live org-unit remove event. It holds one String value, stored in
 * hmParam as a DataObj under the enum name "MOVE_USERS_IN" and read back through a cast.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class OrgUnitRemoveParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 3657504670148688801L;

	@Override
	public String getDefaultRuleText() {
		return "<IN_REMOVE_ORGUNIT Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
	
	public enum OrgUnitRemoveParamKeys {
		/**
		 * This is the only key for this event. Its name() string is what the getter and setter use
		 * to reach hmParam.
		 */
		MOVE_USERS_IN(String.class);

		private Class<?> value;

		private OrgUnitRemoveParamKeys(Class<?> value) {
			this.value = value;
		}

		public Class<?> getValue() {
			return this.value;
		}
	}
	
	public String getMoveUsersIn() {
            // The entry must exist before this is called: a null lookup result would make getData
            // throw NullPointerException. Data that is not a String fails the cast.
            return (String)this.hmParam.get(OrgUnitRemoveParamKeys.MOVE_USERS_IN.name()).getData();
    }

	public void setMoveUsersIn(String moveUsersIn) {
		// A null argument is still wrapped in a DataObj and put under the key, rather than
		// removing the entry.
		this.hmParam.put(OrgUnitRemoveParamKeys.MOVE_USERS_IN.name(), new DataObj(moveUsersIn));
	}
}
