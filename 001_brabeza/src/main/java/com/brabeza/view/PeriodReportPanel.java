/*
 * Singleton report tab (type 6) that shows, for one date and period, three tables of the open
 * document's tasks on tabs: starting, ending and in progress. getInstance must run before
 * initialize, which takes the date and, before the first build only, the period; the first build
 * creates the tool bar (date label and period combo), the tabs and the tables, and every call then
 * refreshes. refresh reloads each table from the document in the saved column order and narrows it
 * through its DateFilterToolBar with group constants chosen by the period. loadState marks the
 * table being loaded, so currentTable, and through it the filter and entry methods, address that
 * table instead of the selected tab.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Column;
import com.brabeza.DetailInfo;
import com.brabeza.FieldIdMap;
import com.brabeza.Task;

public class PeriodReportPanel extends JPanel implements FilterableView, Tab, EntryHandler {

	/**
	 * Single panel made lazily by getInstance; every static widget below belongs to it.
	 */
	private static PeriodReportPanel instance;
	/**
	 * The date the report is built for; initialize must set it before refresh, which hands it to a
	 * calendar.
	 */
	private static Date date;
	/**
	 * Starts as DAY; changed by initialize before the combo exists and afterwards only by
	 * setPeriod.
	 */
	private static Period period;
	private static RecordCursor summaryPanel;
	private static JTabbedPane tabs;
	private static JLabel label;
	private static JComboBox combo;
	private static BasePanel toolbar;
	private static ResultTable startTable;
	private static DateFilterToolBar startGroup;
	private static ResultTable endTable;
	private static DateFilterToolBar endGroup;
	private static ResultTable progressTable;
	private static DateFilterToolBar progressGroup;
	static int panelWidth;
	static int cellWidth;
	/**
	 * Takes panelWidth as it is at class load, so later changes to panelWidth don't reach the
	 * table areas.
	 */
	static final Dimension fixedSize;
	/**
	 * Set by buildUi from the frame height; used to size the table areas on the first build.
	 */
	static int tableHeight;
	/**
	 * Which table refresh is loading; NONE outside refresh, restored in its finally block.
	 */
	static LoadPhase loadState;
	public static boolean abortFlag;

	private static final String[] strings;

	static {
		// Decodes the XOR-masked string table.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Each entry is stored interned at the same index, so strings[i] is ready once class
		// loading ends; later code uses the entries as message and resource keys, date patterns
		// and language codes.
		String[] decoded = new String[14];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 90;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 74;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;

		instance = null;
		date = null;
		period = Period.DAY;
		summaryPanel = null;
		tabs = null;
		label = null;
		combo = null;
		toolbar = null;
		startTable = null;
		startGroup = null;
		endTable = null;
		endGroup = null;
		progressTable = null;
		progressGroup = null;
		// The panel is 2000 pixels wide with 500-pixel cells; fixedSize pairs that width with a
		// fixed height of 450.
		panelWidth = 2000;
		cellWidth = 500;
		fixedSize = new Dimension(panelWidth, 450);
		tableHeight = 0;
		loadState = LoadPhase.NONE;
	}

	private PeriodReportPanel() {
	}

	public static PeriodReportPanel getInstance() {
		if (null == instance) {
			instance = new PeriodReportPanel();
		}
		return instance;
	}

	public static void initialize(DateSelection data) throws Exception {
		if (null == instance) {
			// initialize needs the singleton, so getInstance must have run first.
			throw new Exception(strings[8]);
		}
		
		date = data.date;
		// The selection's period is taken only before the combo exists; after that the combo,
		// through its listener, owns the period.
		if (null == combo) {
			period = data.period;
		}
				
		buildUi();
	}
	
	private static void buildUi() {
		// A third of the frame height less 75; for a 900-pixel frame the hint is 300 and the
		// tables get 225.
		tableHeight = instance.getHeightHint() - 25 - 50;
		// Widgets are built once, keyed on the tool bar; later calls recompute tableHeight but
		// reuse the tables, whose sizes were set on the first build.
		if (null == toolbar) {
			toolbar = new BasePanel(new Dimension(panelWidth, 32), 0, 5);
			toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
			label = new JLabel();
			label.setFont(new Font(AppResources.getFont().getName(), Font.PLAIN, 18));
			Dimension dimension = new Dimension(110, 22);
			label.setMinimumSize(dimension);
			label.setMaximumSize(dimension);
			String items[] = {Text.getString(strings[12]), Text.getString(strings[13]), Text.getString(strings[11]), Text.getString(strings[10]),
                    Text.getString(strings[9])};
			// The item order has to follow the Period ordinals, because PeriodComboListener maps
			// the selected index straight into Period.values().
			combo = new JComboBox(items);
			combo.setMinimumSize(combo.getPreferredSize());
			combo.setMaximumSize(combo.getPreferredSize());
			combo.addActionListener(new PeriodComboListener());
			tabs = new JTabbedPane();
			Dimension size = new Dimension(panelWidth, instance.getHeightHint() - 25);
			tabs.setMaximumSize(size);
			tabs.setPreferredSize(size);
			// buildTables needs tabs and tableHeight, so it runs after both are set.
			buildTables();
			instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
			instance.add(toolbar);
			instance.add(Box.createVerticalStrut(15));
			tabs.setAlignmentX(Component.LEFT_ALIGNMENT);
			instance.add(tabs);
			// Made once; insertEntry selects tasks through it.
			summaryPanel = new RecordCursor(null);
		}
		refresh();
	}

	private static void buildTables() {
		Dimension dimension = new Dimension(fixedSize.width, tableHeight);
		BasePanel startPanel = new BasePanel(dimension, 1, 5);
		BasePanel endPanel = new BasePanel(dimension, 1, 5);
		BasePanel progressPanel = new BasePanel(dimension, 1, 5);
		startTable = new ResultTable(20);
		endTable = new ResultTable(20);
		progressTable = new ResultTable(20);
		// Each table gets its own handler, registered for both motion and clicks, each reporting
		// to the singleton.
		TableMouseHandler handler = new TableMouseHandler(instance);
		startTable.addMouseMotionListener(handler);
		startTable.addMouseListener(handler);
		handler = new TableMouseHandler(instance);
		endTable.addMouseMotionListener(handler);
		endTable.addMouseListener(handler);
		handler = new TableMouseHandler(instance);
		progressTable.addMouseMotionListener(handler);
		progressTable.addMouseListener(handler);
		// Filter bars and tabs follow the order start, end, progress, the same order
		// currentTable's indexes 0, 1 and 2 rely on.
		startGroup = new DateFilterToolBar(Text.getString(strings[1]), instance, false);
		endGroup = new DateFilterToolBar(Text.getString(strings[2]), instance, false);
		progressGroup = new DateFilterToolBar(Text.getString(strings[0]), instance, false);
		JScrollPane startPane = new JScrollPane(startTable);
		JScrollPane endPane = new JScrollPane(endTable);
		JScrollPane progressPane = new JScrollPane(progressTable);
		addTableToPanel(startTable, startPanel, startPane);
		addTableToPanel(endTable, endPanel, endPane);
		addTableToPanel(progressTable, progressPanel, progressPane);
		tabs.addTab(Text.getString(strings[1]), startPanel);
		tabs.addTab(Text.getString(strings[2]), endPanel);
		tabs.addTab(Text.getString(strings[0]), progressPanel);
	}

	private static void refreshColumns(ResultTable table) {
        boolean abortFlag = PeriodReportPanel.abortFlag;
        TableColumnModel tcm = table.getColumnModel();
		// Removes every column first, then adds columns in the saved order by id; when the saved
		// order is empty, it falls back to all columns of the current tab's model.
		while (tcm.getColumnCount() > 0) {
			tcm.removeColumn(tcm.getColumn(0));
			if (abortFlag) {
				break;
			}
		}
        for (int id : AppContext.getColumnOrderSetting().getValue()) {
            table.addDataColumn(table.getTaskModel().getColumn(id));
            if (abortFlag) {
                break;
            }
        }
        if (AppContext.getColumnOrderSetting().getValue().isEmpty()) {
            for (Column column : SPVFrame.getCurrentTab().getModel().getColumns().getItems()) {
                table.addDataColumn(column);
            }
        }
	}

	private static void addTableToPanel(ResultTable table, JPanel panel, JScrollPane scroll) {
		table.setCellSelectionEnabled(false);
		Dimension size = new Dimension(fixedSize.width, tableHeight);
		// The header gets its own viewport as the scroll pane's column header, so it stays visible
		// while rows scroll.
		JViewport vp = new JViewport();
        vp.setView(table.getTableHeader());
        scroll.setColumnHeader(vp);
        scroll.setMaximumSize(size);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scroll);
	}

	private static void refresh() {
	boolean abortFlag = PeriodReportPanel.abortFlag;
		// Uses label, combo and toolbar, so it may run only after buildUi has built them.
		setLabelText(label, formatDate(date));
		layoutToolbar();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		String group1, group2, group3;
		// PeriodSwitch gives DAY 1, MONTH 2, WEEK 3 and YEAR 4; QUARTER has no entry, stays 0 and
		// takes the default GROUP4 constants. WEEK, for example, gives 3 and the GROUP2 constants.
		switch (PeriodSwitch.indexes[period.ordinal()]) {
		case 1:
			group1 = DateFilterToolBar.GROUP1_START;
			group2 = DateFilterToolBar.GROUP1_END;
			group3 = DateFilterToolBar.GROUP1_PROGRESS;
			if (!abortFlag) break;
		case 2:
			group1 = DateFilterToolBar.GROUP3_START;
			group2 = DateFilterToolBar.GROUP3_END;
			group3 = DateFilterToolBar.GROUP3_PROGRESS;
			if (!abortFlag) break;
		case 3:
			group1 = DateFilterToolBar.GROUP2_START;
			group2 = DateFilterToolBar.GROUP2_END;
			group3 = DateFilterToolBar.GROUP2_PROGRESS;
			if (!abortFlag) break;
		case 4:
			group1 = DateFilterToolBar.GROUP5_START;
			group2 = DateFilterToolBar.GROUP5_END;
			group3 = DateFilterToolBar.GROUP5_PROGRESS;
			if (!abortFlag) break;
		default:
			group1 = DateFilterToolBar.GROUP4_START;
			group2 = DateFilterToolBar.GROUP4_END;
			group3 = DateFilterToolBar.GROUP4_PROGRESS;
		}
		try {
			// loadState is set before each table's columns and load, so code reached through
			// currentTable while loading finds the table being filled.
			loadState = LoadPhase.STARTING;
			refreshColumns(startTable);
			// Each table first loads the whole document, then its filter bar narrows it to the
			// group's range for the calendar date.
			startTable.getTaskModel().load(SPVFrame.getDocument(), true, null);
			startGroup.applyDateRange(group1, cal);
			loadState = LoadPhase.ENDING;
			refreshColumns(endTable);
			endTable.getTaskModel().load(SPVFrame.getDocument(), true, null);
			endGroup.applyDateRange(group2, cal);
			loadState = LoadPhase.IN_PROGRESS;
			refreshColumns(progressTable);
			progressTable.getTaskModel().load(SPVFrame.getDocument(), true, null);
			progressGroup.applyDateRange(group3, cal);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadState = LoadPhase.NONE;
		}
	}

	private static void setLabelText(JLabel lbl, String text) {
		lbl.setText(text);
		lbl.setToolTipText(text);
	}

	private static String formatDate(Date date) {
		boolean abortFlag = PeriodReportPanel.abortFlag;
		SimpleDateFormat formatter;
		String language;
		language = java.util.Locale.getDefault().getLanguage();
		// The pattern follows the default locale's language: two languages have their own pattern,
		// and every other language uses the general one.
		if (language.equals(strings[6])) {
			formatter = new SimpleDateFormat(strings[4]);
			if (!abortFlag) return formatter.format(date);
		}
		if (language.equals(strings[5])) {
			formatter = new SimpleDateFormat(strings[3]);
			if (!abortFlag) return formatter.format(date);
		}
		formatter = new SimpleDateFormat(strings[7]);
		return formatter.format(date);
	}

	private static ResultTable currentTable() {
		// Outside loading the selected tab decides: 1 is the end table, 2 the progress table, and
		// anything else, -1 for no tab included, the start table.
		int i = tabs.getSelectedIndex();
		if (loadState != LoadPhase.NONE) {
			// While a load runs, loadState's ordinal takes the place of the tab index.
			i = loadState.ordinal();
		}
		switch (i) {
		case 1:
			return endTable;

		case 2:
			return progressTable;
		}
		return startTable;
	}

	@Override
	public TaskTableModel getTableModel() {
		return (TaskTableModel) currentTable().getModel();
	}

	@Override
	public ResultTable getTableView() {
		return currentTable();
	}

	@Override
	public void insertEntry(Task task) {
		// Selects the task in the cursor, then switches the frame to view 5 with a detail view of
		// the cursor's data.
		summaryPanel.select(task);
		SPVFrame.switchView(5, new DetailView(summaryPanel, summaryPanel.getData()));
	}

	@Override
	public boolean showContextMenu(MouseEvent event) {
		return true;
	}

	@Override
	public DateFilterToolBar getFilterBar() {
		// Pairs each table with its own filter bar; anything that is neither the start table nor
		// the end table gets the progress bar.
		ResultTable table = currentTable();
		if (table == startTable) {
			return startGroup;
		}
		if (table == endTable) {
			return endGroup;
		} else {
			return progressGroup;
		}
	}

	@Override
	public void applyFilter(boolean b, DateFilterToolBar group) {
		boolean abortFlag = PeriodReportPanel.abortFlag;
		GregorianCalendar gregorian = new GregorianCalendar();
		gregorian.setTime(date);
		// The table refreshes itself through the bar, then a whole-table change event makes the
		// view redraw.
		currentTable().refresh(b, group);
		currentTable().tableChanged(new TableModelEvent(currentTable().getModel()));
		if (abortFlag) {
			SPVFrame.messageCount++;
		}
	}

	@Override
	public boolean handleMouseDrag(MouseEvent event) {
		instance.setCursor(SPVFrame.defaultCursor);
		return true;
	}

	@Override
	public boolean handleMouseExit(MouseEvent event) {
		// Only while Alt is held: the hand cursor shows when the column under the pointer maps to
		// a supported field title, otherwise the default cursor.
		if (SPVFrame.isAltPressed(event)) {
			Point p = event.getPoint();
			int columnIndex = currentTable().convertColumnIndexToModel(currentTable().columnAtPoint(p));
			if (Column.isSupported(FieldIdMap.forIndex(columnIndex).getTitle())) {
				setCursor(SPVFrame.handCursor);
				if (abortFlag) {
					setCursor(SPVFrame.defaultCursor);
				}
			} else {
				setCursor(SPVFrame.defaultCursor);
			}
		}
		return true;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	@Override
	public Dimension getPreferredSize() {
		// Width is fixed at panelWidth; height is a third of the main frame's height, so the frame
		// must exist before layout asks.
		return new Dimension(panelWidth, getHeightHint());
	}
	
	private int getHeightHint() {
		return SPVFrame.instance.getHeight() / 3;
	}

	private static void layoutToolbar() {
		// Rebuilt on every refresh so the spacer follows the current window width.
		toolbar.removeAll();
		toolbar.add(label);
		toolbar.add(Box.createRigidArea(createToolbarSpacer()));
		toolbar.add(combo);
	}
	
	private static Dimension createToolbarSpacer() {
		// For a saved window width of 1282 this is 1200, under the 2000 cap, so the gap is 1200 -
		// 5 - 110 - the combo width and the combo sits at the right.
		int textWidth = (int) (Double.valueOf(AppContext.windowWidth().getValue()) - 82.0);
		int maxWidth = textWidth < panelWidth ? textWidth : panelWidth;
		return new Dimension(maxWidth - 5 - label.getMaximumSize().width - combo.getMaximumSize().width, 0);
	}

	@Override
	public void selectEntry(Integer index, boolean b) {
	}

	@Override
	public DetailInfo getModel() {
		return null;
	}

	@Override
	public void onTaskSelected(Task task) {
		// Reapplies the current table's filter bar with false, then repaints the table.
		applyFilter(false, getFilterBar());
		currentTable().repaint();
	}

	static Period setPeriod(Period period) {
		// Stores and returns the period without refreshing, so callers follow it with refreshAll.
		return PeriodReportPanel.period = period;
	}

	static void refreshAll() {
		refresh();
	}

}
