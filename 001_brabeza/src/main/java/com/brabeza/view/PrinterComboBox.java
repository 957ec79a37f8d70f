package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The printer combo box of the page setup panel ({@link PageSetupPanel}): the
 * names of the print services, in the order of the panel's service list. It
 * keeps its preferred size in a row of controls.
 */
class PrinterComboBox extends JComboBox<String> {

	/**
	 * @param panel the panel that shows the box
	 * @param printerNames the names of the print services
	 * @param unused always null
	 */
	PrinterComboBox(PageSetupPanel panel, String[] printerNames, Object unused) {
		super(printerNames);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
