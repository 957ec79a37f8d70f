/*
 * Adds one contains-test on field 6 for each resource that getResourcesNamed returns for the
 * group, each passing false; if none is returned the list is empty.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps the tasks that a resource of a resource group works on.
 */
public class GroupCriteria {

	public static LinkedList<Constraint> create(String group, ProjectImporter document) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		for (ResourceWrapper resource : document.getResourcesNamed(group)) {
			criteria.add(new Constraint(6, Operator.CONTAINS, resource.getName(), null, false));
		}
		return criteria;
	}
}
