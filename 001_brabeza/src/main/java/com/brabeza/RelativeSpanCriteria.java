/*
 * Returns two IS_WITHIN tests over the same period, one on field 2 and one on field 3, each
 * passing false where BetweenCriteria passes true.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the tasks that start or finish in a period.
 */
public class RelativeSpanCriteria {

	public static LinkedList<Constraint> create(Date from, Date to) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(2, Operator.IS_WITHIN, from, to, false));
		criteria.add(new Constraint(3, Operator.IS_WITHIN, from, to, false));
		return criteria;
	}
}
