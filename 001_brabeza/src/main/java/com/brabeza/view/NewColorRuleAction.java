/*
 * Popup action that asks for a value of one column and then a colour, stores the pair as that
 * column's colour rule, reapplies all rules to the sheet's model and refreshes the panel.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;

/** Popup menu action of a task sheet: makes the colour rule of a column. */
class NewColorRuleAction extends AbstractAction {

	final EntryTablePanel panel;
	final int column;
	final ColorRules rules;

	NewColorRuleAction(EntryTablePanel panel, String name, int column, ColorRules rules) {
		super(name);
		this.panel = panel;
		this.column = column;
		this.rules = rules;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TaskTableModel model = panel.getTableModel();
		String value = ChoiceDialog.chooseValue(model, column);
		// Cancelling the value choice leaves the rules untouched.
		if (null == value) {
			return;
		}
		ColorRules.Rule old = rules.getRule(column);
		// The chooser opens on the column's current rule colour, or on none when the column has no
		// rule yet; a null result means the user cancelled.
		Color color = JColorChooser.showDialog(panel.getComponent(), (String) getValue(NAME),
				null == old ? null : old.getColor());
		if (null == color) {
			return;
		}
		rules.setRule(column, value, color);
		rules.apply(model);
		EntryTablePanel.triggerRefresh(panel);
	}
}
