/*
 * Table model of a task's links for the details pane. loadEntries clears the rows and walks the
 * relations held in the task's value 9. For each link whose milestone id is found in the current
 * tab's table model, it adds a row of the link's child id, that task's value 1, a relation label
 * and the milestone id. The details pane is registered as a listener at construction and gets a
 * data-changed event after each load.
 */
package com.brabeza.view;

import com.brabeza.ChildLink;
import com.brabeza.Children;
import com.brabeza.Task;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PredecessorTableModel extends AbstractTableModel {
	/**
	 * The titles come from the text table, which static initialisation fills before any instance
	 * field is set.
	 */
	private String[] columnNames = { PredecessorTableModel.strings[5], PredecessorTableModel.strings[4], PredecessorTableModel.strings[6] };
	//constants, decoded on class load
	private static final String[] strings;
	static {
		// A state counter starting at -1 fills entries 0 to 7 in order, one pass of the outer loop
		// each, and strings is assigned only after entry 7.
		String[] result = new String[8];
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
						switch (position % 5) {
							case 0:
								key = 50;
								break;
							case 1:
								key = 17;
								break;
							case 2:
								key = 72;
								break;
							case 3:
								key = 53;
								break;
							default:
								key = 4;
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
							target = result;
							index = 7;
							encoded = "";
							state = 6;
							continue decoding;
						case 6:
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
	private Vector<Vector> rows = null;

	public PredecessorTableModel(DetailsPanel panel) {
		super();
		boolean testBoolean = DetailsPanel.skipFlag;
		// The details pane hears every change event fired by loadEntries.
		addTableModelListener(panel);
		rows = new Vector<Vector>();
		
		if (testBoolean) {
            ++SPVFrame.messageCount;
        }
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
		if (row == -1) {
            System.out.println(strings[7]);
        }

		// A row past the end gives null rather than an exception.
		if (row < rows.size()) {
			return (rows.elementAt(row)).elementAt(column);
		} else {
            return null;
        }
	}

	@Override
	public Class getColumnClass(int column) {
		// Reads row 0, so it expects a non-empty model; with no rows getValueAt gives null and
		// getClass throws.
		return getValueAt(0, column).getClass();
	}

	public void loadEntries(Task task) {
		boolean testBoolean = DetailsPanel.skipFlag;

		// Always starts empty, so a null task, or one without relations, leaves a blank table and
		// still fires a change.
		clearRows();

		if (null != task) {
			// Value 9 of a task holds its relations as Children; null means there are none.
			Children children = (Children) task.getValue(9);

			if (children != null) {
				Iterator iterator = children.getRelations().iterator();

				while (iterator.hasNext()) {
					ChildLink link = (ChildLink) iterator.next();
					Integer predecessorId = Integer.valueOf(link.getChildId());

					Vector row = new Vector();
					row.add(predecessorId);

					// Names are looked up in the current tab's model, so a link to a task not
					// loaded there gets no row.
					TaskTableModel dataSource = SPVFrame.getCurrentTab().getTableModel();
					Integer uniqueId = link.getMilestoneId();
					int rowIndex = dataSource.indexOfId(uniqueId);

					if (testBoolean) {
						return;
					}

					if (rowIndex > -1) {
						row.add(dataSource.getRow(rowIndex).getValue(1));

						relationship: {
							// FINISH_START, START_START and FINISH_FINISH take entries 0, 1 and 3
							// of the text table; every other type takes entry 2.
							if (link.getType() == ChildLink.FINISH_START) {
								row.add(strings[0]);
								if (!testBoolean) {
									break relationship;
								}
							}

							if (link.getType() == ChildLink.START_START) {
								row.add(strings[1]);
								if (!testBoolean) {
									break relationship;
								}
							}

							if (link.getType() == ChildLink.FINISH_FINISH) {
								row.add(strings[3]);
								if (testBoolean) {
									row.add(strings[2]);
								}
							} else {
								row.add(strings[2]);
							}
						}
						// The milestone id is a fourth entry, past the three columns that
						// getColumnCount reports, so the table never displays it.
						row.add(uniqueId);
						rows.add(row);
					}
					if (testBoolean) {
						break;
					}
				}
			}
		}
		// Fired once, after all rows are in, rather than once per row.
		fireTableDataChanged();
	}

	/**
	 * Empties the rows without firing an event; loadEntries fires one after refilling.
	 */
	void clearRows() {
		rows.clear();
	}
}
