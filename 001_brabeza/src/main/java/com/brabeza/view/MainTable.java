/*
 * The list view's left-hand table: a Dataset model with an ItemCellRenderer, columns built by hand
 * from the model's ListColumnInfo entries, and a selection kept apart from the owner's row-header
 * table. setShowAll toggles a flag the model reads and forces a full refresh, and copyCells turns
 * a rectangular selection into tab-separated clipboard text.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The list table of the list view ({@link SplitTablePanel}): the fixed columns
 * of the listed records, beside the paged part ({@link CopyableTable}).
 */
public class MainTable extends JTable {

	/** The view the table belongs to. */
	private final SplitTablePanel owner;

	private final ItemCellRenderer renderer;

	private boolean showAll = true;

	private static final String errorMessage = "";

	public MainTable(SplitTablePanel owner) {
		this.owner = owner;
		Dataset data = new Dataset(this);
		// Automatic column creation is turned off before setModel so JTable adds no columns of its
		// own beside those from buildColumns.
		setAutoCreateColumnsFromModel(false);
		setModel(data);
		setRowHeight(19);
		setGridColor(AppResources.grayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		getTableHeader().setReorderingAllowed(false);
		renderer = new ItemCellRenderer(data);
		// A mouse release here clears the row-header table's selection, so the two tables do not
		// both show a selection.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				CopyableTable other = MainTable.this.owner.getRowHeader();
				if (null != other) {
					other.clearSelection();
				}
			}
		});
		buildColumns(data);
	}

	/** One table column per model column, with the model column's width and title. */
	private void buildColumns(Dataset data) {
		for (int i = 0; i < data.getColumnCount(); i++) {
			ListColumnInfo info = data.getColumn(i);
			// Each column gets its model index, its width and the shared renderer; the header
			// renderer is set only when SPVFrame.instance exists.
			TableColumn column = new TableColumn(info.modelIndex, info.width, renderer, null);
			column.setIdentifier(info.identifier);
			column.setHeaderValue(data.getColumnName(info.modelIndex));
			if (null != SPVFrame.instance) {
				column.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
			}
			addColumn(column);
		}
	}

	public void setShowAll(boolean showAll) {
		// The same value returns early, so the selection is kept and no refresh fires.
		if (this.showAll == showAll) {
			return;
		}
		this.showAll = showAll;
		// The selection is cleared before the model announces changed data, because the rows it
		// pointed at may change with the flag.
		clearSelection();
		((AbstractTableModel) getModel()).fireTableDataChanged();
		revalidate();
		repaint();
	}

	/** Whether the list shows all its rows; read by its model. */
	public boolean isShowAll() {
		return showAll;
	}

	/**
	 * Copies the selected cells to the clipboard, tab-separated, one line per
	 * row.
	 */
	public void copySelection() {
		if (!copyCells(this)) {
			Log.log(20, errorMessage);
		}
	}

	/**
	 * Copies the selected cells of a table to the clipboard as
	 * {@link #copySelection()} does; false when they are not one contiguous
	 * block, and nothing is copied.
	 */
	static boolean copyCells(JTable table) {
		int numcols = table.getSelectedColumnCount();
		int numrows = table.getSelectedRowCount();
		int[] rowsselected = table.getSelectedRows();
		int[] colsselected = table.getSelectedColumns();
		// The selection must be one block: for rows 2, 3 and 4 the count is 3 and the span is
		// 4-2=2=3-1, so the check passes; for rows 2 and 4 the count is 2 but the span is 2, so
		// the check fails and nothing is copied; columns are checked the same way.
		if (!(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]
				&& numrows == rowsselected.length
				&& numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0]
				&& numcols == colsselected.length)) {
			return false;
		}
		StringBuffer sbf = new StringBuffer();
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				int col = table.convertColumnIndexToModel(colsselected[j]);
				Object o = table.getModel().getValueAt(rowsselected[i], col);
				// Null and Date values become empty cells; other values use their toString.
				sbf.append(null == o || o instanceof Date ? "" : o);
				if (j < numcols - 1) {
					sbf.append("\t");
				}
			}
			sbf.append("\n");
		}
		StringSelection stsel = new StringSelection(sbf.toString());
		// The StringSelection serves as both the clipboard contents and its owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
		return true;
	}
}
