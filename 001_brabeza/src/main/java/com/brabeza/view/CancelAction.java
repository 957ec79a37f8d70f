/*
 * Swing action behind the item selection dialog's Cancel button; the undoing is done by the
 * dialog's static cancel.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Cancel button of the item selection dialog ({@link ItemSelectDialog}):
 * hands the selection it opened with back to the print settings and closes it.
 */
class CancelAction extends AbstractAction {

	final ItemSelectDialog dialog;

	CancelAction(ItemSelectDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is passed in because cancel is static and works on the instance it is given.
		ItemSelectDialog.cancel(dialog);
	}
}
