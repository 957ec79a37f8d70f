/*
 * Presents the rows of an item list model as a paged grid. Each row is an item of the source, each
 * column is a period of the current page, and each cell is the work that Context returns for that
 * item, page and period. The model listens to the source, so any change there is redrawn here.
 * setType switches the page and rebuilds the columns.
 */
package com.brabeza.view;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Model of the paged part ({@link SelectableTable}) of the report view
 * ({@link SplitPrintSource}).
 */
public class SelectionTableModel extends AbstractTableModel implements TableModelListener {

	/** The list whose rows this model follows. */
	private final ItemTableModel source;

	/** The page shown. */
	private int type = 0;

	public SelectionTableModel(ItemTableModel source) {
		this.source = source;
		if (null != source) {
			// With a null source no listener is added and the model stays empty, with zero rows.
			source.addTableModelListener(this);
		}
	}

	/** Shows a page: its periods become the columns. */
	public void setType(int type) {
		// The page goes through Context.checkPage before it is kept. A structure change is fired
		// because the column count depends on the page.
		this.type = Context.checkPage(type);
		fireTableStructureChanged();
	}

	/** The column of an index, as the table builds it: the model column and an identifier. */
	public ColumnInfo getColumnInfo(int index) {
		// The model index doubles as the identifier; for example, index 3 gives model column 3
		// with identifier Integer 3.
		return new ColumnInfo(index, Integer.valueOf(index));
	}

	/** The list's rows changed: so did this model's. */
	@Override
	public void tableChanged(TableModelEvent event) {
		// Every source event, even a structural one, is passed on as a data change, because the
		// rows come from the source while the columns come from the page.
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return null == source ? 0 : source.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return Context.getPeriodCount(type);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// A row outside the source's current range gives null rather than an exception.
		if (null == source || row < 0 || row >= source.getRowCount()) {
			return null;
		}
		return Context.getWork(source.getItemAt(row), type, column);
	}
}
