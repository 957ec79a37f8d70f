/*
 * A list column descriptor for the report view, together with the shared table of that view's nine
 * localised headers.
 */
package com.brabeza.view;

/**
 * A column of the report view's model ({@link ItemTableModel}), which builds
 * its nine columns from {@link #COLUMN_NAMES}.
 */
public class ColumnSpec extends ListColumnInfo {

	/** The localised headers of the report view's columns, in model order. */
	public static final String[] COLUMN_NAMES;

	static {
		// Filled once when the class loads; the order of the entries is the model's column order.
		COLUMN_NAMES = new String[] {
				Text.getString(""), Text.getString(""), Text.getString(""),
				Text.getString(""), Text.getString(""), Text.getString(""),
				Text.getString(""), Text.getString(""), Text.getString("")
		};
	}

	public ColumnSpec(String name, int width, int alignment, int modelIndex) {
		super(name, width, alignment, modelIndex);
	}
}
