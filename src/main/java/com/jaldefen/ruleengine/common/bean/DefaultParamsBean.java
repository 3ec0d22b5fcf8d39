/*
 * Base for parameter beans: it keeps named DataObj values in insertion order, along with an id and
 * a data group. Subclasses supply the default rule text and a multiple-configuration entity name.
 * getBeanInstance picks the subclass for a flow by matching the Flow enumeration and instantiating
 * that entry's bean class.
 */
package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.enumerations.Flow;
import com.jaldefen.ruleengine.common.bean.ruleparam.DataObj;
import com.jaldefen.toolkit.common.BackendException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class DefaultParamsBean extends AbstractBean implements Cloneable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5725-T18\n"
			+ "(C)Copyright Northwind Labs 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final long serialVersionUID = -3963311113077024481L;

	/**
	 * Being a LinkedHashMap, getKeys lists keys in first-set order, and setting an existing key
	 * keeps its place.
	 */
	protected LinkedHashMap<String, DataObj> hmParam;
	private Long id;

	private String dataGroup;

	public static String DEFAULT_GROUP_NAME = "<DEFAULT>";
	public static String GLOBAL_GROUP_NAME = "<GLOBAL>";

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public DefaultParamsBean() {
		hmParam = new LinkedHashMap<String, DataObj>();
	}

	public abstract String getDefaultRuleText();

	public abstract String getMultipleCfgEntity();

	public void setParam(String key, DataObj value) {
		hmParam.put(key, value);
	}

	public DataObj getParam(String key) {

		return hmParam.get(key);
	}

	/**
	 * The list is a fresh copy, so changing it does not change the bean.
	 */
	public ArrayList<String> getKeys() {
		ArrayList<String> l = new ArrayList<>();
		for (String key : hmParam.keySet()) {
			l.add(key);
		}
		return l;
	}

	public String getDataGroup() {
		return dataGroup;
	}

	public void setDataGroup(String dataGroup) {
		this.dataGroup = dataGroup;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		DefaultParamsBean aDefBean = (DefaultParamsBean) super.clone();

		// Aggiornamento dei nuovi valori nel clone
		aDefBean.hmParam = (LinkedHashMap<String, DataObj>) hmParam.clone();

		return aDefBean;
	}

	/**
	 * Restituisce l'istanza del bean dei parametri associata al flusso
	 * 
	 * @param flowBean
	 * @return
	 * @throws BackendException
	 */
	public static DefaultParamsBean getBeanInstance(FlowBean flowBean) throws BackendException {
		if (flowBean == null)
			return null;

		if (flowBean.getName() == null)
			return null;

		// The first entry matching all three wins. The name comparison ignores case, but the
		// context id and event type name must match exactly, and both must be non-null on the bean
		// once the name matches.
		for (Flow flow : Flow.values()) {
			if (flowBean.getName().equalsIgnoreCase(flow.getName())) {
				
				if(!flowBean.getFlowContext_id().equals(flow.getFlowContext().getValue())) continue;	
				if(!flowBean.getFlowEventType_name().equals(flow.getFlowEventType().getName())) continue;
				
				try {
					return (DefaultParamsBean) Class.forName(flow.getBeanClass().getCanonicalName()).newInstance();
				} catch (Exception e) {
					// Any reflection failure becomes a BackendException with code 0 and the
					// cause's message.
					throw new BackendException(0, e.getMessage());
				}
			}
		}

		return null;
	}
}
