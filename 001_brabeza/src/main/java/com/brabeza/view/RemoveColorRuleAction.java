/*
 * Holds a panel, a rule set and a column fixed at creation; when triggered it drops that column's
 * rule, applies the remaining rules to the panel's table model, then asks the panel to refresh.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action of a task sheet: removes the colour rule of a column and
 * colours the rows of the sheet again.
 */
class RemoveColorRuleAction extends AbstractAction {

	final EntryTablePanel panel;
	final ColorRules rules;
	final int column;

	RemoveColorRuleAction(EntryTablePanel panel, String name, ColorRules rules, int column) {
		super(name);
		this.panel = panel;
		this.rules = rules;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		rules.removeRule(column);
		rules.apply(panel.getTableModel());
		EntryTablePanel.triggerRefresh(panel);
	}
}
