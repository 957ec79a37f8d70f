/*
 * Returns a new list with one contains-test of field 6 against the name, passing true, unlike
 * GroupCriteria's per-resource tests that pass false.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the tasks a resource works on.
 */
public class ResourceCriteria {

	public static LinkedList<Constraint> create(String resourceName) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(6, Operator.CONTAINS, resourceName, null, true));
		return criteria;
	}
}
