/*
 * The given name becomes the button's text; a click hands the dialog to the static
 * ItemSelectDialog.apply, which does the work.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the item selection dialog ({@link ItemSelectDialog}): hands
 * the checked items to the print settings and closes the dialog.
 */
class ApplyAction extends AbstractAction {

	final ItemSelectDialog dialog;

	ApplyAction(ItemSelectDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemSelectDialog.apply(dialog);
	}
}
