/*
 * On each new selection in the unit box, writes the stored count value (first unit) or range value
 * (any other) into the dialog's range field.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listens to the unit combo box on the quantity page of the options dialog
 * ({@link OptionsDialog}).
 */
class UnitListener implements ItemListener {

	final OptionsDialog dialog;

	UnitListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// A change also fires DESELECTED for the old item, so only SELECTED writes the field.
		if (ItemEvent.SELECTED != event.getStateChange()) {
			return;
		}
		int unit = ((JComboBox<?>) event.getSource()).getSelectedIndex();
		int value = (0 == unit) ? OptionsDialog.getCountValue() : OptionsDialog
				.getRangeValue();
		OptionsDialog.getRangeField().setText(Integer.toString(value));
	}
}
