/*
 * Shows the log dialog over the wizard; after showDialog returns, the toggle text is set from
 * whether any log text is stored.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The memo button of the entry wizard ({@link TradePanel}). */
class MemoAction extends AbstractAction {

	/** The wizard the dialog is shown over. */
	final TradePanel panel;

	MemoAction(TradePanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		LogDialog.showDialog(panel);
		TradePanel.setToggleText(0 != LogDialog.getStoredLogText().length());
	}
}
