/*
 * Window listener that turns the closing of the preview window into a call to closeDialog on the
 * TablePrinter it was created for.
 */
package com.brabeza.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the print preview of a {@link TablePrinter} when its window is closed.
 */
class PrintDialogCloseListener extends WindowAdapter {

	private final TablePrinter printer;

	PrintDialogCloseListener(TablePrinter printer) {
		this.printer = printer;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		printer.closeDialog();
	}
}
