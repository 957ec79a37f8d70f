/*
 * A table that allows only single-row selection, for use in the item selection dialog.
 */
package com.brabeza.view;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The check table of the item selection dialog: one row at a time is
 * selected; the dialog's model gives the rows and their check boxes.
 */
public class SelectionTable extends JTable {

	/**
	 * The owner dialog is not kept; only the selection mode is set here.
	 */
	SelectionTable(ItemSelectDialog owner) {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
