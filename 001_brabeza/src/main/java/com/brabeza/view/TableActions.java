/*
 * Static helpers that react to clicks on a ResultTable. toggleRowSelection opens or selects the
 * task in a clicked key column and updates the details panel. handleCellAction chooses by a
 * field's type whether to insert an entry, show resources, show a day view or open a link. Both
 * read tasks through the TaskTableModel; MESSAGE_KEY, built in the static block, names a text that
 * is compared with a task value.
 */
package com.brabeza.view;

import java.util.Date;

import com.brabeza.FieldIdMap;
import com.brabeza.FieldTypeMap;
import com.brabeza.Task;

public class TableActions {
	private final static String MESSAGE_KEY;

	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] work = buffer;
				int index = position;
				while (true) {
					char value = work[index];
					int key;
					switch (position % 5) {
					case 0:
						key = 55;
						break;
					case 1:
						key = 85;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 38;
						break;
					default:
						key = 3;
						break;
					}
					work[index] = (char) (value ^ key);
					position++;
					if (limit != 0) {
						break;
					}
					work = buffer;
					index = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= position) {
				MESSAGE_KEY = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}

	/**
	 * Returns true only when the click is handled: the view row is mapped to a model row, the
	 * column must map to model column 1, and task value 7 must differ from the localized
	 * MESSAGE_KEY text. Value 7 must not be null, since equals is called on it.
	 */
	public  static boolean toggleRowSelection( TaskTableModel model, ResultTable table, int rowIndex, int columnIndex )
	{
		rowIndex = model.getRowIndex( rowIndex );
		int convertedColumn = table.convertColumnIndexToModel( columnIndex );
		if (1 != convertedColumn) {
			return false;
		}

		Task task = model.getRow( rowIndex );
		if (task.getValue( 7 ).equals( Text.getString(MESSAGE_KEY) )) {
			return false;
		}

		// An editable task that is not yet open is opened and marked selected; otherwise it is
		// only selected.
		if ((task.isEditable()) && (!SPVFrame.isOpened( task )) )
		{
			SPVFrame.instance.openLinked(task);
			
			model.setSelected(task.getId(), true);

			if (Property.verify != 0) {
				model.select( task.getId() );
			}
		} else {
			model.select( task.getId() );
		}
		DetailsPanel.getInstance().onTaskSelected( task );
		return true;
	}
	
	public static void handleCellAction( TaskTableModel model, int rowIndex, int fieldId, 
				CellActionHandler handler, String basePath )
	{
		int doHook = Property.verify;
		Task task = model.getRow( rowIndex );
		
		pathAction: {
			dateAction: {
				// Type index 1 inserts an entry, 2 shows resources, 3 opens a day view for a date
				// cell and 4 opens a link; other types do nothing.
				switch (FieldTypeMap.indexes[FieldIdMap.forIndex( fieldId ).getType().ordinal()]) {
				case 1:
					handler.insertEntry(task);
					if (doHook != 0) {
						break;
					}
					return;
				case 2:
					break;
				case 3:
					break dateAction;
				case 4:
					break pathAction;
				default:
					return;
				}

				String resourceNames = (String) task.getValue(6);
				// Value 6 is cast to String and must be non-null; an empty resource-name string
				// skips the view switch.
				if (resourceNames.length() <= 0) {
					return;
				}
				SPVFrame.switchView(2, task);		
				if (doHook == 0) {
					return;
				}
			}

			Date date = (Date) model.getCellValue(rowIndex, fieldId);
			// An empty date cell does nothing.
			if (null == date) {
				return;
			}	
			
			DateSelection selection = new DateSelection( date, Period.DAY) ;
			SPVFrame.switchView(6, selection);
			if (doHook == 0) {
				return;
			}
		}
		
		String address = (String) task.getValue(186);
		String subAddress = (String) task.getValue(187);
		String link = address;
		
		// The sub-address is appended only when it is non-null and non-empty; otherwise the
		// address alone is used.
		if (subAddress != null) {
			if (subAddress.length() > 0) {	
				link = address + "" + subAddress;
			}
		}

		AppResources.verifyPathWithFallback( link, basePath);
	}

}
