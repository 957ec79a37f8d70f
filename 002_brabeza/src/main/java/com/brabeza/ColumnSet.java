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

	/** The column at a place, or null past the last one. */
	public Column get(int index) {
		return index < items.size() ? items.get(index) : null;
	}

	public LinkedList<Column> getItems() {
		return items;
	}
}
