/*
 * Stores a newly chosen date separator in the settings and refreshes the dialog's dates, acting
 * only when the choice differs from the last one seen.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens to the date separator combo box on the date page of the options
 * dialog ({@link OptionsDialog}).
 */
class SeparatorListener implements ItemListener {

	final OptionsDialog dialog;

	/** The separator chosen last. */
	private String separator;

	SeparatorListener(OptionsDialog dialog, String separator) {
		this.dialog = dialog;
		this.separator = separator;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// Deselection events are ignored; a change of choice also fires one for the item that was
		// left.
		if (ItemEvent.SELECTED != event.getStateChange()) {
			return;
		}
		String chosen = (String) OptionsDialog.getSeparatorCombo()
				.getSelectedItem();
		// Choosing the same separator again does nothing, so the setting and the refresh run once
		// per real change.
		if (null == chosen || chosen.equals(separator)) {
			return;
		}
		separator = chosen;
		AppContext.getDateSeparatorSetting().setValue(chosen);
		OptionsDialog.refreshDates();
	}
}
