/*
 * Typed accessors over the inherited hmParam map for the IN_MOVE_USER rule, with six keys: OU
 * creation, OU description, two role-assignment flags, campaign insertion and a dataset name. Each
 * setter wraps its value in a new DataObj and puts it under the name() of a UserMoveParamKeys
 * constant; each getter reads that string key back, unwraps with getData() and casts. Four of the
 * key names are the same strings used by the live.in UserModifyParam.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class UserMoveParam extends DefaultParamsBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 9135972642543540595L;

	/**
	 * Valori che assume il parametro hmParam:<br/>
	 * DISABLE_OU_CREATION<br/>
	 * DEFAULT_OU_DESCRIPTION<br/>
	 * ASSIGN_ROLES_TO_NEW_OU<br/>
	 * SET_VV_WHEN_ASSIGNING_ROLES_TO_OU<br/>
	 * DISABLE_INSERTION_IN_CAMPAIGN<br/>
	 * DATASET_NAME
	 * 
	 */
	public enum UserMoveParamKeys{
		/**
		 * The Class on each constant records the stored type: four Boolean flags and two String
		 * values, matching the getter casts.
		 */
		DISABLE_OU_CREATION(Boolean.class),
		DEFAULT_OU_DESCRIPTION(String.class),
		ASSIGN_ROLES_TO_NEW_OU(Boolean.class),
		SET_VV_WHEN_ASSIGNING_ROLES_TO_OU(Boolean.class),
		DISABLE_INSERTION_IN_CAMPAIGN(Boolean.class),
		DATASET_NAME(String.class);
		
		private Class<?> value;
		UserMoveParamKeys(Class<?> value){
			this.value = value;
		}
		public Class<?> getValue(){
			return this.value;
		}
	}
	

	public Boolean getDisableOUCreation() {
		// No null check precedes getData(), and a value of another type under this key fails the
		// Boolean cast with ClassCastException.
		return (Boolean)this.hmParam.get(UserMoveParamKeys.DISABLE_OU_CREATION.name()).getData();
	}
	public void setDisableOUCreation(Boolean disableOUCreation) {
		this.hmParam.put(UserMoveParamKeys.DISABLE_OU_CREATION.name(), new DataObj<Boolean>(disableOUCreation));
	}
	
	public String getDefaultOUDescription() {
		return (String)this.hmParam.get(UserMoveParamKeys.DEFAULT_OU_DESCRIPTION.name()).getData();
	}
	public void setDefaultOUDescription(String defaultOUDescription) {
		this.hmParam.put(UserMoveParamKeys.DEFAULT_OU_DESCRIPTION.name(), new DataObj<String>(defaultOUDescription));
	}
	
	public Boolean getAssignRolesToNewOU()
	{
		// Same read pattern as the other getters: get by name(), unwrap, cast to Boolean.
		return(Boolean)this.hmParam.get(UserMoveParamKeys.ASSIGN_ROLES_TO_NEW_OU.name()).getData();
	}
	
	public void setAssignRolesToNewOU(Boolean assignRolesToNewOU)
	{
		this.hmParam.put(UserMoveParamKeys.ASSIGN_ROLES_TO_NEW_OU.name(), new DataObj<Boolean>(assignRolesToNewOU));
	}
	
	/**
	 * The method name drops the SET_ prefix and reads as plural, but the key it uses is
	 * SET_VV_WHEN_ASSIGNING_ROLES_TO_OU; search by the constant when tracing this value.
	 */
	public Boolean getVVWhenAssigningRolesToOUs()
	{
		return(Boolean)this.hmParam.get(UserMoveParamKeys.SET_VV_WHEN_ASSIGNING_ROLES_TO_OU.name()).getData();
	}
	
	/**
	 * Writes the same key that getVVWhenAssigningRolesToOUs reads, so the two must stay paired if
	 * the constant is renamed.
	 */
	public void setVVWhenAssigningRolesToOUs(Boolean setVVWhenAssigningRolesToOUs)
	{
		this.hmParam.put(UserMoveParamKeys.SET_VV_WHEN_ASSIGNING_ROLES_TO_OU.name(), new DataObj<Boolean>(setVVWhenAssigningRolesToOUs));
	}
	
	public Boolean getDisableInsertionInCampaign() {
		// Uses hmParam without this., the same inherited field as the accessors above.
		return(Boolean) hmParam.get(UserMoveParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name()).getData();
	}
	public void setDisableInsertionInCampaign(Boolean disableInsertionInCampaign) {
		hmParam.put(UserMoveParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name(), new DataObj<Boolean>(disableInsertionInCampaign));
	}
	
	public String getDatasetName() {
		return (String) hmParam.get(UserMoveParamKeys.DATASET_NAME.name()).getData();
	}
	
	public void setDatasetName(String datasetName) {
		hmParam.put(UserMoveParamKeys.DATASET_NAME.name(), new DataObj<String>(datasetName));
	}
	
	@Override
	public String getDefaultRuleText() {
		return "<IN_MOVE_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}

}
