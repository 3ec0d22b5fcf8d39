/*
 * Carries the parameters of the permission-add rule, the only bean here with real keys. Four
 * Boolean flags are named by the PermissionAddParamKeys constants; each setter wraps its value in
 * a DataObj and stores it in the inherited hmParam under the constant's name(), and the matching
 * getter reads that entry back and casts it to Boolean. The getters apply no default or null check
 * to the looked-up entry, so fill a key before reading it.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.target;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

/**
 * Parameter of Rule PermissionAdd
 */
public class PermissionAddParam extends DefaultParamsBean {
	

	/**copyright notice */
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	private static final long serialVersionUID = 9135972642543540595L;

	public enum PermissionAddParamKeys {
		
		NOUSER_SKIP(Boolean.class),
		NO_PERMISSION_SKIP(Boolean.class),
		NO_OU_SKIP(Boolean.class),
		ADD_OU_VV(Boolean.class);

		/**
		 * Holds the Java type expected for the key's data; every constant here uses Boolean.class.
		 */
		private Class<?> value;
	
		private PermissionAddParamKeys(Class<?> value) {
            this.value = value;
        }

		public Class<?> getValue() {
            return value;
        }
	}
	
	public Boolean getNoUserSkip() {
		// Example: after setNoUserSkip(true) the entry under "NOUSER_SKIP" is read and returned;
		// data of another type fails the cast with ClassCastException.
		return (Boolean) hmParam.get(PermissionAddParamKeys.NOUSER_SKIP.name()).getData();
	}

	public void setNoUserSkip(Boolean noUserSkip) {
		this.hmParam.put(PermissionAddParamKeys.NOUSER_SKIP.name(), new DataObj<>(noUserSkip));
	}


	public Boolean getNoPermissionSkip() {
		return (Boolean) hmParam.get(PermissionAddParamKeys.NO_PERMISSION_SKIP.name()).getData();
	}

	public void setNoPermissionSkip(Boolean noPermissionSkip) {
		this.hmParam.put(PermissionAddParamKeys.NO_PERMISSION_SKIP.name(), new DataObj<>(noPermissionSkip));
	}

	public Boolean getNoOrgUnitSkip() {
		return (Boolean) hmParam.get(PermissionAddParamKeys.NO_OU_SKIP.name()).getData();
	}

	public void setNoOrgUnitSkip(Boolean noOrgUnitSkip) {
		this.hmParam.put(PermissionAddParamKeys.NO_OU_SKIP.name(), new DataObj<>(noOrgUnitSkip));
	}

	public Boolean getAddOrgUnitVV() {
		return (Boolean) hmParam.get(PermissionAddParamKeys.ADD_OU_VV.name()).getData();
	}

	public void setAddOrgUnitVV(Boolean addOrgUnitVV) {
		this.hmParam.put(PermissionAddParamKeys.ADD_OU_VV.name(), new DataObj<>(addOrgUnitVV));
	}


	@Override
	public String getDefaultRuleText() {
		return "<TARGET_ADD_PERMISSION Default rule....>";
	}
	
	
	@Override
	public String getMultipleCfgEntity() {
		// Unlike the other beans in this package, which return null, this one returns "target".
		return "target";
	}

}
