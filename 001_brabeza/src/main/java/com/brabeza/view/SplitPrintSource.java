/*
 * Builds and drives the report view. A list table of tasks and their assignment rows sits on the
 * left of a split pane, and a paged table of period values sits on the right, sharing the left
 * pane's vertical scroll bar. initialize must run before the other methods act. update then loads
 * a document into Context and the list model, refreshes both tables and shows the current page.
 * Clicks on a name cell's fold icon go to the list model's filter, and selection and copying go to
 * whichever table holds selected cells.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.Duration;
import com.brabeza.ProjectImporter;
import com.brabeza.Task;

/**
 * The report view (view type 3), built like the list view
 * ({@link SplitTablePanel}).
 */
public class SplitPrintSource implements Tab, Refresher, Listener, ViewHost, PrintableView {

	/** Indent of an outline level in the name column, in pixels. */
	private static final int INDENT = 12;

	/** Model column of the names. */
	private static final int NAME_COLUMN = 1;

	/**
	 * Null until initialize runs; update, refresh, onTaskSelected and getSelectionState return
	 * early while it is null.
	 */
	private JTable table = null;
	private SelectableTable pagedTable = null;
	private DetailPanel headerPanel = null;
	private JSplitPane splitPane = null;
	private ItemTableModel tableModel = null;
	/**
	 * Page shown by the header and the paged table. Nothing in this class changes it, so it stays
	 * 0.
	 */
	private int pageIndex = 0;

	public SplitPrintSource() {
	}

	/** Builds the view's components; the rows come with the document ({@link #update}). */
	public void initialize() {
		tableModel = new ItemTableModel(this);
		table = new JTable();
		// Columns are built by hand below from the model's column descriptions, so automatic
		// creation is off; otherwise a structure change from the model would replace them.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(tableModel);
		table.setRowHeight(19);
		table.setGridColor(AppResources.grayColor);
		table.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		// With auto resize off, columns keep their given widths and the horizontal scroll bar
		// shows any overflow.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		table.getTableHeader().setReorderingAllowed(false);
		ReportCellRenderer renderer = new ReportCellRenderer();
		// The column count is read once here, so columns the model offers later are not added.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			ListColumnInfo info = tableModel.getColumn(i);
			// All columns share one renderer instance and have no editor.
			TableColumn column = new TableColumn(info.modelIndex, info.width, renderer, null);
			column.setIdentifier(info.identifier);
			column.setHeaderValue(info.identifier);
			// The header renderer comes from the main window only if that window already exists.
			if (null != SPVFrame.instance) {
				column.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
			}
			table.addColumn(column);
		}
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				toggleAt(event.getPoint());
			}

			@Override
			public void mouseReleased(MouseEvent event) {
				// Releasing the mouse over the list table clears the paged table's selection, so
				// only one table holds selected cells, which getSelectionState relies on.
				if (null != pagedTable) {
					pagedTable.clearSelection();
				}
			}
		});

		JScrollPane scrollPane1 = new JScrollPane(table);
		// The list pane never shows its own vertical bar; the same bar object is handed to the
		// paged pane below, so both panes follow one vertical position.
		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		JViewport jvp = new JViewport();
		jvp.setView(table.getTableHeader());
		scrollPane1.setColumnHeader(jvp);
		pagedTable = new SelectableTable(this);
		JPanel leftPanel = new JPanel(new BorderLayout());
		// At WEST of a BorderLayout panel, the paged table keeps its preferred width instead of
		// being stretched to the viewport.
		leftPanel.add(pagedTable, BorderLayout.WEST);
		JScrollPane scrollPane2 = new JScrollPane(leftPanel);
		scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The paged table has no header of its own; headerPanel, set as the column header view
		// below, takes that place.
		pagedTable.setTableHeader(null);
		JViewport vp = new JViewport();
		headerPanel = new DetailPanel();
		vp.setView(headerPanel);
		scrollPane2.setColumnHeader(vp);
		scrollPane2.setVerticalScrollBar(scrollPane1.getVerticalScrollBar());
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane1, scrollPane2);
		// Extra width is shared equally between the two sides, and the divider starts 500 pixels
		// from the left.
		splitPane.setResizeWeight(0.5);
		splitPane.setDividerLocation(500);
		// Tooltips, such as long names in the name column, stay up for 60 seconds; this changes
		// the shared manager for the whole application.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().registerComponent(table);
	}

	/** Reads the rows again from the open document, as the view is shown. */
	public void reload() {
		update(SPVFrame.getDocument());
	}

	/** Shows a newly loaded document: its tasks, their assignments and its periods. */
	@Override
	public void update(ProjectImporter document) {
		if (null == table) {
			return;
		}
		// Context gets the document even when it is null, but the list model is updated only for a
		// non-null one, so a null document keeps the old rows.
		Context.setDocument(document);
		if (null != document) {
			tableModel.update(document, null);
		}
		refresh();
		showPage();
	}

	/** The report's rows changed (a task folded or unfolded): both tables are redrawn. */
	@Override
	public void refresh() {
		if (null == table) {
			return;
		}
		// A data change keeps the hand-built columns, because automatic column creation is off.
		tableModel.fireTableDataChanged();
		table.revalidate();
		table.repaint();
		pagedTable.revalidate();
		pagedTable.repaint();
	}

	/** Shows the page of {@link #pageIndex}: the header and the paged part's columns. */
	private void showPage() {
		headerPanel.showPage(pageIndex);
		pagedTable.refreshColumns(pageIndex);
	}

	/** A click on the fold icon of a task shows or hides its assignment rows. */
	private void toggleAt(Point point) {
		int row = table.rowAtPoint(point);
		int column = table.columnAtPoint(point);
		// The column is checked in model terms, so only the name column counts, wherever it
		// appears in the view.
		if (row < 0 || column < 0 || NAME_COLUMN != table.convertColumnIndexToModel(column)) {
			return;
		}
		int state = tableModel.getRowState(row);
		// States 0 and 1 are the rows the renderer draws with the collapsed and expanded icons;
		// other states have no fold icon.
		if (state != 0 && state != 1) {
			return;
		}
		Rectangle cell = table.getCellRect(row, column, false);
		Icon icon = 0 == state ? StyledTableCellRenderer.collapsedIcon : StyledTableCellRenderer.expandedIcon;
		// A zero or negative icon width falls back to 16 pixels.
		int iconWidth = icon.getIconWidth() > 0 ? icon.getIconWidth() : 16;
		// Worked example: a cell at x=200 with priority 2 (a 24-pixel indent) and a click at x=230
		// gives offset 6, which is inside a 16-pixel icon plus 4 pixels of slack.
		int offset = point.x - cell.x - tableModel.getPriority(row) * INDENT;
		Object item = tableModel.getItemAt(row);
		// Only Task rows fold; the task's id goes to setFilter.
		if (offset >= 0 && offset <= iconWidth + 4 && item instanceof Task) {
			tableModel.setFilter(Integer.valueOf(((Task) item).getId()));
		}
	}

	/** The list table (the tasks and their assignments). */
	public JTable getTable() {
		return table;
	}

	/** The list table, whose selection the paged part clears. */
	public JTable getMainTable() {
		// Returns the same list table as getTable.
		return table;
	}

	/** The list's model. */
	public ItemTableModel getTableModel() {
		return tableModel;
	}

	/** The header of the paged part, printed above it. */
	public DetailPanel getHeaderPanel() {
		return headerPanel;
	}

	/** The paged part, printed beside the list table. */
	public JComponent getBodyComponent() {
		return pagedTable;
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public JComponent getComponent() {
		return splitPane;
	}

	@Override
	public com.brabeza.DetailInfo getModel() {
		// This view has no detail model, so callers get null.
		return null;
	}

	/** Selects the row of a task chosen elsewhere, where the report lists it. */
	@Override
	public void onTaskSelected(Task task) {
		if (null == task || null == table) {
			return;
		}
		// The task is looked up in the shared static item list first; a task not in it, or no
		// visible rows yet, changes nothing.
		int index = ItemTableModel.getItems().indexOf(task);
		if (index < 0 || null == ItemTableModel.getVisibleRows()) {
			return;
		}
		// focus is called before the row lookup, so indexOfItem sees the model as focus left it.
		tableModel.focus(task);
		int row = tableModel.indexOfItem(index);
		if (row >= 0) {
			// The row is selected at column 0, replacing the current selection rather than
			// toggling or extending it.
			table.changeSelection(row, 0, false, false);
		}
	}

	@Override
	public void selectAll() {
		// When the paged table holds cells, select all goes there; otherwise, including when
		// nothing is selected, the list table selects everything.
		if (2 == getSelectionState()) {
			pagedTable.selectAll();
		} else {
			table.selectAll();
		}
	}

	@Override
	public void copySelection() {
		int state = getSelectionState();
		// In state 0, with nothing selected, nothing is copied.
		if (1 == state) {
			// only a contiguous block of cells is copied
			MainTable.copyCells(table);
		} else if (2 == state) {
			pagedTable.copySelection();
		}
	}

	/** 1 when cells of the list table are selected, 2 when cells of the paged part are, else 0. */
	private int getSelectionState() {
		if (null == table) {
			return 0;
		}
		// A table counts when at least one row and one column are selected; the list table is
		// checked first, so it wins when both have selections.
		if (table.getSelectedColumnCount() > 0 && table.getSelectedRowCount() > 0) {
			return 1;
		}
		if (pagedTable.getSelectedColumnCount() > 0 && pagedTable.getSelectedRowCount() > 0) {
			return 2;
		}
		return 0;
	}


	/** Renderer of the list table's cells. */
	private class ReportCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Boolean cells are drawn by the table's default Boolean renderer and skip the
			// formatting below.
			if (value instanceof Boolean) {
				TableCellRenderer tick = table.getDefaultRenderer(Boolean.class);
				return tick.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// One renderer draws every cell, so the icon and tooltip of the previous cell are
			// cleared first.
			setIcon(null);
			setToolTipText(null);
			int modelColumn = table.convertColumnIndexToModel(column);
			// Alignment comes from the model's description of the model column, not the view
			// column.
			setHorizontalAlignment(tableModel.getColumn(modelColumn).alignment);
			// Dates, durations and period amounts are shown as formatted text; other values keep
			// the default text set by the call above.
			if (value instanceof Date) {
				setText(DatePatterns.formatWithUserPattern((Date) value));
			} else if (value instanceof Duration) {
				setText(new PeriodAmount((Duration) value).formatText());
			} else if (value instanceof PeriodAmount) {
				setText(((PeriodAmount) value).formatText());
			}
			// The row bound guards against a view row beyond the model's rows.
			if (NAME_COLUMN == modelColumn && row < tableModel.getRowCount()) {
				switch (tableModel.getRowState(row)) {
				case 0:
					setIcon(StyledTableCellRenderer.collapsedIcon);
					break;
				case 1:
					setIcon(StyledTableCellRenderer.expandedIcon);
					break;
				case 3:
					setIcon(StyledTableCellRenderer.plainIcon);
					break;
				default:
					break;
				}
				int indent = tableModel.getPriority(row) * INDENT;
				// The indent is an empty border inside the current one, priority times 12 pixels;
				// for example, priority 3 indents 36 pixels. toggleAt uses the same arithmetic to
				// find the icon.
				setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, indent, 0, 0)));
				if (value instanceof String) {
					// Only name cells get a tooltip, and it holds the full name.
					setToolTipText((String) value);
				}
			}
			return this;
		}
	}
}
