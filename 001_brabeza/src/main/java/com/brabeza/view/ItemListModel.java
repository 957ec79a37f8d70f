/*
 * Exposes ButtonListPanel's buttons list as a Swing list model, reading its size and elements on
 * each call without keeping a copy.
 */
package com.brabeza.view;

import javax.swing.AbstractListModel;

/**
 * List model of the views list ({@link ButtonListPanel}): reads the panel's
 * buttons as they are, so that the list shows the buttons added since.
 */
class ItemListModel extends AbstractListModel {

	final ButtonListPanel panel;

	ItemListModel(ButtonListPanel panel) {
		this.panel = panel;
	}

	@Override
	public int getSize() {
		return panel.buttons.size();
	}

	@Override
	public Object getElementAt(int index) {
		// index must lie within the panel's list as it is at the moment of the call.
		return panel.buttons.get(index);
	}
}
