/*
 * Passes the index of a newly chosen printer from the combo box to
 * PageSetupPanel.onPrinterSelected.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listens to the printer combo box of the page setup panel
 * ({@link PageSetupPanel}).
 */
class PrinterSelectListener implements ItemListener {
	final PageSetupPanel panel;

	PrinterSelectListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void itemStateChanged(ItemEvent e) {
		// A combo box also fires DESELECTED for the old item on each change; skipping it makes the
		// panel hear once per choice.
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		int index = ((JComboBox<?>) e.getSource()).getSelectedIndex();
		// An index of -1 means no item is selected and is not passed on.
		if (index >= 0)
			PageSetupPanel.onPrinterSelected(panel, index);
	}
}
