package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The paper combo box of the page setup panel ({@link PageSetupPanel}): the
 * labels of the paper sizes the chosen printer supports, filled again each
 * time a printer is chosen. It keeps its preferred size in a row of controls.
 */
class MediaComboBox extends JComboBox<String> {

	/**
	 * @param panel the panel that shows the box
	 * @param items the labels shown at first
	 * @param unused always null
	 */
	MediaComboBox(PageSetupPanel panel, String[] items, Object unused) {
		super(items);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
