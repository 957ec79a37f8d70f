/*
 * Keys each font by a string of column id and unique id, such as "5:42", or "-1:42" for the whole
 * row; a null unique id becomes "null" in the key.
 */
package com.brabeza;

import java.util.HashMap;

/**
 * The fonts a view gives single cells or whole rows (column -1), by column and task unique id.
 */
public class TableFontMap {

	private final HashMap<String, FontSpec> fonts = new HashMap<String, FontSpec>();

	private static String key(int columnId, Integer uniqueId) {
		return columnId + ":" + uniqueId;
	}

	/** Adds a font; a font already given to the same cell stays. */
	public void put(int columnId, Integer uniqueId, FontSpec font, ProjectImporter project) {
		fonts.putIfAbsent(key(columnId, uniqueId), font);
	}

	/** The font of a cell, or else of its row, or null. */
	public FontSpec get(int columnId, Integer uniqueId) {
		FontSpec font = fonts.get(key(columnId, uniqueId));
		return null != font ? font : fonts.get(key(-1, uniqueId));
	}
}
