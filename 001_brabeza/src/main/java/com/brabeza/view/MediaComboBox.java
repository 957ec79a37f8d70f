/*
 * Paper combo that reports its preferred size as its maximum, so layouts that honour maximum size
 * do not stretch it.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The paper combo box of the page setup panel ({@link PageSetupPanel}). */
class MediaComboBox extends JComboBox<String> {

	MediaComboBox(PageSetupPanel panel, String[] items, Object unused) {
		super(items);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
