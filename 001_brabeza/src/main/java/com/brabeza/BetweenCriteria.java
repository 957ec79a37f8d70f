/*
 * Returns a fresh list of two inclusive bounds on each call, field 2 no earlier than from and
 * field 3 no later than to, so a task starting exactly at from is kept.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the tasks that start and finish within a period.
 */
public class BetweenCriteria {

	public static LinkedList<Constraint> create(Date from, Date to) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(2, Operator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true));
		criteria.add(new Constraint(3, Operator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
		return criteria;
	}
}
