/*
 * Turns the outline-level combo's text into the criteria the filter tool bar applies.
 */
package com.brabeza.view;

import java.util.LinkedList;

import com.brabeza.Constraint;
import com.brabeza.Operator;

/** Applies the item chosen in the outline level combo of the filter tool bar. */
class LevelSelectAction extends FilterSelectAction {

	LevelSelectAction(DateFilterToolBar toolBar) {
		super(toolBar, DateFilterToolBar.LEVEL_ANY, FilterCategory.LEVEL);
	}

	@Override
	protected LinkedList<Constraint> criteriaFor(String text) {
		int level;
		try {
			level = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Text that is not a whole number yields null rather than any criterion.
			return null;
		}
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		// A single constraint on field 8 that passes values up to and including the level, so
		// choosing 3 passes values such as 0 to 3.
		criteria.add(new Constraint(8, Operator.IS_LESS_THAN_OR_EQUAL_TO, Integer.valueOf(level), null, true));
		return criteria;
	}
}
