/*
 * Table model for the paged table: its rows are those of a Dataset it listens to, its columns are
 * the periods of the current page as Context counts them, and each cell asks Context for the work
 * of a row in a period. Any change in the Dataset is fired again as a full data change. A page
 * switch fires a structure change instead, so the table rebuilds its columns.
 */
package com.brabeza.view;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectImporter;

/**
 * Model of the paged part ({@link CopyableTable}) of the list view
 * ({@link SplitTablePanel}).
 */
public class DataTableModel extends AbstractTableModel implements TableModelListener {

	/** The list whose rows this model follows. */
	private final Dataset data;

	/** The page shown. */
	private int mode = 0;

	/**
	 * A null Dataset is allowed: the model then has no rows and every cell is null.
	 */
	public DataTableModel(Dataset data) {
		this.data = data;
		if (null != data) {
			data.addTableModelListener(this);
		}
	}

	/** Shows a page: its periods become the columns. */
	public void setMode(int mode) {
		// A structure change rather than a data change is fired, because the column count depends
		// on the page; Context.checkPage decides what an out-of-range page becomes.
		this.mode = Context.checkPage(mode);
		fireTableStructureChanged();
	}

	/** The column of an index, as the table builds it: the model column and an identifier. */
	public ColumnInfo getColumnInfo(int index) {
		return new ColumnInfo(index, Integer.valueOf(index));
	}

	/** Takes a newly loaded document: the periods and the rows are read again. */
	public void update(ProjectImporter document) {
		// The document argument is not read: cells are fetched from the Dataset and Context when
		// asked, so a data-changed event is all that is needed.
		fireTableDataChanged();
	}

	/** Redraws the cells. */
	public void refresh() {
		fireTableDataChanged();
	}

	/** The list's rows changed: so did this model's. */
	@Override
	public void tableChanged(TableModelEvent event) {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return null == data ? 0 : data.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return Context.getPeriodCount(mode);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return null == data ? null : Context.getWork(data.getRow(row), mode, column);
	}
}
