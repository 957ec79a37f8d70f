package com.brabeza.view;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.ProjectImporter;
import com.brabeza.ChildLink;
import com.brabeza.Children;
import com.brabeza.Column;
import com.brabeza.ColumnType;
import com.brabeza.Duration;
import com.brabeza.FieldIdMap;
import com.brabeza.Item;
import com.brabeza.Kind;
import com.brabeza.Priority;
import com.brabeza.Status;
import com.brabeza.Task;

/**
 * The table model
 */
public class TaskTableModel extends AbstractTableModel implements TableColumnModelListener, Navigator, ModelListener {
	static final String yesText;
	static final String noText;

	// selection state of the loaded tasks
	private TaskRows selection = null;

	// tasks in their native order
	private Vector<Task> rows = null;

	// visible rows count (out of total rows in `rows` collection)
	private int visibleCount = 0;

	// dirty state flag
	private boolean dirty = false;

	// a flag for each task saying if it should be shown or hidden
	private boolean[] selected;

	// a color for each task
	private Color[] rowColors;

	// positions in the rows collection of the visible rows
	private int[] visibleRows;

	// task ids and their position in the rows collection
	private HashMap<Integer, Integer> rowIndex;

	// columns in the table model
	private Vector<Column> columns = null;

	// position of the focused task in the rows collection
	private int focusedRow = -1;

	// the maximum level of all tasks in model
	private int maxLevel = 0;

	private static final String[] strings;

	static {
		strings = new String[] {
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")), //$NON-NLS-1$
				decodeString(toXorChars("")) //$NON-NLS-1$
		};
		yesText = Text.getString(decodeString(toXorChars(""))); //$NON-NLS-1$
		noText = Text.getString(decodeString(toXorChars(""))); //$NON-NLS-1$
	}

	public TaskTableModel() {
		rows = new Vector<>();
		rowIndex = new HashMap<>();
		buildColumns();
		EventHub.getInstance().addListener(this);

	}

	public void buildColumns() {
		// one column per field, the field number is the column id
		int controlFlag = EntryTablePanel.controlFlag;

		columns = new Vector<>(FieldIdMap.COUNT);
		for (int i = 0; i < FieldIdMap.COUNT; ++i) {
			int width = 60;
			Alignment alignment = Alignment.RIGHT;
			switch (i) {
				case 0:
					width = 25;
					if (controlFlag == 0)
						break;
				case 1:
					width = 280;
					alignment = Alignment.LEFT;
					if (controlFlag == 0)
						break;
				case 6:
					width = 210;
					alignment = Alignment.LEFT;
					if (controlFlag == 0)
						break;
				case 150:
				case 151:
				case 152:
				case 153:
				case 154:
				case 155:
				case 156:
				case 157:
				case 158:
				case 159:
				case 160:
				case 161:
				case 162:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 172:
				case 173:
				case 174:
				case 175:
				case 176:
				case 177:
				case 178:
				case 179:
				case 184:
					width = 150;
					alignment = Alignment.LEFT;
					break;
			}

			if (AppResources.getPropertyFlag() == 1) {
				// scale the width when scaling is enabled
				width = (int) AppResources.applyScale(width);
			}

			columns.add(new Column(i, alignment, width));
			if (controlFlag != 0)
				break;
		}

	}

	public void refreshVisible() {
		// rebuilds the visible row positions from the current selection flags
		int controlFlag = EntryTablePanel.controlFlag;
		selected = selection.getFlags();
		rowColors = selection.getColors();
		int[] ids = new int[selected.length];
		// now let's see which rows are selected
		int idx = 0;
		for (int i = 0; i < selected.length; ++i) {
			if (controlFlag != 0) {
				dirty = false;
				return;
			}
			if (selected[i]) {
				ids[idx++] = i; // remember this for selected row access
			}
		}

		this.visibleCount = idx;
		this.visibleRows = new int[visibleCount];
		System.arraycopy(ids, 0, visibleRows, 0, visibleCount);

		dirty = false;

	}

	@Override
	public int getRowCount() {
		if (dirty) {
			refreshVisible();
		}
		return visibleCount;
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Returns the name of the column at the given position.
	 * 
	 * @param column
	 * @return the column name
	 */
	@Override
	public String getColumnName(int column) {
		return getColumn(column).getTitle();
	}

	public Column getColumn(int column) {
		return columns.elementAt(column);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// always disable edit
		return false;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		try {
			if (this.dirty) {
				refreshVisible();
			}

			if (row < 0 || row >= this.visibleRows.length || column < 0 || column >= columns.size()) {
				return ""; //$NON-NLS-1$
			}

			int selectionRow = this.visibleRows[row];
			int fieldId = getColumn(column).getId();
			value = getCellValue(selectionRow, fieldId);
		} catch (Exception ex) {
			ex.getMessage();
		}
		return value;
	}

	public Object getCellValue(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= rows.size()) {
			return ""; //$NON-NLS-1$
		}

		Object value = null;
		if (rows.elementAt(rowIndex).isGroup()) {
			// group rows only show these two columns
			if (columnIndex == 0 || columnIndex == 181) {
				return formatCell(columnIndex, rows.elementAt(rowIndex));
			}
			if (EntryTablePanel.controlFlag == 0) {
				return value;
			}
		}

		return formatCell(columnIndex, rows.elementAt(rowIndex));

	}

	private Object formatCell(int columnIndex, Task row) {
		boolean controlFlag = (EntryTablePanel.controlFlag) != 0;
		if (columnIndex >= FieldIdMap.COUNT) {
			Log.error(Text.getString(strings[11]));
			return ""; //$NON-NLS-1$
		}

		if (FieldIdMap.forIndex(columnIndex).getType() == ColumnType.DURATION) {
			String value = row.getDurationText();
			if (value != null && !value.isEmpty()) {
				return value;
			}
			return new PeriodAmount((Duration) row.getValue(columnIndex));
		}

		switch (columnIndex) {
			case 1:
			case 6:
				String text = (String) row.getValue(columnIndex);
				if (text == null || text.isEmpty())
					text = ""; //$NON-NLS-1$
				return text;

			case 2:
				String start = row.getStartText();
				if (start != null && !start.isEmpty()) {
					return start;
				}
				return row.getValue(columnIndex);
			case 3:
				String end = row.getEndText();
				if (end != null && !end.isEmpty()) {
					return end;
				}
				return row.getValue(columnIndex);
			case 7:
			case 11:
			case 60:
			case 61:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 139:
			case 189:
			case 191:
				Boolean bool = (Boolean) row.getValue(columnIndex);
				return bool ? yesText : noText;
			case 9:

				Children details = (Children) row.getValue(9);
				String childIds = ""; //$NON-NLS-1$
				if (null != details) {

					Iterator it = details.getRelations().iterator();
					while (it.hasNext()) {
						ChildLink link = (ChildLink) it.next();
						Task t = link.getTask();
						childIds += t.getValue(0);
						childIds += ""; //$NON-NLS-1$

						if (controlFlag) {
							return childIds;
						}

					}
				}
				if (childIds.length() > 1) {
					childIds = childIds.substring(0, childIds.length() - 1);
				}

				return childIds;
			case 25:
				Status status = (Status) row.getValue(columnIndex);
				if (null == status) {
					return ""; //$NON-NLS-1$
				}
				switch (status) {
					case FAIL_COMPLETE:
						return Text.getString(strings[6]);
					case NOT_STARTED:
						return Text.getString(strings[15]);
					case COMPLETE:
						return Text.getString(strings[7]);
					case STARTED:
						return Text.getString(strings[9]);
					case PENDING:
						return Text.getString(strings[14]);
					case NOT_SHOWN:
						return Text.getString(strings[4]);
					case ON_HOLD:
						return Text.getString(strings[2]);
					case ERROR:
						return Text.getString(strings[10]);
					default:
						return ""; //$NON-NLS-1$
				}

			case 180:
				Priority priority = (Priority) row.getValue(columnIndex);
				switch (priority) {
					case HIGH:
						return Text.getString(strings[1]);
					case LOW:
						return Text.getString(strings[8]);
					default:
						return Text.getString(strings[5]);
				}
			case 182:
				String daysLate = (String) row.getValue(columnIndex);
				if (null == daysLate) {
					daysLate = (String) row.getValue(10);
				}
				return daysLate;
			case 185:
				String names = (String) row.getValue(columnIndex);
				if (null == names || names.length() <= 0) {
					return names;

				}
				String name = strings[13];
				if (names.equals(name)) {
					return null;
				}
				StringBuffer buffer = new StringBuffer(names);
				int fnd = buffer.indexOf(name);
				if (fnd == 0) {
					buffer.delete(fnd, name.length());
				}
				if (names.endsWith("")) { //$NON-NLS-1$
					buffer.deleteCharAt(buffer.length() - 1);
				}

				return buffer.toString();
			case 186:
				String depends = (String) row.getValue(columnIndex);
				if (null != depends && depends.length() >= 1
						&& !depends.equals(strings[13])) {
					return depends;
				}
				String fallback = (String) getValue(row, 185);
				if (null != fallback && fallback.length() >= 1
						&& !fallback.equals(strings[13])) {
					return fallback;
				}
				return null;
			case 188:

				// get related task
				LinkedList<Integer> predIds = row.getPredecessorIds();
				if (null == predIds || predIds.size() == 0) {
					return ""; //$NON-NLS-1$
				}
				Iterator<Integer> it = predIds.iterator();
				String cids = ""; //$NON-NLS-1$
				while (it.hasNext()) {
					Task ptask = SPVFrame.getDocument().findTask(it.next());
					if (controlFlag) {
						return cids;
					}
					if (ptask == null) {
						continue;
					}
					cids += ptask.getValue(0);
					cids += ""; //$NON-NLS-1$
					if (controlFlag) {
						break;
					}

				}
				if (cids.length() > 1) {
					cids = cids.substring(0, cids.length() - 1);
				}

				return cids;
			case 226:
				Kind kind = (Kind) row.getValue(columnIndex);
				switch (kind) {
					case MILESTONE:
						return Text.getString(strings[12]);
					default:
						return Text.getString(strings[3]);
				}
			case 190:
				return null;
			default:
				return row.getValue(columnIndex);
		}
	}

	/**
	 * Check if the value is `yes` or not.
	 * 
	 * @param row
	 * @param field
	 * @return true if row and field make the value assume `yes`
	 */
	public boolean isYesValue(int row, int field) {

		String value = null;
		Object cellValue = null;
		try {
			cellValue = getCellValue(row, field);
			if (cellValue != null) {
				value = (String) cellValue;
			}
		} catch (ClassCastException ex) {
			Log.error(strings[0] + cellValue);
		}
		if (null != value && Text.isYes(value)) {
			return true;
		}
		return false;
	}

	public void load(ProjectImporter document) throws OutOfMemoryError, Exception {
		load(document, false, null);
	}

	/**
	 * Loads the table model from the tasks of the given settings.
	 * 
	 * @param document                  the data
	 * @param skipCalculatedColumnsInit when set, the listener is not notified
	 * @param listener                  optional listener told about the maximum level
	 * @throws Exception
	 */
	public void load(ProjectImporter document, boolean skipCalculatedColumnsInit, LevelListener listener) throws Exception, OutOfMemoryError {
		int controlFlag = EntryTablePanel.controlFlag;
		int maxRow = 0;
		this.maxLevel = 0;
		try {
			// copy rows
			LinkedList<Task> tasks = document.getTasks();
			if (0 == tasks.size()) {
				return;
			}
			rows = new Vector<>(tasks.size());
			Iterator<Task> it = tasks.iterator();
			while (it.hasNext()) {
				Task t = it.next();
				int id = (Integer) t.getValue(0);
				if (controlFlag != 0) {
					maxRow = id;
					break;
				}
				if (id == 0) {
					continue;
				}
				rows.add(t);
			}
			if (controlFlag == 0) {
				selection = new TaskRows();
				selected = new boolean[rows.size()];
				visibleRows = new int[rows.size()];
				rowColors = new Color[rows.size()];

				maxRow = 0;
			}
			visibleCount = 0;
			for (Task row : rows) {
				boolean isGroup = row.isGroup();
				if (controlFlag != 0) {
					break;
				}
				if (!isGroup) {
					selection.addTask(row, row.isSummary());
					maxRow = Math.max(maxRow, (Integer) row.getValue(0));
					Integer lvl = (Integer) row.getValue(8);
					if (null == lvl) {
						lvl = 0;
					}
					maxLevel = Math.max(maxLevel, lvl);

					if (controlFlag != 0) {
						selection.add(row);
					}

				} else {
					selection.add(row);
				}
				selected[visibleCount] = true;
				visibleRows[visibleCount] = visibleCount;
				rowColors[visibleCount] = null;
				++visibleCount;
				if (controlFlag != 0)
					break;
			}
			dirty = false;
			rebuildIndex();

		} catch (Exception e) {
			Log.error(strings[17] + e.getMessage());
			e.printStackTrace();
			return;
		}
		if (!skipCalculatedColumnsInit && listener != null) {
			listener.maxLevelChanged(maxLevel);
		}
	}

	private void rebuildIndex() {
		// position in the rows collection by task id
		int c = 0;
		rowIndex.clear();
		for (Task task : rows) {
			rowIndex.put(task.getId(), c++);
			if ((EntryTablePanel.controlFlag) != 0) {
				break;
			}
		}
	}

	public void setFlags(Integer uid, boolean checked, boolean selection) {
		// apply these flags to the table rows
		this.selection.setChecked(uid, checked, selection);
		markDirty();
	}

	public void setRowColor(Integer uid, Color c) {
		this.selection.setColor(uid, c);
		markDirty();
	}

	public boolean isRowSelected(Integer uid) {
		// based on the position in the rows collection
		// and current selection flags
		int indexInSelection = indexOfId(uid);
		if (indexInSelection <= -1 || indexInSelection >= selected.length) {
			return false;
		}
		return selected[indexInSelection];
	}

	/**
	 * Finds the first task that is not a group and whose key equals the given value.
	 *
	 * @param userId the key to look for
	 * @return a Task or null
	 */
	public Task findRow(String userId) {
		int controlFlag = EntryTablePanel.controlFlag;
		for (Task t : rows) {
			if (t.isGroup()) {
				continue;
			}
			if (userId.equals(String.valueOf(t.getKey()))) {
				return t;
			}
			if (controlFlag != 0) {
				return null;
			}
		}
		return null;
	}

	public int indexOfId(Integer userId) {
		// position of the task in the rows collection, -1 when unknown
		Integer index = rowIndex.get(userId);
		return index != null ? index : -1;

	}

	/**
	 * Takes the index of a visible row and returns the position of its task in the `rows` collection.
	 * 
	 * @param rowIndex
	 * @return index in rows member
	 */
	public int getRowIndex(int rowIndex) {
		if (rowIndex < 0) {
			rowIndex = 0;
		}

		if (rowIndex >= this.visibleRows.length) {
			// out of range, rebuild the visible rows
			this.dirty = true;
		}
		if (this.dirty) {

			refreshVisible();
		}
		try {
			return this.visibleRows[rowIndex];
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns the color of the given row, or null.
	 * 
	 * @param rowIndex
	 * @return the row color
	 */
	public Color getRowColor(int rowIndex) {
		try {

			return rowColors[rowIndex];
		} catch (Exception e) {
			return null;
		}
	}

	// returns the row form the rows collection, which is in its native order
	public Task getRow(int row) {
		try {
			Task selectedRow = rows.elementAt(row);
			if (selectedRow != null) {
				return selectedRow;
			}
			return null;
		} catch (IndexOutOfBoundsException ie) {
			Log.error(strings[18] + row + strings[19] + rows.size());
			ie.printStackTrace();
			return null;
		}
	}

	// returns the row from an index selected in the table
	public Task getRowAt(int row) {
		int rowIndex = getRowIndex(row);
		if (this.rows.size() > rowIndex) {
			return rows.elementAt(rowIndex);
		}
		return null;
	}

	private void markDirty() {
		this.dirty = true;

	}

	public void selectAll() {
		if (selection != null) {
			selection.expandAll();
			markDirty();
		}
	}

	public void deselectAll() {
		if (selection != null) {
			selection.collapseAll();
			markDirty();
		}
	}

	/**
	 * Select specific row based on uid.
	 * 
	 * @param uid
	 */
	public void select(Integer uid) {
		if (uid != null) {
			selection.toggle(uid);
		}
		markDirty();
	}

	/**
	 * Set a specific row's selection flag based on their uid.
	 * 
	 * @param uid
	 */
	public void setSelected(Integer uid, boolean flag) {
		if (uid != null) {
			selection.setExpanded(uid, flag);
		}
		markDirty();
		// refresh the whole thing right away
		refreshVisible();
	}

	public boolean isRowActive(int row) {
		Task selectedRow = getRow(row);
		if (selectedRow == null) {
			return false;
		}
		return !selection.isExpanded(selectedRow.getId());
	}

	public boolean isActive(Task row) {
		return isRowActive(indexOfId(row.getId()));
	}

	public boolean isRowHidden(int row) {
		Task selectedRow = getRow(row);
		return selection.hasChildren(selectedRow.getId());
	}

	public int size() {
		return rows.size();
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {

	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {

	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {

	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {

	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {

	}

	public Children getChildren(int rowIndex) {
		Task row = rows.elementAt(rowIndex);
		if (null != row) {
			return (Children) row.getValue(9);
		}
		return null;
	}

	@Override
	public void focus(Object item) {
		if (item instanceof Task) {
			Task task = (Task) item;
			int pos = rows.indexOf(task);

			if (pos > -1) {

				focusedRow = pos;
				if (EntryTablePanel.controlFlag == 0) {
					return;
				}
			}
			Log.warn(strings[20]);
		}
	}

	@Override
	public void setFocusedIndex(int i) {
		if (i > -1) {
			focusedRow = i;
		}
	}

	@Override
	public int getFocusedIndex() {
		return focusedRow;
	}

	@Override
	public Task getFocusedTask() {
		if (focusedRow > -1) {
			return rows.elementAt(focusedRow);
		}
		return null;
	}

	@Override
	public Task next() {
		int rowIdx = indexOfVisible(focusedRow);
		int n;
		if (rowIdx != -1) {

			n = rowIdx + 1;
			if (n < visibleRows.length) {
				setFocusedIndex(getRowIndex(n));
				if (EntryTablePanel.controlFlag != 0) {
					--n;
				}
			} else {
				--n;
			}
			return rows.elementAt(visibleRows[n]);
		} else {
			setFocusedIndex(++focusedRow);
			return rows.elementAt(focusedRow);
		}
	}

	@Override
	public Task previous() {
		int rowIdx = indexOfVisible(focusedRow);
		int n;
		if (rowIdx != -1) {

			n = rowIdx - 1;
			if (n > -1) {
				setFocusedIndex(getRowIndex(n));
				if (EntryTablePanel.controlFlag != 0) {
					++n;
				}
			} else {
				++n;
			}
			return rows.elementAt(visibleRows[n]);
		} else {
			setFocusedIndex(--focusedRow);
			return rows.elementAt(focusedRow);
		}
	}

	@Override
	public boolean isNavigable() {
		return true;
	}

	public int indexOfVisible(int row) {
		boolean controlFlag = (EntryTablePanel.controlFlag) != 0;
		for (int i = 0; i < this.visibleRows.length; ++i) {
			if (controlFlag) {
				return row;
			}
			if (row == this.visibleRows[i]) {
				return i;
			}
		}
		return -1;
	}

	public int currentIndex() {
		boolean controlFlag = (EntryTablePanel.controlFlag) != 0;
		for (int i = 0; i < this.visibleRows.length; ++i) {
			if (controlFlag) {
				return focusedRow;
			}
			if (focusedRow == this.visibleRows[i]) {
				return i;
			}
		}
		return -1;
	}

	public Object getValue(Task row, int field) {
		return row.getValue(field);
	}

	public boolean hasDetails(int row) {
		Task task = getRow(row);
		if (task != null) {
			return task.isSummary() || task.getChildren() != null;
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object object = super.clone();
		TaskTableModel tableModel = null;
		if (object instanceof TaskTableModel) {
			tableModel = (TaskTableModel) object;
		}
		return tableModel;
	}

	@Override
	public void beginUpdate() {
	}

	@Override
	public void endUpdate() {
	}

	private void addRecursive(Task task) {
		boolean controlFlag = (EntryTablePanel.controlFlag) != 0;
		this.selection.add(task);
		if (task.isGroup()) {
			return;
		}

		Integer lvl = (Integer) task.getValue(8);
		if (null == lvl) {
			lvl = 0;
		}
		this.maxLevel = Math.max(this.maxLevel, lvl);

		if (task.getChildren() != null) {
			Iterator it = task.getChildren().iterator();
			while (it.hasNext()) {
				Task t = (Task) it.next();
				addRecursive(t);
				if (controlFlag) {
					return;
				}
			}
		}
	}

	@Override
	public void childrenAdded(Task task, List<Task> children) {

		if (this.selection != null) {
			addRecursive(task);
			if (children != null && children.size() > 0) {
				Task firstChild = children.get(0);
				if (firstChild != null && !rows.contains(firstChild)) {
					rows.addAll(rows.indexOf(task) + 1, children);
				}
			}
			this.rebuildIndex();
			this.refreshVisible();
		}
	}

	@Override
	public void itemsChanged(List<Item> tasksOrGroups) {
	}

	/**
	 * Indicates the maximum associated level from all tasks in this model
	 * 
	 * @return the maximum level
	 */
	public int getMaxLevel() {
		return this.maxLevel;
	}

	public String describe() {
		return this.selection.toString();
	}

	public TaskRows getSelection() {
		return selection;
	}

	public String getTitle() {

		StringBuilder buffer = new StringBuilder();
		buffer.append(strings[16]).append(describe());
		return buffer.toString();
	}

	// first step of the string decoding: a single character is flipped on its own
	private static char[] toXorChars(String value) {
		char[] xorChars = value.toCharArray();
		int count = xorChars.length;
		if (count == 1) {
			xorChars[0] ^= 30;
		}
		return xorChars;
	}

	// second step of the string decoding: every character is xored with a five-value key
	private static String decodeString(char[] x) {
		int length = x.length;
		int i = 0;
		char y;
		int n;
		while (i < length) {
			y = x[i];
			switch ((i) % 5) {
				case 0:
					n = 77;
					break;
				case 1:
					n = 37;
					break;
				case 2:
					n = 51;
					break;
				case 3:
					n = 14;
					break;
				default:
					n = 30;
					break;
			}
			x[i] = (char) (y ^ n);
			i++;
		}

		return new String(x).intern();
	}

}
