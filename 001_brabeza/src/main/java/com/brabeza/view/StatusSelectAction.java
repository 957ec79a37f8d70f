/*
 * Maps each status label of the filter tool bar to its list of constraints, for FilterSelectAction
 * under the STATUS category.
 */
package com.brabeza.view;

import java.util.LinkedList;

import com.brabeza.Constraint;
import com.brabeza.FifthPresetCriteria;
import com.brabeza.FirstPresetCriteria;
import com.brabeza.FourthPresetCriteria;
import com.brabeza.Operator;
import com.brabeza.SecondPresetCriteria;
import com.brabeza.SixthPresetCriteria;
import com.brabeza.ThirdPresetCriteria;

/** Applies the item chosen in the task status combo of the filter tool bar. */
class StatusSelectAction extends FilterSelectAction {

	StatusSelectAction(DateFilterToolBar toolBar, String anyLabel) {
		super(toolBar, anyLabel, FilterCategory.STATUS);
	}

	@Override
	protected LinkedList<Constraint> criteriaFor(String text) {
		// Labels are compared with equals called on text, so text must not be null.
		if (text.equals(DateFilterToolBar.STATUS_1)) {
			return FirstPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_2)) {
			return SecondPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_3)) {
			return ThirdPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_4)) {
			return FourthPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_5)) {
			return FifthPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_6)) {
			return SixthPresetCriteria.create();
		} else if (text.equals(DateFilterToolBar.STATUS_7)) {
			LinkedList<Constraint> criteria = new LinkedList<Constraint>();
			// The seventh status is built here rather than by a preset class: a single constraint
			// made from 5, IS_GREATER_THAN and the value 0.
			criteria.add(new Constraint(5, Operator.IS_GREATER_THAN, Integer.valueOf(0), null, true));
			return criteria;
		}
		// Any other label gives null.
		return null;
	}
}
