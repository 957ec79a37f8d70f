/*
 * Returns a fresh one-constraint list that tests the given field against both ends of the period
 * at once, rather than two separate bounds as BetweenCriteria does.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the tasks whose date field (2 start, 3 finish) falls in a period.
 */
public class FieldDateCriteria {

	public static LinkedList<Constraint> create(int field, Date from, Date to) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(field, Operator.IS_WITHIN, from, to, true));
		return criteria;
	}
}
