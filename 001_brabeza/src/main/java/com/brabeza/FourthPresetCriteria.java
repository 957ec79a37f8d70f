/*
 * The cutoff is the moment create is called, so a list built earlier keeps its old time; both
 * tests sit in one list, each passing true.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the late tasks: due to be finished before now and not complete.
 */
public class FourthPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(3, Operator.IS_LESS_THAN, new Date(), null, true));
		criteria.add(new Constraint(5, Operator.IS_LESS_THAN, Integer.valueOf(100), null, true));
		return criteria;
	}
}
