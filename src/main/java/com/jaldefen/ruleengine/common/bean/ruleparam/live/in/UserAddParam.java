/*
 * Typed parameter bean for the live user add event. It carries eighteen settings covering OU
 * creation, user ID generation, initial password, lock code, roles, mail notices, a template and a
 * dataset name. Each setter wraps its argument in a DataObj and puts it into the inherited hmParam
 * map under the matching constant's name(). Each getter looks that key up and casts getData() to
 * its declared type. The class enforces no call order except that a value must be stored before it
 * is read.
 */
package com.jaldefen.ruleengine.common.bean.ruleparam.live.in;

import com.jaldefen.ruleengine.common.bean.DefaultParamsBean;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;

public class UserAddParam extends DefaultParamsBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	private static final long serialVersionUID = 9135972642543540595L;

	@Override
	public String getDefaultRuleText() {
		return "<IN_ADD_USER Default rule....>";
	}

	@Override
	public String getMultipleCfgEntity() {
		return null;
	}
	
	/**
	 * There are eleven Boolean keys and seven String keys. To add a key, add a constant and a
	 * getter and setter pair that casts to the same class; nothing checks getValue against the
	 * stored data.
	 */
	public enum UserAddParamKeys {
		DISABLE_OU_CREATION(Boolean.class), 
		DEFAULT_OU_DESCRIPTION(String.class), 
		DISABLE_USERID_GENERATION(Boolean.class), 
		PREFIX(String.class), 
		RANDOM_PASSWORD(Boolean.class),
		PASSWORD_IS_USERID(Boolean.class),
		FIXED_PASSWORD(String.class),
		CHANGE_PASSWORD_FIRST_LOGIN(Boolean.class),
		DEFAULT_LOCK_CODE(String.class),
		ROLES(String.class),
		SET_VV_WHEN_ASSIGNING_ROLES_TO_OU(Boolean.class),
		DISABLE_ROLE_CREATION(Boolean.class),
		DISABLE_ROLES_TO_OU_ASSIGNMENT(Boolean.class),
		TEMPLATE(String.class),
		MAIL_TO_CURRENT_USER(Boolean.class),
		MAIL_TO_MANAGER(Boolean.class),
		DISABLE_INSERTION_IN_CAMPAIGN(Boolean.class),
		DATASET_NAME(String.class);

		/**
		 * This records the expected type for the key. The accessors in this class never read it,
		 * so it serves only callers that inspect the enum.
		 */
		private Class<?> value;

		private UserAddParamKeys(Class<?> value) {
			this.value = value;
		}

		public Class<?> getValue() {
			return this.value;
		}
	}
	
	public Boolean getDisableOUCreation() {
            // If the lookup returns null because nothing was stored under "DISABLE_OU_CREATION",
            // getData throws NullPointerException. Call the setter first.
            return (Boolean)this.hmParam.get(UserAddParamKeys.DISABLE_OU_CREATION.name()).getData();
    }

	public void setDisableOUCreation(Boolean disableOUCreation) {
        // A null argument is wrapped in a DataObj like any other value, so the key is not removed.
        this.hmParam.put(UserAddParamKeys.DISABLE_OU_CREATION.name(), new DataObj(disableOUCreation));
	}

	public String getDefaultOUDescription() {
            // The cast requires String data under this key. Any other type stored there by other
            // code throws ClassCastException.
            return (String)this.hmParam.get(UserAddParamKeys.DEFAULT_OU_DESCRIPTION.name()).getData();
    }

	public void setDefaultOUDescription(String defaultOUDescription) {
        this.hmParam.put(UserAddParamKeys.DEFAULT_OU_DESCRIPTION.name(), new DataObj(defaultOUDescription));
	}

	public Boolean getDisableUserIDGeneration() {
            return (Boolean)this.hmParam.get(UserAddParamKeys.DISABLE_USERID_GENERATION.name()).getData();
    }

	public void setDisableUserIDGeneration(Boolean disableUserIDGeneration) {
        this.hmParam.put(UserAddParamKeys.DISABLE_USERID_GENERATION.name(), new DataObj(disableUserIDGeneration));
	}

	public String getPrefix() {
            // For example, setPrefix("ab") puts a DataObj for "ab" under the key "PREFIX", and
            // this getter reads that same key back.
            return (String)this.hmParam.get(UserAddParamKeys.PREFIX.name()).getData();
    }

	public void setPrefix(String prefix) {
        this.hmParam.put(UserAddParamKeys.PREFIX.name(), new DataObj(prefix));
	}

	public Boolean getRandomPassword() {
            // RANDOM_PASSWORD, PASSWORD_IS_USERID and FIXED_PASSWORD are separate entries. This
            // class lets all three be set at once and leaves choosing among them to the code that
            // reads them.
            return (Boolean)this.hmParam.get(UserAddParamKeys.RANDOM_PASSWORD.name()).getData();
    }

	public void setRandomPassword(Boolean randomPassword) {
        this.hmParam.put(UserAddParamKeys.RANDOM_PASSWORD.name(), new DataObj(randomPassword));
	}

	public Boolean getPasswordIsUserID() {
            return (Boolean)this.hmParam.get(UserAddParamKeys.PASSWORD_IS_USERID.name()).getData();
    }

	public void setPasswordIsUserID(Boolean passwordIsUserID) {
        this.hmParam.put(UserAddParamKeys.PASSWORD_IS_USERID.name(), new DataObj(passwordIsUserID));
	}

	public String getFixedPassword() {
            // This is read as a String under "FIXED_PASSWORD", independent of the two Boolean
            // password flags above.
            return (String)this.hmParam.get(UserAddParamKeys.FIXED_PASSWORD.name()).getData();
    }

	public void setFixedPassword(String fixedPassword) {
        this.hmParam.put(UserAddParamKeys.FIXED_PASSWORD.name(), new DataObj(fixedPassword));
	}

	public Boolean getChangePasswordFirstLogin() {
            return (Boolean)this.hmParam.get(UserAddParamKeys.CHANGE_PASSWORD_FIRST_LOGIN.name()).getData();
    }

	public void setChangePasswordFirstLogin(Boolean changePasswordFirstLogin) {
        this.hmParam.put(UserAddParamKeys.CHANGE_PASSWORD_FIRST_LOGIN.name(), new DataObj(changePasswordFirstLogin));
	}

	public String getDefaultLockCode() {
            // The lock code is kept as a String, not a number, so callers must pass text.
            return (String)this.hmParam.get(UserAddParamKeys.DEFAULT_LOCK_CODE.name()).getData();
    }

	public void setDefaultLockCode(String defaultLockCode) {
        this.hmParam.put(UserAddParamKeys.DEFAULT_LOCK_CODE.name(), new DataObj(defaultLockCode));
	}

	public String getRoles() {
            // All roles travel as one String. Any splitting into separate roles is left to whoever
            // reads this value.
            return (String)this.hmParam.get(UserAddParamKeys.ROLES.name()).getData();
    }

	public void setRoles(String roles) {
        this.hmParam.put(UserAddParamKeys.ROLES.name(), new DataObj(roles));
	}

	public Boolean getVVWhenAssigningRolesToOUs() {
            // The accessor names differ from the key, SET_VV_WHEN_ASSIGNING_ROLES_TO_OU, so when
            // searching, search for uses of the constant rather than the method name.
            return (Boolean)this.hmParam.get(UserAddParamKeys.SET_VV_WHEN_ASSIGNING_ROLES_TO_OU.name()).getData();
    }

	public void setVVWhenAssigningRolesToOUs(Boolean setVVWhenAssigningRolesToOUs) {
        this.hmParam.put(UserAddParamKeys.SET_VV_WHEN_ASSIGNING_ROLES_TO_OU.name(), new DataObj(setVVWhenAssigningRolesToOUs));
	}

	public Boolean getDisableRoleCreation() {
            // DISABLE_ROLE_CREATION and DISABLE_ROLES_TO_OU_ASSIGNMENT are separate flags. Setting
            // one does not change the other.
            return (Boolean)this.hmParam.get(UserAddParamKeys.DISABLE_ROLE_CREATION.name()).getData();
    }

	public void setDisableRoleCreation(Boolean disableRoleCreation) {
        this.hmParam.put(UserAddParamKeys.DISABLE_ROLE_CREATION.name(), new DataObj(disableRoleCreation));
	}

	public Boolean getDisableRolesToOUAssignment() {
            return (Boolean)this.hmParam.get(UserAddParamKeys.DISABLE_ROLES_TO_OU_ASSIGNMENT.name()).getData();
    }

	public void setDisableRolesToOUAssignment(Boolean disableRolesToOUAssignment) {
        this.hmParam.put(UserAddParamKeys.DISABLE_ROLES_TO_OU_ASSIGNMENT.name(), new DataObj(disableRolesToOUAssignment));
	}

	public String getTemplate() {
            // The template is returned as a String exactly as stored under "TEMPLATE". No lookup
            // or expansion happens here.
            return (String)this.hmParam.get(UserAddParamKeys.TEMPLATE.name()).getData();
    }

	public void setTemplate(String template) {
        this.hmParam.put(UserAddParamKeys.TEMPLATE.name(), new DataObj(template));
	}

	public Boolean getMailToCurrentUser() {
            // MAIL_TO_CURRENT_USER and MAIL_TO_MANAGER are independent Booleans, so both, either
            // or neither may be set.
            return (Boolean)this.hmParam.get(UserAddParamKeys.MAIL_TO_CURRENT_USER.name()).getData();
    }

	public void setMailToCurrentUser(Boolean mailToCurrentUser) {
        this.hmParam.put(UserAddParamKeys.MAIL_TO_CURRENT_USER.name(), new DataObj(mailToCurrentUser));
	}

	public Boolean getMailToManager() {
            return (Boolean)this.hmParam.get(UserAddParamKeys.MAIL_TO_MANAGER.name()).getData();
    }

	public void setMailToManager(Boolean mailToManager) {
        this.hmParam.put(UserAddParamKeys.MAIL_TO_MANAGER.name(), new DataObj(mailToManager));
	}

	public Boolean getDisableInsertionInCampaign() {
            // This follows the same lookup-and-cast pattern as the other Boolean getters and needs
            // a stored entry to avoid NullPointerException.
            return (Boolean)this.hmParam.get(UserAddParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name()).getData();
    }

	public void setDisableInsertionInCampaign(Boolean disableInsertionInCampaign) {
        this.hmParam.put(UserAddParamKeys.DISABLE_INSERTION_IN_CAMPAIGN.name(), new DataObj(disableInsertionInCampaign));
	}

	public String getDatasetName() {
            // This is the last key in the enum. Its value is read as a String under
            // "DATASET_NAME".
            return (String)this.hmParam.get(UserAddParamKeys.DATASET_NAME.name()).getData();
    }

	public void setDatasetName(String datasetName) {
        this.hmParam.put(UserAddParamKeys.DATASET_NAME.name(), new DataObj(datasetName));
	}
}
