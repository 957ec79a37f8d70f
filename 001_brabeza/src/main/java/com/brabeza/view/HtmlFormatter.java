/*
 * Builds one HTML table cell as a string: an opening cell tag chosen by alignment, optional bold
 * tags around the text, and the closing tag.
 */
package com.brabeza.view;

/**
 * Writes one cell of an exported HTML table ({@link EntryTablePanel},
 * {@link ResultTablePanel}).
 */
public class HtmlFormatter {

	/** Alignment code of a left-aligned cell. */
	public static final int LEFT = 1;

	/** Alignment code of a right-aligned cell. */
	public static final int RIGHT = 2;

	/** Alignment code of a centred cell (any other code). */
	public static final int CENTER = 3;

	/*
	 * 0, 1, 2: cell start, left / right / centred; 3: cell end;
	 * 4, 5: bold start and end.
	 */
	private static final String[] strings = new String[] {
			"", "", "", "", "", ""
	};

	/**
	 * No instances: the class only offers formatCell.
	 */
	private HtmlFormatter() {
	}

	public static String formatCell(String text, boolean highlight, int alignment) {
		StringBuffer buf = new StringBuffer();
		// Only LEFT and RIGHT are matched; CENTER and any other code, such as 0, take the centred
		// start.
		switch (alignment) {
		case LEFT:
			buf.append(strings[0]);
			break;
		case RIGHT:
			buf.append(strings[1]);
			break;
		default:
			buf.append(strings[2]);
			break;
		}
		if (highlight) {
			buf.append(strings[4]);
		}
		// A null text gives an empty cell, since StringBuffer would otherwise append the word
		// null.
		buf.append(null == text ? "" : text);
		if (highlight) {
			buf.append(strings[5]);
		}
		buf.append(strings[3]);
		return buf.toString();
	}
}
