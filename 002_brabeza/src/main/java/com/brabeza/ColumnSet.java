/*
 * An ordered list of Columns. get scans it and returns the first column with the field id, so with
 * duplicates the earlier one wins. getItems hands out the live list.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * The columns of a view, in order.
 */
public class ColumnSet {

	private final LinkedList<Column> items = new LinkedList<Column>();

	public ColumnSet(DetailInfo view) {
	}

	public void add(Column column) {
		items.add(column);
	}

	/** The column of a field id, or null if the view has none. */
	public Column get(int id) {
		for (Column column : items) {
			if (column.getId() == id) {
				return column;
			}
		}
		return null;
	}

	public LinkedList<Column> getItems() {
		return items;
	}
}
