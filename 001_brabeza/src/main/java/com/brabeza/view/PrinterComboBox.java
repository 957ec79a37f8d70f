/*
 * Combo box filled once from the given printer names; its maximum size is pinned to its preferred
 * size so layouts do not stretch it.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The printer combo box of the page setup panel ({@link PageSetupPanel}): the
 * names of the print services, in the order of the panel's service list.
 */
class PrinterComboBox extends JComboBox<String> {

	PrinterComboBox(PageSetupPanel panel, String[] printerNames, Object unused) {
		super(printerNames);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
