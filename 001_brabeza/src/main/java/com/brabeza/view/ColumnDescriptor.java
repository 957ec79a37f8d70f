/*
 * Describes the ten columns of the resource sheet, giving each model index a title, a default
 * width and a value kind. The descriptors are built once when the class loads, and callers look
 * them up with byIndex.
 */
package com.brabeza.view;

/** A column of the resource sheet ({@link ResultTablePanel}). */
public class ColumnDescriptor {

	/** Opaque control flag: false in normal operation. */
	public static boolean interrupted = false;

	/** Kind of a column of numbers. */
	static final int NUMBER = 0;

	/** Kind of a column of dates. */
	static final int DATE = 1;

	/** Kind of a column of texts. */
	static final int TEXT = 2;

	/** The model column whose cells are links. */
	static final int LINK_COLUMN = 1;

	/** The localised titles of the ten columns, in model order. */
	public static final String[] columnNames;

	/** Default widths, before scaling. */
	private static final int[] WIDTHS = { 40, 200, 80, 80, 80, 80, 80, 80, 80, 80 };

	/** Value kinds. */
	private static final int[] KINDS = { NUMBER, TEXT, TEXT, TEXT, TEXT, TEXT, NUMBER, NUMBER, NUMBER, NUMBER };

	private static final ColumnDescriptor[] descriptors;

	static {
		String[] names = new String[] {
				Text.getString(""), Text.getString(""), Text.getString(""),
				Text.getString(""), Text.getString(""), Text.getString(""),
				Text.getString(""), Text.getString(""), Text.getString(""),
				Text.getString("")
		};
		columnNames = names;
		descriptors = new ColumnDescriptor[names.length];
		// WIDTHS and KINDS must have as many entries as there are titles, ten, or this loop fails.
		for (int i = 0; i < descriptors.length; i++) {
			int width = WIDTHS[i];
			// Widths pass through applyScale only when the property flag is 1; otherwise the
			// listed pixel values are used as they are.
			if (1 == AppResources.getPropertyFlag()) {
				width = (int) AppResources.applyScale(width);
			}
			// Example: index 1 gets the second title, a width of 200 before scaling and kind TEXT.
			descriptors[i] = new ColumnDescriptor(i, names[i], width, KINDS[i]);
		}
	}

	/** The model column. */
	public final int modelIndex;

	/** The default width, in pixels. */
	public final int width;

	/** The localised title. */
	public final String title;

	/** The kind of the values. */
	public final int dataType;

	public ColumnDescriptor(int modelIndex, String title, int width, int dataType) {
		this.modelIndex = modelIndex;
		this.title = title;
		this.width = width;
		this.dataType = dataType;
	}

	/** The column of a model index, or null past the last. */
	public static ColumnDescriptor byIndex(int index) {
		// Negative and too-large indexes give null rather than an exception.
		if (index < 0 || index >= descriptors.length) {
			return null;
		}
		return descriptors[index];
	}
}
