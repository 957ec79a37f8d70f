/*
 * A Swing table model lists a task's child links as rows. loadEntries clears the rows and reads
 * the Children held in the task's value 9. It keeps only links whose child task has value 189
 * equal to TRUE and whose milestone id has a row in the current tab's TaskTableModel. It then
 * fires a data-changed event, which reaches the DetailsPanel registered in the constructor. Column
 * headers and relationship labels come from a string table decoded at class load.
 */
package com.brabeza.view;

import com.brabeza.ChildLink;
import com.brabeza.Children;
import com.brabeza.Task;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EventTableModel extends AbstractTableModel {
	
	/**
	 * Headers are slots 6, 5 and 4 of the string table, in that order. getColumnCount returns this
	 * array's length, so only that many entries of each row are shown.
	 */
	private String[] columnNames = {EventTableModel.strings[6], EventTableModel.strings[5], EventTableModel.strings[4]};
		
	/**
	 * Each inner Vector is one row, indexed by column in getValueAt.
	 */
	private Vector<Vector> rows = null;

	public EventTableModel(DetailsPanel panel) {
		super();
		addTableModelListener(panel);
		rows = new Vector<Vector>();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return (rows.elementAt(row)).elementAt(column);
	}

	@Override
	public Class getColumnClass(int column) {
		// The column class follows the type of the first row's cell. With no rows, or a null cell,
		// it falls back to AbstractTableModel's default.
		Object value = rows.isEmpty() ? null : getValueAt(0, column);
		return value == null ? super.getColumnClass(column) : value.getClass();
	}

	public void loadEntries(Task task) {
		// The flag is read once. When it is set and the task has at least one link, the loop
		// returns on the first link before firing any event, leaving the rows cleared.
		boolean skip = DetailsPanel.skipFlag;

		clearRows();

		if (null != task) {
			Children children = (Children) task.getValue(9);

			if (children != null) {
				Iterator iterator = children.getRelations().iterator();

				while (iterator.hasNext()) {
					ChildLink link = (ChildLink) iterator.next();
					if (skip) {
						return;
					}

					if (link.getTask().getValue(189).equals(Boolean.TRUE)) {
						Integer childID = link.getChildId();

						Vector row = new Vector();
						row.add(childID);

						TaskTableModel dataSource = SPVFrame.getCurrentTab().getTableModel();
						Integer milestoneID = link.getMilestoneId();
						// Links whose milestone index is negative are dropped, so only milestones
						// present in the current tab's model produce rows.
						int rowIndex = dataSource.indexOfId(milestoneID);

						if (rowIndex > -1) {
							row.add(dataSource.getRow(rowIndex).getValue(1));

							// Picks one relationship label: finish-start adds slot 3, start-start
							// slot 1, finish-finish slot 2, and any other type slot 0. The skip
							// flag is clear here, because a set flag already returned above, so
							// each branch adds exactly one label.
							relationship: {
								if (link.getType() == ChildLink.FINISH_START) {
									row.add(strings[3]);
									if (!skip) {
										break relationship;
									}
								}

								if (link.getType() == ChildLink.START_START) {
									row.add(strings[1]);
									if (!skip) {
										break relationship;
									}
								}

								if (link.getType() == ChildLink.FINISH_FINISH) {
									row.add(strings[2]);
									if (skip) {
										row.add(strings[0]);
									}
								} else {
									row.add(strings[0]);
								}
							}
							// The milestone id becomes a fourth row entry, past the three columns,
							// so getValueAt is never asked for it by a displayed column.
							row.add(milestoneID);
							rows.add(row);
						}
					}
					if (skip) {
						break;
					}
				}
			}
		}
		// Fired even when the task is null or has no children, so listeners see the emptied table.
		fireTableDataChanged();
	}

	/**
	 * loadEntries calls this first, so each load replaces the rows instead of appending to them.
	 */
	void clearRows() {
		rows.clear();
	}

	// decodes the string table
	private static final String[] strings;
	static {
		// Seven slots are filled in order. States -1 through 5 each store into the next slot, 0
		// through 6, and state 5 publishes the array to strings.
		String[] result = new String[7];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int state = -1;
		decoding: while (true) {
			int current = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int key;
						// XOR keys cycle by position modulo 5, using a key set of this class's
						// own.
						switch (position % 5) {
							case 0:
								key = 73;
								break;
							case 1:
								key = 115;
								break;
							case 2:
								key = 36;
								break;
							case 3:
								key = 123;
								break;
							default:
								key = 121;
								break;
						}
						work[offset] = (char) (ch ^ key);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					phase = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String decoded = new String(buffer).intern();
					int end = limit;
					switch (current) {
						case 0:
							target[index] = decoded;
							target = result;
							index = 2;
							encoded = "";
							state = 1;
							continue decoding;
						case 1:
							target[index] = decoded;
							target = result;
							index = 3;
							encoded = "";
							state = 2;
							continue decoding;
						case 2:
							target[index] = decoded;
							target = result;
							index = 4;
							encoded = "";
							state = 3;
							continue decoding;
						case 3:
							target[index] = decoded;
							target = result;
							index = 5;
							encoded = "";
							state = 4;
							continue decoding;
						case 4:
							target[index] = decoded;
							target = result;
							index = 6;
							encoded = "";
							state = 5;
							continue decoding;
						case 5:
							target[index] = decoded;
							strings = result;
							break decoding;
						default:
							target[index] = decoded;
							target = result;
							index = 1;
							encoded = "";
							state = 0;
							continue decoding;
					}
				}
				phase = 0;
			}
		}
	}
}
