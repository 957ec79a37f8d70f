/*
 * Renders each cell of the resource sheet: alignment by column type, dates in the user's pattern,
 * the work column in the document's work format, and link columns in blue with their text as the
 * tooltip. As a mouse listener it opens the record under a link cell when SPVFrame.isAltPressed
 * accepts the click, and ends the busy cursor when the pointer leaves.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.ProjectImporter;

/**
 * Cell renderer and mouse handler of the resource sheet
 * ({@link ResultTablePanel}).
 */
class ResultCellHandler extends DefaultTableCellRenderer implements MouseListener {

	/** Model column of the total work. */
	private static final int WORK_COLUMN = 7;

	/** The sheet's model. */
	final ResultTableModel model;

	ResultCellHandler(ResultTableModel model) {
		super();
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The base renderer sets text, colours and border first, and the code below adjusts them;
		// the tooltip is reset because one component paints every cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setToolTipText(null);
		// The user can move columns, so descriptors are looked up by model index.
		int modelColumn = table.convertColumnIndexToModel(column);
		ColumnDescriptor descriptor = model.getColumnDescriptor(modelColumn);
		// A column without a descriptor is treated as text and aligned left.
		int kind = null == descriptor ? ColumnDescriptor.TEXT : descriptor.dataType;
		if (kind == ColumnDescriptor.NUMBER) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else if (kind == ColumnDescriptor.TEXT) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else {
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		if (value instanceof Date) {
			setText(DatePatterns.formatWithUserPattern((Date) value));
		} else if (value instanceof Double && modelColumn == WORK_COLUMN) {
			setText(formatWork((Double) value));
		}
		boolean link = ListColumnInfo.isLinkColumn(descriptor);
		// Selected cells keep the selection foreground set by the base renderer.
		if (!isSelected) {
			setForeground(link ? AppResources.blueColor : table.getForeground());
		}
		if (link && value instanceof String) {
			setToolTipText((String) value);
		}
		return this;
	}

	/** The work in the document's work format, where it has one. */
	private static String formatWork(Double work) {
		ProjectImporter document = SPVFrame.getDocument();
		NumberFormat format = null == document ? null : document.getWorkFormat();
		// NaN or a missing format falls back to Double's own text, so 12.5 becomes "12.5".
		if (null == format || work.isNaN()) {
			return String.valueOf(work);
		}
		return format.format(work.doubleValue());
	}

	/** A click on a name, in follow mode, opens the resource. */
	@Override
	public void mouseClicked(MouseEvent event) {
		// Acts only on clicks whose source is a JTable and that SPVFrame.isAltPressed accepts.
		if (!(event.getSource() instanceof JTable) || !SPVFrame.isAltPressed(event)) {
			return;
		}
		JTable table = (JTable) event.getSource();
		Point point = event.getPoint();
		int row = table.rowAtPoint(point);
		int column = table.columnAtPoint(point);
		// A click outside any cell gives -1 and is ignored.
		if (row < 0 || column < 0) {
			return;
		}
		int modelColumn = table.convertColumnIndexToModel(column);
		if (ListColumnInfo.isLinkColumn(model.getColumnDescriptor(modelColumn))) {
			ResultTablePanel.openRecord(row, modelColumn);
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	/** Leaving the sheet gives the cursor back. */
	@Override
	public void mouseExited(MouseEvent event) {
		SPVFrame.endBusy(true);
	}
}
