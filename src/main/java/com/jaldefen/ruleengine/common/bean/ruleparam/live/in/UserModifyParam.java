/*
 * Typed accessors over the inherited hmParam map for the IN_MODIFY_USER rule, covering seven keys:
 * OU creation and alignment switches, an OU description, a lock code, campaign insertion and a
 * dataset name. Every setter wraps its argument in a new DataObj and puts it under the name()
 * string of a UserModifyParamKeys constant. The paired getter reads the same string, unwraps with
 * getData() and casts to the type recorded in that constant. A class with this same simple name
 * exists in the live.internal package, so imports must pick the intended one.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class UserModifyParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 9135972642543540595L;

	/**
	 * Valori che assume il parametro hmParam:<br/>
	 * DISABLE_OU_CREATION<br/>
	 * DEFAULT_OU_DESCRIPTION<br/>
	 * DISABLE_OU_ALIGNMENT<br/>
	 * DISABLE_OU_NAME_ALIGNMENT<br/>
	 * DEFAULT_LOCK_CODE<br/>
	 * DISABLE_INSERTION_IN_CAMPAIGN<br/>
	 * DATASET_NAME
	 * 
	 */
	public enum UserModifyParamKeys{
		/**
		 * Each constant's Class names the value type stored under its key: four Boolean flags and
		 * three String values, the same types the getters cast to.
		 */
		DISABLE_OU_CREATION(Boolean.class),
		DEFAULT_OU_DESCRIPTION(String.class),
		DISABLE_OU_ALIGNMENT(Boolean.class),
		DISABLE_OU_NAME_ALIGNMENT(Boolean.class),
		DEFAULT_LOCK_CODE(String.class),
		DISABLE_INSERTION_IN_CAMPAIGN(Boolean.class),
		DATASET_NAME(String.class);
		
		private Class<?> value;
		UserModifyParamKeys(Class<?> value){
			this.value = value;
		}
		public Class<?> getValue(){
			return this.value;
		}
	}
	

	public Boolean getDisableOUCreation() {
		// The result of get is dereferenced with no null check, and a non-Boolean stored under
		// this key fails the cast with ClassCastException; every getter below behaves the same way
		// for its own type.
		return (Boolean)this.hmParam.get(UserModifyParamKeys.DISABLE_OU_CREATION.name()).getData();
	}
	public void setDisableOUCreation(Boolean disableOUCreation) {
		// Storing under the enum's name() string rather than the constant itself means any code
		// using the literal "DISABLE_OU_CREATION" reaches the same entry.
		this.hmParam.put(UserModifyParamKeys.DISABLE_OU_CREATION.name(), new DataObj<Boolean>(disableOUCreation));
	}
	
	public String getDefaultOUDescription() {
		return (String)this.hmParam.get(UserModifyParamKeys.DEFAULT_OU_DESCRIPTION.name()).getData();
	}
	public void setDefaultOUDescription(String defaultOUDescription) {
		this.hmParam.put(UserModifyParamKeys.DEFAULT_OU_DESCRIPTION.name(), new DataObj<String>(defaultOUDescription));
	}
	
	
	public Boolean getDisableOUAlignment() {
		return (Boolean)this.hmParam.get(UserModifyParamKeys.DISABLE_OU_ALIGNMENT.name()).getData();
	}
	public void setDisableOUAlignment(Boolean disableOUAlignment) {
		this.hmParam.put(UserModifyParamKeys.DISABLE_OU_ALIGNMENT.name(), new DataObj<Boolean>(disableOUAlignment));
	}
	
	public Boolean getDisableOUNameAlignment() {
		return (Boolean)this.hmParam.get(UserModifyParamKeys.DISABLE_OU_NAME_ALIGNMENT.name()).getData();
	}
	public void setDisableOUNameAlignment(Boolean disableOUNameAlignment) {
		this.hmParam.put(UserModifyParamKeys.DISABLE_OU_NAME_ALIGNMENT.name(), new DataObj<Boolean>(disableOUNameAlignment));
	}
	
	public String getDefaultLockCode() {
		// Reaches hmParam without this., which is the same inherited field that the accessors
		// above use.
		return(String) hmParam.get(UserModifyParamKeys.DEFAULT_LOCK_CODE.name()).getData();
	}
	public void setDefaultLockCode(String defaultLockCode) {
		hmParam.put(UserModifyParamKeys.DEFAULT_LOCK_CODE.name(), new DataObj<String>(defaultLockCode));
	}
	
	public Boolean getDisableInsertionInCampaign() {
		return(Boolean) hmParam.get(UserModifyParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name()).getData();
	}
	public void setDisableInsertionInCampaign(Boolean disableInsertionInCampaign) {
		hmParam.put(UserModifyParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name(), new DataObj<Boolean>(disableInsertionInCampaign));
	}
	
	public String getDatasetName() {
		// Cast to String, the type DATASET_NAME declares; a value put under this key by other
		// means with a different type fails here.
		return (String) hmParam.get(UserModifyParamKeys.DATASET_NAME.name()).getData();
	}
	
	public void setDatasetName(String datasetName) {
		hmParam.put(UserModifyParamKeys.DATASET_NAME.name(), new DataObj<String>(datasetName));
	}
	
	@Override
	public String getDefaultRuleText() {
		return "<IN_MODIFY_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
