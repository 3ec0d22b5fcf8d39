/*
 * Typed parameter bean for the live org-unit before event. It keeps two values, a Boolean and a
 * Long, in the inherited hmParam map, each wrapped in a DataObj and keyed by its enum constant's
 * name().
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class OrgUnitBeforeParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = -4856755841989835098L;	

	@Override
	public String getDefaultRuleText() {
		return "<IN_BEFORE_ORGUNIT Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
	
	public enum OrgUnitBeforeParamKeys {
		/**
		 * Each constant's name() is the exact map key, for example "DELETION_CODE". Renaming a
		 * constant therefore changes the key that values are stored under.
		 */
		DISABLE_TRANSFORMATION(Boolean.class),
		DELETION_CODE(Long.class);

		/**
		 * This is the expected data type for the key, returned by getValue. The accessors below
		 * cast on their own and do not consult it.
		 */
		private Class<?> value;

		private OrgUnitBeforeParamKeys(Class<?> value) {
			this.value = value;
		}

		public Class<?> getValue() {
			return this.value;
		}
	}
	
	public Boolean getDisableTransformation() {
            // Store a value first. If the lookup yields null, the getData call throws
            // NullPointerException, and stored data that is not a Boolean fails the cast.
            return (Boolean)this.hmParam.get(OrgUnitBeforeParamKeys.DISABLE_TRANSFORMATION.name()).getData();
    }

	public void setDisableTransformation(Boolean disableTransf) {
        this.hmParam.put(OrgUnitBeforeParamKeys.DISABLE_TRANSFORMATION.name(), new DataObj(disableTransf));
	}
	
	public Long getDeletionCode() {
            // The cast to Long means the stored data must be a Long. An Integer put under this key
            // would throw ClassCastException here.
            return (Long)this.hmParam.get(OrgUnitBeforeParamKeys.DELETION_CODE.name()).getData();
    }

	public void setDeletionCode(Long deletionCode) {
        this.hmParam.put(OrgUnitBeforeParamKeys.DELETION_CODE.name(), new DataObj(deletionCode));
	}
}
