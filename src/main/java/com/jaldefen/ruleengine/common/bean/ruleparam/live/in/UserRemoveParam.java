/*
 * Typed accessors over the inherited hmParam map for the IN_REMOVE_USER rule, holding two Boolean
 * switches. Each setter wraps its value in a new DataObj and puts it under the name() of a
 * UserRemoveParamKeys constant; the matching getter reads that string key, unwraps with getData()
 * and casts to Boolean.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class UserRemoveParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 7949881380601249892L;

	/**
	 * Valori che assume il parametro hmParam:<br/>
	 * DISABLE_DELETION<br/>
	 * PHYSICAL_DELETION
	 * 
	 */
	public enum UserRemoveParamKeys{
		/**
		 * Both constants declare Boolean.class, the type both getters cast to.
		 */
		DISABLE_DELETION(Boolean.class),
		PHYSICAL_DELETION(Boolean.class);
		
		private Class<?> value;
		UserRemoveParamKeys(Class<?> value){
			this.value = value;
		}
		public Class<?> getValue(){
			return this.value;
		}
	}
	

	public Boolean getDisableDeletion() {
		// The result of get is used with no null check, and a non-Boolean under this key fails the
		// cast with ClassCastException.
		return (Boolean)this.hmParam.get(UserRemoveParamKeys.DISABLE_DELETION.name()).getData();
	}
	public void setDisableDeletion(Boolean disableDeletion) {
		this.hmParam.put(UserRemoveParamKeys.DISABLE_DELETION.name(), new DataObj<Boolean>(disableDeletion));
	}
	
	public Boolean getPhysicalDeletion() {
		return (Boolean)this.hmParam.get(UserRemoveParamKeys.PHYSICAL_DELETION.name()).getData();
	}
	public void setPhysicalDeletion(Boolean physicalDeletion) {
		this.hmParam.put(UserRemoveParamKeys.PHYSICAL_DELETION.name(), new DataObj<Boolean>(physicalDeletion));
	}
	
	
	@Override
	public String getDefaultRuleText() {
		return "<IN_REMOVE_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
