/*
 * Turns a choice in a filter combo into criteria and passes them to the tool bar with the category
 * and the item's index. Events are dropped while the bar refreshes its combos, while no host view
 * is set, or when checkLicense returns true. Here the four task type items each map to one flag
 * field that must equal TRUE; subclasses pass another category and override criteriaFor.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Constraint;
import com.brabeza.Operator;

/**
 * Applies the item chosen in a combo of the filter tool bar: here the task type
 * combo, in the subclasses the other combos.
 */
class FilterSelectAction extends AbstractAction {

	protected final DateFilterToolBar toolBar;
	private final String anyLabel;
	private final FilterCategory category;

	FilterSelectAction(DateFilterToolBar toolBar, String anyLabel) {
		this(toolBar, anyLabel, FilterCategory.TYPE);
	}

	protected FilterSelectAction(DateFilterToolBar toolBar, String anyLabel, FilterCategory category) {
		this.toolBar = toolBar;
		this.anyLabel = anyLabel;
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Skips the changes the bar makes itself while refreshing, and events that do not come
		// from a combo.
		if (DateFilterToolBar.isRefreshing(toolBar) || !(event.getSource() instanceof JComboBox)) {
			return;
		}
		JComboBox combo = (JComboBox) event.getSource();
		Object item = combo.getSelectedItem();
		if (null == item || null == DateFilterToolBar.getHost(toolBar) || DateFilterToolBar.checkLicense(toolBar)) {
			return;
		}
		apply(item.toString(), combo.getSelectedIndex());
	}

	protected void apply(String text, int index) {
		// The any label gives null criteria, passed on to the bar for this category like any other
		// choice.
		LinkedList<Constraint> criteria = text.equals(anyLabel) ? null : criteriaFor(text);
		DateFilterToolBar.applyCriterion(toolBar, category, criteria, index);
	}

	/** The tests of a chosen item, or null to let every task pass. */
	protected LinkedList<Constraint> criteriaFor(String text) {
		// summary tasks, milestones, critical tasks, marked tasks
		String[] types = { DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3,
				DateFilterToolBar.TYPE_4 };
		// Parallel to types: the item at position i tests field fields[i].
		int[] fields = { 7, 11, 189, 191 };
		for (int i = 0; i < types.length; i++) {
			if (text.equals(types[i])) {
				return flagSet(fields[i]);
			}
		}
		// Text matching none of the four types also gives null.
		return null;
	}

	static LinkedList<Constraint> flagSet(int fieldIndex) {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		// A single test: the field must equal Boolean TRUE.
		criteria.add(new Constraint(fieldIndex, Operator.EQUALS, Boolean.TRUE, null, true));
		return criteria;
	}
}
