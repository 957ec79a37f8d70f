/*
 * A Swing table model that flattens the document's tasks into one list of rows, with each task
 * followed by its assignments, and shows only the rows that a TaskRows selector flags. Its state
 * is static and so shared by every instance. items holds all rows, checked holds the selector's
 * flags by item index, and visibleRows maps table rows to item indices. dirty tells getRowCount
 * and getValueAt to rebuild visibleRows first. reload fills items and the selector, and setFilter
 * toggles a task and rebuilds at once. A focused item index lets callers step to the next or
 * previous checked task.
 */
package com.brabeza.view;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectImporter;
import com.brabeza.Assignment;
import com.brabeza.Task;

public class ItemTableModel extends AbstractTableModel implements Navigator {
	
	// Control-flow flag; zero in normal operation.
	public  static int   mode;
	private static final String[] strings;
	private static TaskRows  selector;
	private static boolean       dirty;
	/**
	 * Indexed by position in items, not by table row.
	 */
	private static boolean[]     checked;
	private static Vector        items;
	private static Vector<ColumnSpec> columns;
	private static ViewHost        owner;
	private static int   selectedIndex;
	/**
	 * Maps each table row to an item index. It is null before the first rebuild and after a reload
	 * finds no tasks.
	 */
	private static int[] visibleRows;
	
	// Decodes the string table and sets up the shared state.
	static {
		String[] decoded = new String[2];
		String[] out = decoded;
		int idx = 0;
		String src = "";
		int state = -1;
		outer: while (true) {
		String str = fromXorChars(src.toCharArray());
		switch (state) {
			case 0:
				out[idx] = str;
				strings = decoded;
				selector = null;
				dirty = false;
				checked = null;
				items = new Vector();
				columns = new Vector();
				owner = null;
				selectedIndex = -1;
				break outer;
			default:
				out[idx] = str;
				out = decoded;
				idx = 1;
				src = "";
				state = 0;
				continue outer;
		}
		}
	}
	
	/**
	 * Replaces the shared owner, so the host of the most recently built model is the one that
	 * setFilter refreshes.
	 */
	public ItemTableModel(ViewHost host) {
		owner = host;
		initColumns();
	}
	
	/**
	 * In normal mode this builds nine columns. Column 0 is 25 wide, column 1 is 180 wide with
	 * alignment 2, and the rest are 60 wide with alignment 4.
	 */
	private void initColumns() {
		int flowMode = mode;
		int col = 0;
		columns = new Vector(9);
		while (true) {
			if (col < 9) {
				int w = 60;
				int align = 4;
				switch (col) {
				case 0:
					w = 25;
					if (flowMode != 0) {
						w = 180;
						align = 2;
					}
					break;
				case 1:
					w = 180;
					align = 2;
					break;
				default:
					align = 4;
					break;
				}
				// When the resource flag is 1, each width goes through applyScale before its
				// ColumnSpec is made, so 25 becomes whatever that scale gives.
				if (1 == AppResources.getPropertyFlag()) {
					w = (int)AppResources.applyScale(w);
				}
				columns.add(new ColumnSpec(ColumnSpec.COLUMN_NAMES[col], w, align, col));
				col += 1;
				if (flowMode == 0) {
					continue;
				}
			}
			return;
		}
	}
	
	/**
	 * Rebuilds items and a fresh selector from the current document's tasks. A task whose value 0
	 * is 0 is skipped along with its assignments. Each other task is registered with the selector
	 * and appended, followed by its assignments in list order. Value 0 must be a non-null Integer
	 * because it is unboxed.
	 */
	private void reload() {
	   int flowMode = mode;
	   selector = new TaskRows(true);
	   items.removeAllElements();
	   LinkedList tasks = SPVFrame.getDocument().getTasks();
	   // With no tasks, visibleRows becomes null so getRowCount reports 0, and dirty stays false
	   // so no rebuild is attempted.
	   if (tasks.size() < 1) {
	      visibleRows = null;
	      dirty = false;
	      return;
	   }
	   Iterator taskIterator = tasks.iterator();
	   int type;
	   while (true) {
	      if (taskIterator.hasNext()) {
	         Task task = (Task)taskIterator.next();
	         type = (Integer)task.getValue(0);
	         if (flowMode != 0) {
	            break;
	         }

	         if (type == 0) {
	            continue;
	         }

	         selector.addTask(task, false);
	         items.add(task);
	         LinkedList assignments = task.getAssignments();
	         Object part = null;

	         parts:
	         while (part != assignments) {
	            Iterator assignmentIterator = assignments.iterator();
	            do {
	               if (!assignmentIterator.hasNext()) {
	                  break;
	               }
	               Assignment assignment = (Assignment)assignmentIterator.next();
	               part = null;
	               if (flowMode != 0) {
	                  continue parts;
	               }

	               if (part != assignment) {
	                  items.add(assignment);
	               }
	            } while (flowMode == 0);
	            break;
	         }

	         if (flowMode == 0) {
	            continue;
	         }
	      }

	      // All tasks start expanded, and checked is taken from the resulting flags.
	      selector.expandAll();
	      checked = selector.getFlags();
	      type = 1;
	      break;
	   }

	   // After a non-empty reload, type is 1, so dirty is true and the next row query rebuilds
	   // visibleRows.
	   dirty = (type & 1) != 0;
	}
	
	/**
	 * Both arguments are ignored; the rows come from SPVFrame's current document.
	 */
	public void update(ProjectImporter importer, Vector item) {
		reload();
	}
	
	/**
	 * Takes fresh flags from the selector and collects, in item order, the indices that are set.
	 * For example, flags [true, false, true] give visibleRows [0, 2]. A reload must have run
	 * first, since the selector is null until then.
	 */
	public void updateVisibleRows() {
	   int flowMode = mode;
	   checked = selector.getFlags();
	   int[] rows = new int[checked.length];
	   int count = 0;
	   int i = 0;

	   boolean flag;
	   while(true) {
		   if(i < checked.length) {
			   flag = checked[i];
			   if(flowMode != 0) {
				   break;
			   }

			   if(flag) {
				   rows[count++] = i;
			   }

			   ++i;
			   if(flowMode == 0) {
				   continue;
			   }
		   }

		   // rows was sized for every item to be visible, so it is trimmed to the count found.
		   visibleRows = new int[count];
		   System.arraycopy(rows, 0, visibleRows, 0, visibleRows.length);
		   flag = false;
		   break;
	   }

	   // Clearing dirty stops getRowCount and getValueAt from rebuilding again until the next
	   // reload or filter change.
	   dirty = flag;
	}
	
	@Override
	public int getRowCount() {
		if (dirty) {
			updateVisibleRows();
		}
		if (visibleRows == null) {
			return 0;
		}
		return visibleRows.length;
	}
	
	@Override
	public int getColumnCount() {
		return columns.size();
	}
	
	public ListColumnInfo getColumn(int index) {
		return columns.elementAt(index);
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		if (dirty) {
			updateVisibleRows();
		}
		// A row outside the visible range gives an empty string instead of throwing.
		if ((row < 0) || (row >= visibleRows.length)) {
			return "";
		}
		int itemIdx = visibleRows[row];
		return getCellValue(itemIdx, col);
	}
	
	/**
	 * For a task, columns 0 to 8 read task values 0, 1, 183, 4, 2, 3, 10, 8 and 7. An assignment
	 * fills only column 1 (resource name), column 2 (label), column 4 (start) and column 5
	 * (finish). Its column 7 is the owning task's value 8 plus one, with null counted as 0, and
	 * column 8 is FALSE. Any other column or item type gives an empty string.
	 */
	private Object getCellValue(int itemIdx, int col) {
		if ((itemIdx < 0) || (itemIdx >= checked.length)) {
			return "";
		}
		Object item = items.elementAt(itemIdx);
		if ((item instanceof Task)) {
			Task task = (Task)item;
			switch (col) {
			case 8: 
				return task.getValue(7);
			case 4: 
				return task.getValue(2);
			case 5: 
				return task.getValue(3);
			case 0: 
				return task.getValue(0);
			case 1: 
				return task.getValue(1);
			case 2: 
				return task.getValue(183);
			case 6: 
				return task.getValue(10);
			case 7: 
				return task.getValue(8);
			case 3: 
				return task.getValue(4);
			}
			return "";
		}
		if ((item instanceof Assignment)) {
			Assignment assignment = (Assignment)item;
			switch (col) {
			case 8: 
				return Boolean.FALSE;
			case 4: 
				return assignment.getStart();
			case 5: 
				return assignment.getFinish();
			case 1: 
				return assignment.getResource().getName();
			case 2: 
				return assignment.getLabel();
			case 7: 
				Integer level = (Integer)assignment.getTask().getValue(8);
				if (level == null) {
					level = Integer.valueOf(0);
				}
				return Integer.valueOf(level.intValue() + 1);
			}
			return "";
		}
		return "";
	}
	
	/**
	 * A null id is ignored. Otherwise the visible rows are rebuilt at once, before the owner
	 * repaints, so the view never reads stale rows.
	 */
	public void setFilter(Integer id) {
		if (null != id) {
			selector.toggle(id);
			dirty = true;
			updateVisibleRows();
			owner.refresh();
		}
	}
	
	/**
	 * Returns 3 for a non-group task with no assignments, 1 for an expanded task, 0 for a
	 * collapsed one and 2 for an assignment row. A task's value 7 must be a non-null Boolean
	 * because it is unboxed.
	 */
	public int getRowState(int row) {
		int idx = visibleRows[row];
		Object item = items.elementAt(idx);
		int state = 2;
		if ((item instanceof Task)) {
			Task task = (Task)item;
			LinkedList assignments = task.getAssignments();
			Boolean isGroup = (Boolean)task.getValue(7);
			if (!isGroup && ((assignments == null) || (assignments.size() <= 0))) {
				state = 3;
			} else if (selector.isExpanded(task.getId())) {
				state = 1;
			} else {
				state = 0;
			}
		}
		return state;
	}
	
	/**
	 * idx is a table row, translated to an item through visibleRows.
	 */
	public Object getItemAt(int idx) {
		return items.elementAt(visibleRows[idx]);
	}
	
	/**
	 * Matches taskId against item indices held in visibleRows and returns the table row where it
	 * appears, or -1 if none does. For example, visibleRows [0, 2, 5] and taskId 5 give 2.
	 */
	public int indexOfItem(int taskId) {
	   int flowMode = mode;
	   int i = 0;

	   int result;
	   while(true) {
		   if(i < visibleRows.length) {
			   result = visibleRows[i];
			   if(flowMode != 0) {
				   return result;
			   }

			   if(result == taskId) {
				   result = i;
				   break;
			   }

			   ++i;
			   if(flowMode == 0) {
				   continue;
			   }
		   }

		   result = -1;
		   break;
	   }

	   return result;
	}
	
	public boolean isChecked(int itemId) {
		return (itemId >= 0) && (itemId < checked.length) ? checked[itemId] : false;
	}
	
	/**
	 * Uses the same level rule as column 7: a task's value 8 with null as 0, and for an assignment
	 * its task's value 8 plus one.
	 */
	public int getPriority(int row) {
		Object item = items.elementAt(visibleRows[row]);
		if ((item instanceof Task)) {
			Task task = (Task)item;
			Integer level = (Integer)task.getValue(8);
			if (level == null) {
				level = 0;
			}
			return level;
		}
		if ((item instanceof Assignment)) {
			Assignment assignment = (Assignment)item;
			Integer level = (Integer)assignment.getTask().getValue(8);
			if (level == null) {
				level = 0;
			}
			return level.intValue() + 1;
		}
		return 0;
	}
	
	/**
	 * These return the shared Vector and array fields themselves, so callers see later reloads.
	 */
	public static Vector getItems() {
		return items;
	}
	
	public static Object getItem(int idx) {
		return items.get(idx);
	}
	
	public static int[] getVisibleRows() {
		return visibleRows;
	}
	
	@Override
	public void focus(Object context) {
		if ((context instanceof Task)) {
			Task task = (Task)context;
			int i = items.indexOf(task);
			if (i > -1) {
				selectedIndex = i;
				if (mode == 0) {
					return;
				}
			}
			Log.log(strings[1]);
		}
	}
	
	/**
	 * rowIndex is an item index, not a table row. Values outside items are ignored and the old
	 * focus is kept.
	 */
	@Override
	public void setFocusedIndex(int rowIndex) {
		boolean shouldSet = true;
		if ((rowIndex < 0) || (rowIndex >= items.size())) {
			shouldSet = false;
		}
		if (shouldSet) {
			selectedIndex = rowIndex;
		}
	}
	
	@Override
	public int getFocusedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Returns null when nothing is focused. It also returns null when the focus is an assignment,
	 * which is logged with strings[0].
	 */
	@Override
	public Task getFocusedTask() {
		Object context = null;
		if (selectedIndex > -1) {
			Object item = items.elementAt(selectedIndex);
			if ((item instanceof Task)) {
				context = item;
			} else {
				Log.log(strings[0]);
			}
		}
		return (Task)context;
	}
	
	/**
	 * Walks forward from the focus, skipping assignments and tasks whose flag is unset, and
	 * focuses the first checked task found. For example, with items [T0, A1, T2], focus 0 and T2
	 * checked, the focus moves to 2. If none is found the focus stays put, and with focus -1 the
	 * search starts at item 0.
	 */
	@Override
	public Task next() {
	   int flowMode = mode;
	   if(selectedIndex < items.size() - 1) {
	      int index = selectedIndex;

	      search:
	      while(index < items.size() - 1) {
		      Object item = items.elementAt(++index);
		      if (!(item instanceof Task) && index < items.size()) {
			      continue;
		      }

		      boolean found = isChecked(index);
		      do {
			      if (!found) {
				      continue search;
			      }
			      found = item instanceof Task;
		      } while (flowMode != 0);

		      if (found) {
			      selectedIndex = index;
			      setFocusedIndex(selectedIndex);
		      }
		      break;
	      }
	   }

	   return this.getFocusedTask();
	}
	
	/**
	 * Mirrors next, walking backward. With focus 0 or -1 nothing moves, and an assignment at index
	 * 0 is never focused because found turns false.
	 */
	@Override
	public Task previous() {
	   int flowMode = mode;
	   if(selectedIndex > 0) {
	      int index = selectedIndex;

	      search:
	      while(index > 0) {
		      Object item = items.elementAt(--index);
		      if (!(item instanceof Task) && index > 0) {
			      continue;
		      }

		      boolean found = isChecked(index);
		      do {
			      if (!found) {
				      continue search;
			      }
			      found = item instanceof Task;
		      } while (flowMode != 0);

		      if (found) {
			      selectedIndex = index;
			      setFocusedIndex(selectedIndex);
		      }
		      break;
	      }
	   }

	   return this.getFocusedTask();
	}
	
	public int getSelection() {
		return selectedIndex;
	}
	
	@Override
	public boolean isNavigable() {
		return true;
	}

	/**
	 * Uses the same position-keyed XOR as the other classes, with this class's own five keys.
	 */
	private static String fromXorChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 117;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 37;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
	
}
