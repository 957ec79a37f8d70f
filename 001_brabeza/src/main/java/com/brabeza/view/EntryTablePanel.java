/*
 * Builds a Swing view of task rows: a ResultTable in a scroll pane and, when there are no settings
 * or the settings ask for a Gantt chart, a time-scale header and Gantt summary beside it in a
 * horizontal split pane that shares the table's vertical scroll bar. Data enters through update or
 * loadData from a ProjectImporter into the TaskTableModel. After that, refresh, applyFilter and
 * the navigation methods push changes to the table, to the zoom and date range in modeState, and
 * to the summary view. Column order and widths are saved to application settings on resize and
 * restored on update. Menu and log text comes from the static labels array through loadString.
 */
package com.brabeza.view;

import com.brabeza.ProjectImporter;
import com.brabeza.Column;
import com.brabeza.DetailInfo;
import com.brabeza.FieldMap;
import com.brabeza.FieldIdMap;
import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table panel for task entries, optionally shown with a time scale and a summary view
 * beside the table.
 */
public class EntryTablePanel implements Tab, ComponentListener, Controller, FilterableView, SearchableView, PrintableView,
		Refresher, ExportableView, Navigator, EntryHandler, KeyListener,
		Listener, TaskSelectionListener, CellActionHandler {

	/**
	 * Holds the table and the summary side by side; it stays null when the time scale is off, and
	 * getComponent then returns the scroll pane alone.
	 */
	protected JSplitPane splitPane = null;

	/** table container */
	protected JScrollPane scrollPane;

	/**
	 * Taken from the table in initTable rather than created here, and shared with the filter
	 * toolbar built in the constructor.
	 */
	protected TaskTableModel model = null;

	protected ResultTable table;

	protected StyledTableCellRenderer rowDetails = null;

	/**
	 * Created only when enabled is true; code that touches it checks enabled first.
	 */
	protected TimeScalePanel headerView = null;

	private GanttPanel summaryView = null;

	/**
	 * Zoom level and date range for the time scale; created in both layouts so getViewMode and
	 * setViewMode work even without a summary view.
	 */
	protected TimeRange modeState = null;

	/** popup menu column action */
	protected Action columnAction = null;

	/** popup menu action on the model column */
	protected Action sortAction = null;
	
	protected JMenuItem copyItem = null;
	protected JMenuItem pasteItem = null;
	protected JMenuItem filterItem = null;
	protected JMenuItem clearItem = null;
	protected JMenuItem colorItem = null;
	protected JMenuItem removeItem = null;
	protected JMenuItem groupItem = null;
	protected JMenuItem exportItem = null;
	
	/** popup menu */
	protected JPopupMenu popupMenu = null;

	/** extra menu items for this table view */
	protected JMenu extraMenu = null;

	/**
	 * Where the last context menu was requested, in the clicked component's coordinates; used to
	 * find the column and row the popup entries act on.
	 */
	protected Point lastPoint = new Point(0, 0);

	protected GregorianCalendar calendar = null;
	protected DateFilterToolBar dataSet = null;
	protected DateRange dateRange = null;

	/** indication if data is loaded */
	protected boolean loaded = false;

	/** the settings that were used to create this view */
	private DetailInfo settings = null;

	/** indication that the time scale and summary views are shown */
	private boolean enabled = false;

	/**
	 * Kept for the Enter-key cell action and also handed to the mouse handler, so mouse and
	 * keyboard paths use the same identifier.
	 */
	private String filterText;
	private TableMouseHandler mouseHandler;
	/**
	 * Makes addConfiguredColumns run at most once per panel.
	 */
	private boolean populated = false;
	
	@Override
	public int getType() {
		return 0;
	}
	
	/**
	 * Uses a calendar for the current date and time in the default zone.
	 */
	public EntryTablePanel(DetailInfo settings) {
		this(new GregorianCalendar(), settings);
	}

	/**
	 * Settings must be stored before initLayout, which reads them. The filter toolbar is built
	 * last so it receives the model that initTable has just assigned.
	 */
	public EntryTablePanel(GregorianCalendar calendar, DetailInfo settings) {
		this.calendar = calendar;
		this.settings = settings;
		initLayout();
		this.dataSet = new DateFilterToolBar(Text.getString(loadString(14)), this, model);
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
		mouseHandler.setIdentifier(filterText);
	}
	
	/**
	 * Builds the table and its scroll pane, then adds the time-scale and summary split only when
	 * enabled.
	 */
	public void initLayout() {
		initTable();
		scrollPane = new JScrollPane(table);
		scrollPane.addComponentListener(this);
		// Hidden here because in split mode the summary pane takes over this scroll bar (see the
		// setVerticalScrollBar call); in table-only mode the policy is switched to always.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		if (SPVFrame.isRibbonMode()) {
			scrollPane.getViewport().setBackground(Color.WHITE);
			scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
		}
		
		// The table header is hosted in a HeaderViewport that is given this panel, instead of the
		// scroll pane's default header viewport.
		JViewport viewport = new HeaderViewport(this);
		viewport.setView(table.getTableHeader());
		scrollPane.setColumnHeader(viewport);

		// A null settings object also enables the time-scale and summary views.
		enabled = settings == null || settings.isGanttChart();
		this.modeState = new TimeRange(0);
		if (enabled) {
			this.headerView = new TimeScalePanel(this);
			this.summaryView = new GanttPanel(this);
			summaryView.init();
			// The summary view gets a direct reference to the same table, so both work on one row
			// set.
			summaryView.table = this.table;

			if (SPVFrame.isRibbonMode()) {
				summaryView.setBackground(Color.WHITE);
			}
			
			JViewport hvp = new JViewport();
			hvp.setView(headerView);
			JScrollPane scroll = new JScrollPane(getSummaryView());
			// the summary view scrolls together with the table
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scroll.setColumnHeader(hvp);
			// Both scroll panes use one vertical scroll bar, so table rows and summary rows move
			// together.
			scroll.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
			scroll.getHorizontalScrollBar().setUnitIncrement(20);
			// Resizing the time-scale header also reaches componentResized, which saves the window
			// size and column layout.
			hvp.addComponentListener(this);
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, scroll);
			if (!SPVFrame.isRibbonMode()) {
				splitPane.setBorder(BorderFactory.createEtchedBorder());
			} else { 
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				scroll.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
			}
			
			// A weight of 0.5 splits extra width equally between the table and the summary.
			splitPane.setResizeWeight(0.5);
			int divider = AppContext.getDividerSetting().getValue();
			// A stored divider of 0 counts as unset, and the table width from the settings is used
			// instead; for example, stored 0 and a table width of 400 put the divider at 400
			// pixels.
			splitPane.setDividerLocation(divider == 0 ? settings.getTableWidth() : divider);
		} else {
			scrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Without a summary pane the table owns its vertical bar, so it is always shown.
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			splitPane = null;
		}
	}

	/**
	 * The model is the table's own model cast to TaskTableModel, and it listens to the column
	 * model so it sees columns being moved or added. One mouse handler serves moves, clicks and
	 * header clicks.
	 */
	private void initTable() {
		this.table = new ResultTable();
		this.model = (TaskTableModel) table.getModel();
		table.getColumnModel().addColumnModelListener(model);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setReorderingAllowed(true);
		mouseHandler = new TableMouseHandler(this);
		table.addMouseMotionListener(mouseHandler);
		table.addMouseListener(mouseHandler);
		tableHeader.addMouseListener(mouseHandler);
		table.addComponentListener(this);
		table.addKeyListener(this);
	}

	/**
	 * Fills the model through the filter toolbar. In enabled mode it also sets the time range to
	 * the project start and finish; otherwise dateRange stays null and refresh later fills it from
	 * PeriodBounds. The loaded flag is set last, so refresh does nothing until loading has
	 * succeeded.
	 */
	public void loadData(ProjectImporter importer) throws java.lang.OutOfMemoryError, java.lang.Exception {
		model.load(importer, false, dataSet);
		if (enabled) {
			Date startDate = importer.getProjectStart();
			Date endDate = importer.getProjectFinish();
			modeState.setRange(startDate, endDate);
			this.dateRange = new DateRange(importer.getProjectStart(), importer.getProjectFinish());
		}
		dataSet.dataLoaded();
		this.loaded = true;
	}

	/** Adds the columns of the settings to the table once; disallowed columns are only logged. */
	public void addConfiguredColumns() {
		// With no settings, or after a first run, the columns are left as they are.
		if (null != settings && !populated) {
			this.populated = true;
			table.removeAllColumns();
			for (Column column : settings.getColumns().getItems()) {
				int columnNo = column.getId();
				// An id of -1 or one the resources do not allow is skipped, and its title is
				// logged.
				boolean canAdd = columnNo != -1 && AppResources.isIdAllowed(columnNo);
				if (canAdd) {
					table.addDataColumn(column);
				} else Log.info(loadString(10) + column.getTitle());
			}
		}
	}

	@Override
	public int getViewMode() {
		return modeState.getZoom();
	}

	/** Stores the current column order and widths. */
	public void saveColumnLayout(boolean saveWidths) {
		// An explicit width save outside a saving phase clears the layout lock, so later resize
		// events go back to saving the layout.
		if (!SPVFrame.isSaving() && saveWidths) {
			AppContext.getLayoutLockSetting().setValue(false);
		}
		int columns = table.getColumnCount();
		if (columns > 0) {
			ArrayList<Integer> order = new ArrayList<Integer>();
			ArrayList<Integer> widths = new ArrayList<Integer>();
			TableColumnModel tcm = table.getColumnModel();
			// Each view column adds its model index and width at the same position in two lists.
			// For example, model column 3 dragged to the front at 120 pixels gives order [3, ...]
			// and widths [120, ...]. The loop stops after the first column when controlFlag is
			// nonzero.
			for (int i = 0; i < columns; i++) {
				int modelIndex = table.convertColumnIndexToModel(i);
				int width = tcm.getColumn(i).getWidth();
				order.add(Integer.valueOf(modelIndex));
				widths.add(Integer.valueOf(width));
				if (controlFlag != 0) {
					break;
				}
			}
			// Reached only with at least one column, so an empty table leaves the stored settings
			// untouched.
			AppContext.getColumnOrderSetting().setValue(order);
			AppContext.getColumnWidthSetting().setValue(widths);
		}
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public JComponent getComponent() { 
		return splitPane != null ? splitPane : scrollPane;
	}

	public TimeScalePanel getHeaderView() {
		return headerView;
	}

	public GanttPanel getSummaryView() {
		return summaryView;
	}

	public TimeRange getModeState() {
		return modeState;
	}

	/**
	 * Does nothing before data is loaded. The work is bracketed by SPVFrame.beginWait and endBusy.
	 */
	public void refresh(boolean rebuildModel) {
		if (!loaded) {
			return;
		}
		SPVFrame.beginWait();
		// With no range known from the project or a filter, the period bounds are used.
		if (null == dateRange) {
			dateRange = new DateRange(PeriodBounds.getStart(), PeriodBounds.getEnd());
		}
		table.revalidate();

		if (enabled) {
			headerView.refresh();
			// The current dateRange is applied to modeState on every refresh, so a range narrowed
			// by updateDateRange reaches the time scale here.
			modeState.setRange(dateRange.getStart(), dateRange.getEnd());
			if (summaryView != null) {
				if (rebuildModel) {
					// Marks the summary's model as changed before its refresh only when a rebuild
					// is asked for.
					summaryView.setModelChanged(true);
				}
				summaryView.refresh();
			}
		}
		SPVFrame.endBusy(true);
	}

	/**
	 * Zooms modeState in by one step; setActive pairs it with resume.
	 */
	protected void suspend() {
		modeState.zoomIn();
	}

	protected void resume() {
		modeState.zoomOut();
	}

	@Override
	public void setViewMode(int mode) {
		modeState.setZoom(mode);
	}

	/**
	 * Activating at mode 0 does nothing. Otherwise it zooms out and, with controlFlag 0, refreshes
	 * and returns. Deactivating at mode 4 does nothing; any other mode zooms in and refreshes. For
	 * example, deactivating at mode 2 calls zoomIn and then refresh(true).
	 */
	@Override
	public void setActive(boolean active) {
		int mode = getViewMode();
		if (active) {
			if (mode == 0) {
				return;
			}
			resume();
			if (controlFlag == 0) {
				refresh(true);
				return;
			}
		}
		if (mode == 4) {
			return;
		}
		suspend();
		refresh(true);
	}

	@Override
	public void applyFilter(boolean reset, DateFilterToolBar bar) {
		// The selection's dates are reset so updateDateRange can recompute them from the rows the
		// filter leaves.
		if (table.getTaskModel().getSelection() != null) {
			table.getTaskModel().getSelection().resetDates();
		}
		table.refresh(reset, bar);
		// A whole-table change event comes before the range update and the summary refresh, so
		// both see the filtered rows.
		table.tableChanged(new TableModelEvent(model));
		updateDateRange();
		refresh(true);
	}

	/**
	 * dateRange is replaced only when the selection has both a minimum start and a maximum finish;
	 * otherwise the previous range stays.
	 */
	private void updateDateRange() {
		if (table != null && table.getTaskModel() != null && table.getTaskModel().getSelection() != null) {
			if (table.getTaskModel().getSelection().getMinStart() != null && table.getTaskModel().getSelection().getMaxFinish() != null) {
				Date start = table.getTaskModel().getSelection().getMinStart();
				Date end = table.getTaskModel().getSelection().getMaxFinish();
				if (start == null) {
					start = new Date();
				}
				if (end == null) {
					end = new Date();
				}
				dateRange = new DateRange(start, end);
			}
		}
	}

	@Override
	public void selectAll() {
		table.selectAll();
	}

	@Override
	public void copySelection() {
		EntryTablePanel.copyToClipboard(table);
	}

	/** Copies a contiguous selection of cells as tab separated text to the system clipboard. */
	public static void copyToClipboard(ResultTable table) {
		TaskTableModel model = table.getTaskModel();
		StringBuffer newClip = new StringBuffer();

		int columns = table.getSelectedColumnCount();
		int rows = table.getSelectedRowCount();
		boolean valid = false;
		// A selection with no rows or no columns logs a message and copies nothing.
		if (rows != 0 && columns != 0) {
			valid = true;
		}
		if (valid) {
			int[] selectedRows = table.getSelectedRows();
			int[] selectedCols = table.getSelectedColumns();
			// Contiguous means the last index minus the first equals the count minus one on both
			// axes. For example, rows {2, 3, 4} give 4 - 2 = 2 = 3 - 1 and pass, while rows {2, 4}
			// give 2 against 1 and are logged instead.
			if (rows - 1 == selectedRows[selectedRows.length - 1] - selectedRows[0] 
			    && rows == selectedRows.length
			    && columns - 1 == selectedCols[selectedCols.length - 1] - selectedCols[0]
			    && columns == selectedCols.length) {
				//This is a valid contiguous block
				for (int rowNum = 0; rowNum < rows; rowNum++) {
					for(int colNum = 0; colNum < columns; colNum++) {
						// Selected columns are view indices and are converted so the model is read
						// in its own column order.
						int modelColumn = table.convertColumnIndexToModel(selectedCols[colNum]);
						Object item = model.getValueAt(selectedRows[rowNum], modelColumn);
						if (modelColumn == 1) {
							// indent the name (model column 1) by the row's level (attribute 8)
							int modelRow = model.getRowIndex(selectedRows[rowNum]);
							// A name at level 3 gets the indent text twice (k = 1 and 2); level 0,
							// level 1 or a missing level adds none.
							int level = 0;
							Object levelObj = model.getCellValue(modelRow, 8);
							if (levelObj != null) {
								level = ((Integer) levelObj).intValue();
							}
							for (int k = 1; k < level; k++) {
								newClip.append(loadString(9));
							}
						} else if (item instanceof Date) {
							// Dates use the user's pattern setting, with a new formatter for each
							// cell.
							String pattern = AppContext.getDatePatternSetting().getValue();
							item = new SimpleDateFormat(pattern).format((Date) item);
						}
						// A null cell becomes an empty field, so the tabs still line up with the
						// columns.
						if (item == null) {
							newClip.append("");
						} else {
							newClip.append(item);
						}
						//Add a tab delimiter for all but last column
						if (colNum < columns - 1) {
							newClip.append("\t");
						}
					}
					// Every row ends with a newline, including the last.
					newClip.append("\n");
				}
				//Put this text onto Transferable object
				StringSelection ss = new StringSelection(newClip.toString());
				// The selection object serves as both the clipboard content and its owner.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
			} else {
				Log.log(20, loadString(7));
			}
			return;
		}
		Log.log(20, loadString(8));
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Runs for the scroll pane, the table and the header viewport, but only once the frame is
		// loaded. It saves the window size and, unless the layout is locked, the column order and
		// widths without touching the lock.
		if (SPVFrame.instance.isLoaded()) {
			SPVFrame.instance.saveWindowSize();
			// save column layout unless the layout is locked
			boolean locked = AppContext.getLayoutLockSetting().getValue();
			if (!locked) {
				saveColumnLayout(false);
			}
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		// Saves the window position only after the frame has finished loading.
		if (SPVFrame.instance.isLoaded()) {
			SPVFrame.instance.saveWindowPosition();
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	@Override
	public void exportData(int whichType) {
		// 1. ask for filename
		FileOutputStream fos = ExportFileChooser.open(whichType);
		// A null stream ends the export with nothing written.
		if (null == fos) {
			return;
		}
		switch (whichType) {
		case 0:
			writeHtmlReport(fos, table);
			break;
		case 1:
			writeTextReport(fos, table);
			break;
		default:
			Log.error(Text.getString(loadString(15)));
			return;
		}
		// 2. close stream;
		try {
			fos.close();
		} catch (IOException io) {
			Log.error(Text.getString(loadString(16)) + io.toString());
		}
	}

	/** The indentation of an exported row: its outline level less one; rows without a level get none. */
	private static int exportLevel(TaskTableModel model, int modelRow) {
		// Level 1 gives no indent and level 3 gives 2; a row with no level value fails to unbox,
		// and that case counts as 0.
		try {
			return ((Integer) model.getCellValue(modelRow, 8)).intValue() - 1;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Writes an opening line, a title row built from getColumnInfo for each view column, one line
	 * per view row, and a closing line.
	 */
	private void writeHtmlReport(FileOutputStream fos, ResultTable jt) {
		TaskTableModel model = jt.getTaskModel();
		PrintStream ps = new PrintStream(fos);
		ps.println(loadString(22));
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < jt.getColumnCount(); i++) {
			int col = jt.convertColumnIndexToModel(i);
			Column ci = getColumnInfo(col);
			buf.append(loadString(17)).append(ci.getTitle()).append(loadString(20));
			if (controlFlag != 0) {
				break;
			}
		}
		ps.println(buf);
		for (int r = 0; r < jt.getRowCount(); r++) {
			int modelRow = model.getRowIndex(r);
			int level = exportLevel(model, modelRow);
			// The highlight flag comes from the row's attribute 7 and applies to every cell in the
			// row.
			boolean highlight = model.isYesValue(modelRow, 7);
			ps.print(loadString(18));
			if (controlFlag != 0) {
				return;
			}
			for (int c = 0; c < jt.getColumnCount(); c++) {
				int col = jt.convertColumnIndexToModel(c);
				Object cell = jt.getValueAt(r, c);
				String cellString;
				// Null and empty cells become a fixed placeholder label; double quotes in other
				// cells become single quotes.
				if (cell == null) {
					cellString = loadString(11);
				} else {
					cellString = cell.toString();
					if (cellString.length() == 0) {
						cellString = loadString(11);
					} else {
						cellString = cellString.replace('"', '\'');
					}
				}
				// formatCell then indents node cells and reformats dates, using the HTML strings
				// for type 0.
				cellString = formatCell(col, level, cell, cellString, 0);
				Column ci = getColumnInfo(col);
				int alignment;
				// Only LEFT and RIGHT keep their side; every other alignment is centred.
				switch (ci.getAlignment()) {
				case LEFT:
					alignment = HtmlFormatter.LEFT;
					break;
				case RIGHT:
					alignment = HtmlFormatter.RIGHT;
					break;
				default:
					alignment = HtmlFormatter.CENTER;
					break;
				}
				ps.print(HtmlFormatter.formatCell(cellString, highlight, alignment));
				if (controlFlag != 0) {
					break;
				}
			}
			ps.print(loadString(19));
			ps.println("");
			if (controlFlag != 0) {
				break;
			}
		}
		ps.println(loadString(21));
		ps.close();
	}

	/**
	 * Writes the column titles on one line, then one line per view row, with cells in view column
	 * order.
	 */
	private void writeTextReport(FileOutputStream fos, ResultTable jt) {
		TaskTableModel model = jt.getTaskModel();
		PrintStream ps = new PrintStream(fos);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < jt.getColumnCount(); i++) {
			int col = jt.convertColumnIndexToModel(i);
			buf.append(""); //$NON-NLS-1$
			buf.append(getColumnInfo(col).getTitle());
			buf.append(""); //$NON-NLS-1$
			buf.append(""); //$NON-NLS-1$
			if (controlFlag != 0) {
				break;
			}
		}
		ps.println(buf.toString());
		for (int r = 0; r < jt.getRowCount(); r++) {
			int modelRow = model.getRowIndex(r);
			int level = exportLevel(model, modelRow);
			for (int c = 0; c < jt.getColumnCount(); c++) {
				int col = jt.convertColumnIndexToModel(c);
				Object cell = jt.getValueAt(r, c);
				// A null cell becomes an empty string, and double quotes become single quotes.
				String cellString = cell == null ? "" : cell.toString().replace('"', '\''); //$NON-NLS-1$
				// Type 1 selects the plain-text indent and empty-date strings in formatCell.
				cellString = formatCell(col, level, cell, cellString, 1);
				ps.print("" + cellString + ""); //$NON-NLS-1$ //$NON-NLS-2$
				if (c < jt.getColumnCount() - 1) {
					ps.print(""); //$NON-NLS-1$
				}
				if (controlFlag != 0) {
					break;
				}
			}
			ps.println(""); //$NON-NLS-1$
		}
		ps.close();
	}

	/**
	 * Indents node cells by their level and formats date cells; whichType 0 is HTML,
	 * anything else plain text.
	 */
	private static String formatCell(int col, int level, Object value, String cellString, int whichType) {
		// levelEnd is repeated once per level in front of node cells, and levelSep replaces a null
		// date. In HTML mode a nonzero controlFlag switches both to the text values.
		String levelEnd;
		String levelSep;
		switch (whichType) {
		case 0:
			levelEnd = loadString(13);
			levelSep = loadString(11);
			if (EntryTablePanel.controlFlag != 0) {
				levelEnd = loadString(12);
				levelSep = " "; //$NON-NLS-1$
			}
			break;
		default:
			levelEnd = loadString(12);
			levelSep = " "; //$NON-NLS-1$
			break;
		}
		// Behaviour depends on the field type of the model column. NODE cells at level 2 get
		// levelEnd twice before the text. DATE_SHORT cells are reformatted with the pattern
		// setting rather than indented. Other types pass through unchanged.
		FieldIdMap field = FieldIdMap.forIndex(col);
		switch (field.getType()) {
		case NODE: {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < level; i++) {
				buf.append(levelEnd);
				if (EntryTablePanel.controlFlag != 0) {
					break;
				}
			}
			buf.append(cellString);
			cellString = buf.toString();
			break;
		}
		case DATE_SHORT: {
			String pattern = AppContext.getDatePatternSetting().getValue();
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			cellString = value == null ? levelSep : sdf.format(value);
			break;
		}
		default:
			break;
		}
		return cellString;
	}

	@Override
	public DateFilterToolBar getFilterBar() {
		return dataSet;
	}

	@Override
	public void setFocusedIndex(int modelRow) {
		// Each focus change goes through the model first; updateRowsAfterSelection then scrolls to
		// whatever row the model now reports as current.
		model.setFocusedIndex(modelRow);
		updateRowsAfterSelection();
	}

	@Override
	public void focus(Object rowObj) {
		model.focus(rowObj);
		updateRowsAfterSelection();
	}

	@Override
	public int getFocusedIndex() {
		return model.getFocusedIndex();
	}
	
	@Override
	public Task getFocusedTask() {
		return model.getFocusedTask();
	}

	@Override
	public Task next() {
		Task entry = model.next();
		updateRowsAfterSelection();
		return entry;
	}

	@Override
	public Task previous() {
		Task entry = model.previous();
		updateRowsAfterSelection();
		return entry;
	}

	@Override
	public boolean isNavigable() {
		return true;
	}
	
	/**
	 * Scrolling is deferred to the event thread so it runs after the model update. An index of -1
	 * means there is no current row, and nothing is scheduled.
	 */
	private void updateRowsAfterSelection() {
		int selectedIndex = model.currentIndex();
		if (selectedIndex != -1) {
			SwingUtilities.invokeLater(new ScrollToRowTask(this, selectedIndex));
		}
	}

	@Override
	public void onTaskSelected(Task entry) {
		// The row is looked up by id before the filter is reapplied, because reapplying can change
		// which rows are visible. The visible index is then taken afterwards.
		int selectedRow = model.indexOfId(entry.getId());
		applyFilter(false, dataSet);
		int newSelectedIndex = model.indexOfVisible(selectedRow);
		// Selects the cell in the view position of model column 1 without toggling or extending
		// the selection.
		table.changeSelection(newSelectedIndex, table.convertColumnIndexToView(1), false, false);
		model.focus(entry);
		SPVFrame.fireTaskEvent(this);
	}

	@Override
	public TaskTableModel getTableModel() {
		return model;
	}

	@Override
	public ResultTable getTableView() {
		return table;
	}
	
	@Override
	public void insertEntry(Task entry) {
		// Focuses the entry first so getFocusedIndex gives its row to the detail view opened in
		// view 5.
		focus(entry);
		SPVFrame.switchView(5, new DetailView(this, getFocusedIndex()));
	}

	@Override
	public boolean showContextMenu(MouseEvent e) {
		// Always returns true. A click outside any column, or while the popup is already open,
		// shows nothing new.
		lastPoint = e.getPoint();
		int column = table.columnAtPoint(lastPoint);
		if (column < 0 || column >= table.getColumnCount()) {
			return true;
		}
		int modelIdx = table.convertColumnIndexToModel(column);

		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
		}
		if (popupMenu.isVisible()) {
			return true;
		}
		// The menu is rebuilt on each request so its actions target the clicked column.
		popupMenu.removeAll();
		columnAction = new ColumnAction(this, Text.getString(loadString(1)), column);
		popupMenu.add(columnAction);
		sortAction = new SortAction(this, Text.getString(loadString(0)), modelIdx);
		popupMenu.add(sortAction);
		boolean addColor = AppResources.supportsColorRules(modelIdx);
		if (addColor) {
			popupMenu.addSeparator();
			ColorRules rules = AppResources.getColorRules();
			NewColorRuleAction colorAction = new NewColorRuleAction(this, Text.getString(loadString(4)), modelIdx, rules);
			colorItem = new JMenuItem(colorAction);
			popupMenu.add(colorItem);
			// The remove entry appears only when a rule exists for this column, and the group
			// entry only when there is at least one rule.
			if (rules.getRule(modelIdx) != null) {
				RemoveColorRuleAction removeAction = new RemoveColorRuleAction(this, Text.getString(loadString(6)), 
					rules, modelIdx);
				removeItem = new JMenuItem(removeAction);
				popupMenu.add(removeItem);
			}
			if (rules.size() > 0) {
				ColorRulesAction groupAction = new ColorRulesAction(this, 
					Text.getString(loadString(2)), rules);
				groupItem = new JMenuItem(groupAction);
				popupMenu.add(groupItem);
			}
		}
		if (SPVFrame.hasBottom()) {
			popupMenu.addSeparator();
			try { 
				extraMenu = SPVFrame.getMenuFactory().createTableMenu();
			} catch (NullPointerException npe) {
				Log.error(npe.getMessage());
				npe.printStackTrace();
			}
			popupMenu.add(extraMenu);
		}
		int row = getTableView().rowAtPoint(lastPoint);
		// The row under the point is converted to a model index. When no task is found, entry is
		// null and the annotation action receives null with no note.
		row = model.getRowIndex(row);
		Task entry = model.getRow(row);
		Vector<Annotation> notes = null; 
		if (entry != null) {
			notes = AnnotationsUtils.getAnnotations(entry.getTask().getUniqueID().intValue());
		}
		Annotation note = null;
		if (notes != null && notes.size() > 0) {
			note = notes.get(0);
		}
		// The label depends on whether the task has a first annotation; only that first note goes
		// to the action.
		String noteAction = note == null ? Text.getString(loadString(5)) : Text.getString(loadString(3));
		AnnotationAction annotateAction = new AnnotationAction(this, noteAction, entry, note);
		popupMenu.addSeparator();
		popupMenu.add(annotateAction);
		popupMenu.show((Component) e.getSource(), lastPoint.x, lastPoint.y);
		return true;
	}

	@Override
	public boolean handleMouseDrag(MouseEvent e) {
		return false;
	}

	@Override
	public boolean handleMouseExit(MouseEvent e) {
		return false;
	}

	/**
	 * Sends a whole-table change and, when the summary exists, a refresh with a model rebuild.
	 */
	private void fireTableChanged() {
		table.tableChanged(new TableModelEvent(model));
		if (enabled && summaryView != null) {
			refresh(true);
		}
	}

	public void setOptions(FieldMap options) {
	}

	/** Shows the whole outline: every task, its subtasks unfolded. */
	public void applyOutline() {
		// Selects every row in the model before announcing the change, so the table and summary
		// show the full outline.
		model.selectAll();
		fireTableChanged();
	}

	public void reloadData() {
		// Like applyOutline, but it revalidates and calls refresh(true) itself instead of sending
		// a table change event.
		model.selectAll();
		table.revalidate();
		refresh(true);
	}

	/**
	 * resets all data
	 */
	public void resetData() {
		// Deselects every row in the model, then revalidates and refreshes like reloadData.
		model.deselectAll();
		table.revalidate();
		refresh(true);
	}

	@Override
	public void keyPressed(KeyEvent ev) {
		// Acts only when exactly one row is selected. Enter runs the cell action in alt mode and
		// is always consumed; '+' and '-' go to handleSignKey. With controlFlag 0, each branch
		// returns once it has handled its key.
		if (getTable().getSelectedRowCount() == 1) {
			int viewRow = getTable().getSelectedRow();
			int row = model.getRowIndex(viewRow);
			if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
				if (SPVFrame.isAltMode()) {
					int col = table.convertColumnIndexToModel(getTable().getSelectedColumn());
					TableActions.handleCellAction(model, row, col, this, filterText);
				}
				ev.consume();
				if (EntryTablePanel.controlFlag == 0) {
					return;
				}
			}
			if (ev.getKeyChar() == '+') { 
				handleSignKey(row, true, ev);
				if (controlFlag == 0) {
					return;
				}
			}
			if (ev.getKeyChar() == '-') {
				handleSignKey(row, false, ev);
			}
		}
	}

	/**
	 * Acts only on a hidden row whose active state equals the direction: '+' passes true and '-'
	 * passes false. A successful toggle reselects the task through onTaskSelected and consumes the
	 * key.
	 */
	private void handleSignKey(int row, boolean direction, KeyEvent ev) {
		if (model.isRowHidden(row)) {
			if (model.isRowActive(row) == direction) {
				if (TableActions.toggleRowSelection(model, table, getTable().getSelectedRow(), getTable().getSelectedColumn())) {
					onTaskSelected(model.getRow(row));
					ev.consume();
				}
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void selectEntry(Integer id, boolean indicate) {
		// Works only when the summary view exists; the entry is highlighted there in every case.
		if (enabled) {
			summaryView.highlight(id);
			if (indicate) {
				double h = table.getVisibleRect().getHeight();
				double rh = table.getRowHeight();
				double vis = h / rh;
				int row = model.indexOfId(id);
				int visibleRow = model.indexOfVisible(row);
				// Puts the row near the middle of the view. With a 400-pixel view and 20-pixel
				// rows, 20 rows fit, so visible row 50 scrolls to top row 40; near the top the
				// value is clamped to 0.
				int topRow = Math.max((int) (visibleRow - vis / 2.0), 0);
				Rectangle vr = table.getCellRect(topRow, 0, true);
				// A zero-width rectangle as tall as the view, starting at the top row, makes
				// scrollRectToVisible move only vertically.
				vr.setSize(0, (int) h);
				table.scrollRectToVisible(vr);
				if (visibleRow != -1) {
					Timer timer = new Timer();
					// The row is selected 99 ms later by a java.util.Timer task, not on the event
					// thread.
					timer.schedule(new SelectRowTask(this, visibleRow), 99L);
				}
			}
		}
	}

	public String getDescription() {
		return settings.toString();
	}

	@Override
	public DetailInfo getModel() {
		return settings;
	}
	
	public boolean isAvailable() { 
		return enabled;
	}

	/**
	 * Pairs order and widths by position, so the widths list must have at least as many entries as
	 * the order list. Each Column comes from the model and gets its width before it is added.
	 */
	private void restoreColumnLayout() {
		ArrayList<Integer> order = AppContext.getColumnOrderSetting().getValue();
		ArrayList<Integer> widths = AppContext.getColumnWidthSetting().getValue();
		for (int i = 0; i < order.size(); i++) {
			int modelIndex = order.get(i).intValue();
			int width = widths.get(i).intValue();
			Column ci = model.getColumn(modelIndex);
			ci.setWidth(width);
			table.addDataColumn(ci);
			if (controlFlag != 0) {
				break;
			}
		}
	}

	@Override
	public void update(ProjectImporter importer) throws OutOfMemoryError, Exception {
		// With no saved order, the configured columns are added (once per panel). Otherwise all
		// columns are replaced by the saved layout before the data is loaded.
		if (AppContext.getColumnOrderSetting().getValue().isEmpty()) {
			addConfiguredColumns();
		} else {
			table.removeAllColumns();
			restoreColumnLayout();
		}
		loadData(importer);
	}
	
	/**
	 * Looks in the view settings first and falls back to the model's own column description.
	 */
	private Column getColumnInfo(int col) {
		Column ci = settings.getColumn(col);
		if (ci == null) {
			ci = model.getColumn(col);
		}
		return ci;
	}
	
	/**
	 * Static accessors that give code in this package the panel's private settings, column lookup
	 * and change notification.
	 */
	static DetailInfo peekSettings(EntryTablePanel panel) {
		return panel.settings;
	}

	static Column peekColumnInfo(EntryTablePanel panel, int index) {
		return panel.getColumnInfo(index);
	}
	
	static void triggerRefresh(EntryTablePanel panel) {
		panel.fireTableChanged();
	}
	
	/**
	 * Shared by every panel. When it is nonzero, the layout, export and restore loops stop after
	 * their first pass, and some key and activation branches fall through instead of returning.
	 */
	public static int controlFlag;
	
	/**
	 * Text looked up by index through loadString.
	 */
	private static final String[] labels;
	static {
		final String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		labels = new String[encoded.length];
		// Each character is XORed with one of five key values, chosen by its position modulo 5,
		// and the resulting string is interned.
		for (int offset = 0; offset < encoded.length; offset++) {
			final char[] work = encoded[offset].toCharArray();
			for (int i = 0; i < work.length; i++) {
				final char buf = work[i];
				switch (i % 5) {
				case 0: work[i] = (char) (buf ^ '['); break;
				case 1: work[i] = (char) (buf ^ 'h'); break;
				case 2: work[i] = (char) (buf ^ 'z'); break;
				case 3: work[i] = (char) (buf ^ 26); break;
				default: work[i] = (char) (buf ^ 20); break;
				}
			}
			labels[offset] = (new String(work)).intern();
		}
	}
	
	/**
	 * Valid indexes run from 0 to 22, the length of the encoded array; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String loadString(int offset) {
		return labels[offset];
	}

}
