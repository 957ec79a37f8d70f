/*
 * Returns a new list on each call, so a caller may add to it; its single test is field 11 equal to
 * Boolean.TRUE.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the milestones.
 */
public class FifthPresetCriteria {

	public static LinkedList<Constraint> create() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(11, Operator.EQUALS, Boolean.TRUE, null, true));
		return criteria;
	}
}
