/*
 * Table model of the list table that keeps the document's resources, each followed by its
 * assignments, in two flat row lists. One list holds every resource and the other only those whose
 * ids were given to the view. update and setRows both end in rebuild, which recomputes both lists
 * and the locked keys and then fires a data change. The table's show-all setting picks which list
 * getRowCount, getRow and getValueAt read.
 */
package com.brabeza.view;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Assignment;
import com.brabeza.ProjectImporter;
import com.brabeza.ResourceWrapper;
import com.brabeza.Task;

/**
 * Model of the list table ({@link MainTable}) of the list view
 * ({@link SplitTablePanel}).
 */
public class Dataset extends AbstractTableModel {

	/** Opaque control flag: 0 in normal operation. */
	public static int mode = 0;

	/** Opaque control flag: 0 in normal operation. */
	public static int state = 0;

	/** Opaque control flag: 0 in normal operation. */
	public static int flag = 0;

	/** The table whose show-all setting picks the rows. */
	private final MainTable table;

	/**
	 * Three fixed columns, added in the constructor, whose position doubles as the model column
	 * index.
	 */
	private final Vector<ListColumnInfo> columns = new Vector<ListColumnInfo>();

	/** The resources of the document, in its order. */
	private LinkedList<ResourceWrapper> resources = new LinkedList<ResourceWrapper>();

	/** The ids of the resources given to the view, or null. */
	private Vector rows = null;

	/** The unique keys of the given resources found in the document. */
	private final HashSet<Integer> lockedKeys = new HashSet<Integer>();

	/** The rows while every resource is listed. */
	private final Vector<Object> allRows = new Vector<Object>();

	/** The rows while only the given resources are listed. */
	private final Vector<Object> givenRows = new Vector<Object>();

	public Dataset(MainTable table) {
		this.table = table;
		addColumn(0, 40, SwingConstants.RIGHT);
		addColumn(1, 200, SwingConstants.LEFT);
		addColumn(2, 80, SwingConstants.RIGHT);
	}

	private void addColumn(int index, int width, int alignment) {
		// When the property flag is 1, the pixel width is scaled by AppResources.applyScale and
		// truncated to an int.
		if (1 == AppResources.getPropertyFlag()) {
			width = (int) AppResources.applyScale(width);
		}
		columns.add(new ListColumnInfo(ColumnSpec.COLUMN_NAMES[index], width, alignment, index));
	}

	/** Reads the resources of a document. */
	public void update(ProjectImporter document, Vector rows) {
		resources = new LinkedList<ResourceWrapper>();
		if (null != document && null != document.getResources()) {
			resources.addAll(document.getResources());
		}
		// A null rows argument keeps the rows given before, so reloading a document does not drop
		// the set of given resources.
		if (null != rows) {
			this.rows = rows;
		}
		rebuild();
	}

	/** Takes the resources to list, by their ids (Integer), or by themselves. */
	public void setRows(Vector rows) {
		this.rows = rows;
		rebuild();
	}

	private void rebuild() {
		lockedKeys.clear();
		allRows.removeAllElements();
		givenRows.removeAllElements();
		// Ids come from ResourceWrapper entries or from Numbers through intValue, and other
		// entries are ignored; with a null rows list no id matches, so givenRows ends empty.
		HashSet<Integer> ids = new HashSet<Integer>();
		if (null != rows) {
			for (Object row : rows) {
				if (row instanceof ResourceWrapper) {
					ids.add(((ResourceWrapper) row).getId());
				} else if (row instanceof Number) {
					ids.add(Integer.valueOf(((Number) row).intValue()));
				}
			}
		}
		for (ResourceWrapper resource : resources) {
			boolean given = ids.contains(resource.getId());
			if (given) {
				lockedKeys.add(resource.getKey());
			}
			// Each resource row is followed directly by its assignment rows in both lists, giving
			// the order resource, its assignments, next resource.
			allRows.add(resource);
			if (given) {
				givenRows.add(resource);
			}
			for (Assignment assignment : resource.getAssignments()) {
				allRows.add(assignment);
				if (given) {
					givenRows.add(assignment);
				}
			}
		}
		fireTableDataChanged();
	}

	/** The rows shown now. */
	private Vector<Object> shownRows() {
		// With no table, every row is shown.
		return null == table || table.isShowAll() ? allRows : givenRows;
	}

	/** The column of an index: model column, width, name and alignment. */
	public ListColumnInfo getColumn(int index) {
		return columns.elementAt(index);
	}

	/** The resource or the assignment of a row, or null past the last. */
	public Object getRow(int row) {
		Vector<Object> shown = shownRows();
		// An out-of-range index gives null, which getValueAt turns into an empty string.
		return row < 0 || row >= shown.size() ? null : shown.elementAt(row);
	}

	/** Whether the resource of a unique key is one of those given to the view. */
	public boolean isLocked(Integer key) {
		return null != key && lockedKeys.contains(key);
	}

	@Override
	public int getRowCount() {
		return shownRows().size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		// The header text is the column info's identifier turned into a string, and indexes
		// outside the columns give an empty name.
		return column < 0 || column >= columns.size() ? "" : String.valueOf(columns.elementAt(column).identifier);
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object item = getRow(row);
		if (item instanceof ResourceWrapper) {
			ResourceWrapper resource = (ResourceWrapper) item;
			switch (column) {
			case 0:
				return resource.getId();
			case 1:
				return resource.getName();
			case 2:
				return round(Context.getTotalWork(resource));
			default:
				return "";
			}
		}
		if (item instanceof Assignment) {
			Assignment assignment = (Assignment) item;
			Task task = assignment.getTask();
			switch (column) {
			case 0:
				// An assignment whose task is null shows null in the first column and an empty
				// name.
				return null == task ? null : task.getValue(0);
			case 1:
				// the renderer reads the name column as a non-null text
				String name = null == task ? null : task.getName();
				return null == name ? "" : name;
			case 2:
				// A null total stays null rather than being rounded.
				return null == assignment.getTotal() ? null : round(assignment.getTotal().doubleValue());
			default:
				return "";
			}
		}
		return "";
	}

	private static Double round(double value) {
		// Rounds to two decimals: 3.14159 becomes 314.159, which Math.round makes 314, and
		// dividing gives 3.14.
		return Double.valueOf(Math.round(value * 100.0) / 100.0);
	}
}
