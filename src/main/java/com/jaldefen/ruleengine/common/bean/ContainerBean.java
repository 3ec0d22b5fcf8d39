package com.jaldefen.ruleengine.common.bean;

import java.io.Serializable;

/**
 * Plain holder put into every Drools session before the caller's facts, so that a rule can keep a
 * value of its own in working memory.
 */
public class ContainerBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serializing the holder fails at runtime if bean holds a value that is not Serializable.
	 */
	private T bean;

	public ContainerBean() {
	}

	public T getBean() {
		return bean;
	}

	public void setBean(T bean) {
		this.bean = bean;
	}

}
