/*
 * Filter action bound to the resource category with RESOURCE_ANY as its any-value; it turns the
 * chosen text into constraints by delegating to DateFilterToolBar.criteriaFor.
 */
package com.brabeza.view;

import java.util.LinkedList;

import com.brabeza.Constraint;

/**
 * Applies the item chosen in the resource combo of the filter tool bar: the
 * tasks of a resource, or of every resource of a group.
 */
class ResourceSelectAction extends FilterSelectAction {

	ResourceSelectAction(DateFilterToolBar toolBar) {
		super(toolBar, DateFilterToolBar.RESOURCE_ANY, FilterCategory.RESOURCE);
	}

	@Override
	protected LinkedList<Constraint> criteriaFor(String text) {
		return DateFilterToolBar.criteriaFor(toolBar, text);
	}
}
