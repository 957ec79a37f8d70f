/*
 * Subclasses supply the id, key and name; the base class derives the searchable text from the
 * name, falling back to "", and holds the search position, which only code in this package can
 * set.
 */
package com.brabeza;

/**
 * A named record of the document that the search can find, such as a
 * resource; it keeps where in its text the last search found a term.
 */
public abstract class Item {

	/**
	 * Starts at 0, so an item never matched reports 0, the same as a match at the very start.
	 */
	private int position;

	public abstract Integer getId();

	/** The record's unique key. */
	public abstract Integer getKey();

	public abstract String getName();

	/** The text the search looks in. */
	public String getText() {
		return null == getName() ? "" : getName();
	}

	/** Where in the text the search found a term, from 0. */
	public int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}
}
