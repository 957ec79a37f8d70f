/*
 * Applies the colour rules to a sheet's model again, then asks the sheet to redraw.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Popup menu action of a task sheet, offered while there are colour rules. */
class ColorRulesAction extends AbstractAction {

	final EntryTablePanel panel;
	final ColorRules rules;

	ColorRulesAction(EntryTablePanel panel, String name, ColorRules rules) {
		super(name);
		this.panel = panel;
		this.rules = rules;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		rules.apply(panel.getTableModel());
		// The refresh comes after apply, so the table redraws with the new row colours.
		EntryTablePanel.triggerRefresh(panel);
	}
}
