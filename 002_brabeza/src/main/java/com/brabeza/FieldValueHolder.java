/*
 * Wraps one value that is fixed at construction; null is kept.
 */
package com.brabeza;

/**
 * A filter value that stands for another value.
 */
public class FieldValueHolder {

	private final Object value;

	public FieldValueHolder(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
