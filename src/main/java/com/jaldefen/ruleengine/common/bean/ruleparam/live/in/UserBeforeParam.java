/*
 * Typed accessors over the hmParam map inherited from DefaultParamsBean, for the IN_BEFORE_USER
 * rule. Each setter wraps its value in a DataObj and puts it under the name() of a
 * UserBeforeParamKeys constant. The matching getter gets that same string key, unwraps it with
 * getData() and casts it back, so renaming a constant changes the key that values are stored
 * under.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class UserBeforeParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 2330808064965880949L;	

	/**
	 * Valori che assume il parametro hmParam:<br/>
	 * DISABLE_TRANSFORMATION<br/>
	 * DELETION_CODE
	 * 
	 */
	public enum UserBeforeParamKeys{
		/**
		 * The Class in each constant records the type kept under its key: Boolean here and Long
		 * for DELETION_CODE, matching the casts in the getters.
		 */
		DISABLE_TRANSFORMATION(Boolean.class),
		DELETION_CODE(Long.class);
		
		private Class<?> value;
		UserBeforeParamKeys(Class<?> value){
			this.value = value;
		}
		public Class<?> getValue(){
			return this.value;
		}
	}
	

	public Boolean getDisableTransformation() {
		// The result of get is dereferenced with no null check, and a value of another type under
		// this key fails the Boolean cast with ClassCastException.
		return (Boolean)this.hmParam.get(UserBeforeParamKeys.DISABLE_TRANSFORMATION.name()).getData();
	}
	public void setDisableTransformation(Boolean disableTransf) {
		// A new DataObj is built on every call, so readers always unwrap through getData() rather
		// than seeing the raw Boolean.
		this.hmParam.put(UserBeforeParamKeys.DISABLE_TRANSFORMATION.name(), new DataObj<Boolean>(disableTransf));
	}
	
	public Long getDeletionCode() {
		return (Long)this.hmParam.get(UserBeforeParamKeys.DELETION_CODE.name()).getData();
	}
	public void setDeletionCode(Long deletionCode) {
		this.hmParam.put(UserBeforeParamKeys.DELETION_CODE.name(), new DataObj<Long>(deletionCode));
	}
	
	@Override
	public String getDefaultRuleText() {
		return "<IN_BEFORE_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
