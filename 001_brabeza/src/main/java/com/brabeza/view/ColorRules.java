/*
 * Keeps one shared set of row colouring rules, one per model column, and applies them to a task
 * table model. A row takes the colour of the first rule, in order of creation, whose value equals
 * the text of the row's cell in that column. Dates are compared in their formatted form.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.brabeza.Task;

/** The colour rules of the task sheets, at most one per column. */
public class ColorRules {

	/** A colour for the rows whose cell in a column shows a value. */
	public static class Rule {

		final int column;
		final String value;
		final Color color;

		Rule(int column, String value, Color color) {
			this.column = column;
			this.value = value;
			this.color = color;
		}

		public Color getColor() {
			return color;
		}

		/** Whether a cell value shows the rule's value. */
		boolean matches(Object cellValue) {
			// A null cell gives null text, which never equals the rule's value.
			return value.equals(textOf(cellValue));
		}
	}

	/** The rules of the session. */
	private static final ColorRules instance = new ColorRules();

	/** Rules by column, in the order they were made. */
	private final LinkedHashMap<Integer, Rule> rules = new LinkedHashMap<Integer, Rule>();

	static ColorRules getInstance() {
		return instance;
	}

	/** The rule of a column (model index), or null. */
	public Rule getRule(int column) {
		return rules.get(Integer.valueOf(column));
	}

	/** The number of rules. */
	public int size() {
		return rules.size();
	}

	/** Makes the rule of a column, in place of the one it had. */
	public void setRule(int column, String value, Color color) {
		// A column that already had a rule keeps its place in the order, because putting an
		// existing key again does not move it in a LinkedHashMap; only the value and colour
		// change.
		rules.put(Integer.valueOf(column), new Rule(column, value, color));
	}

	/** Removes the rule of a column. */
	public void removeRule(int column) {
		rules.remove(Integer.valueOf(column));
	}

	/**
	 * Colours the rows of a table model: each row takes the colour of the first
	 * rule it matches, the other rows lose their colour.
	 */
	public void apply(TaskTableModel model) {
		for (int i = 0; i < model.size(); i++) {
			Task task = model.getRow(i);
			// Rows without a task are skipped and keep whatever colour they had.
			if (null == task) {
				continue;
			}
			Color color = null;
			Iterator<Rule> it = rules.values().iterator();
			while (it.hasNext()) {
				Rule rule = it.next();
				// Example: with a red rule for High on column 2 made before a grey rule for Late
				// on column 5, a row showing both gets red.
				if (rule.matches(model.getCellValue(i, rule.column))) {
					color = rule.color;
					break;
				}
			}
			// A null colour clears any colour the row kept from an earlier apply; colours are
			// keyed by task id.
			model.setRowColor(task.getId(), color);
		}
	}

	/** The text a cell value is compared by, as {@link ChoiceDialog} lists it; null for no value. */
	static String textOf(Object cellValue) {
		if (null == cellValue) {
			return null;
		}
		if (cellValue instanceof Date) {
			return DatePatterns.formatDate((Date) cellValue);
		}
		return cellValue.toString();
	}
}
