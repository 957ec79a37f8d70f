/*
 * Each constant maps to the MPXJ TestOperator of the same name through valueOf, so a name without
 * a match throws IllegalArgumentException.
 */
package com.brabeza;

import net.sf.mpxj.TestOperator;

/**
 * The test a filter criterion makes: MPXJ's test operators.
 */
public enum Operator {
	IS_ANY_VALUE,
	IS_WITHIN,
	IS_GREATER_THAN,
	IS_LESS_THAN,
	IS_GREATER_THAN_OR_EQUAL_TO,
	IS_LESS_THAN_OR_EQUAL_TO,
	EQUALS,
	DOES_NOT_EQUAL,
	CONTAINS,
	IS_NOT_WITHIN,
	DOES_NOT_CONTAIN,
	CONTAINS_EXACTLY;

	public TestOperator getTestOperator() {
		return TestOperator.valueOf(name());
	}
}
