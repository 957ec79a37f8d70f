/*
 * Pairs a model column index with the identifier its table column is given.
 */
package com.brabeza.view;

/** A column of the list and report views' tables as the tables build it. */
public class ColumnInfo {

	/** The model column shown. */
	public int modelIndex;

	/** The identifier given to the table column. */
	public Object identifier;

	public ColumnInfo(int modelIndex, Object identifier) {
		this.modelIndex = modelIndex;
		this.identifier = identifier;
	}
}
