/*
 * Returns a new list on each call with one exact-match test of field 5 against the Integer 0.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the tasks not started.
 */
public class ThirdPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(5, Operator.EQUALS, Integer.valueOf(0), null, true));
		return criteria;
	}
}
