/*
 * The only preset built with the six-argument constructor: no value is given, and 17 is passed as
 * the sixth argument.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the tasks that finish later than their baseline.
 */
public class SixthPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(3, Operator.IS_GREATER_THAN, null, null, true, 17));
		return criteria;
	}
}
