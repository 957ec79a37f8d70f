/*
 * Returns a new list on each call with one exact-match test of field 5 against the boxed Integer
 * 100.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the completed tasks.
 */
public class FirstPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(5, Operator.EQUALS, Integer.valueOf(100), null, true));
		return criteria;
	}
}
