/*
 * Two strict bounds on field 5 in one list, greater than 0 and less than 100, so neither 0 nor 100
 * itself satisfies its bound.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the tasks in progress: started and not complete.
 */
public class SecondPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(5, Operator.IS_GREATER_THAN, Integer.valueOf(0), null, true));
		criteria.add(new Constraint(5, Operator.IS_LESS_THAN, Integer.valueOf(100), null, true));
		return criteria;
	}
}
