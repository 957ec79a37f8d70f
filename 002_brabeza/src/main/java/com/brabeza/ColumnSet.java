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

	public Column get(int index) {
		return items.get(index);
	}

	public LinkedList<Column> getItems() {
		return items;
	}
}
