/*
 * A LinkedList of ChildLink whose getRelations returns the list itself, not a copy.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.List;

/**
 * The predecessor links of a task.
 */
public class Children extends LinkedList<ChildLink> {

	public List<ChildLink> getRelations() {
		return this;
	}
}
