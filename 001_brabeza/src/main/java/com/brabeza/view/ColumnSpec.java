package com.brabeza.view;

/**
 * A column of the report view's model ({@link ItemTableModel}), which builds
 * its nine columns from {@link #COLUMN_NAMES}.
 */
public class ColumnSpec extends ColumnInfo2 {

	/** The localised headers of the report view's columns, in model order. */
	public static final String[] COLUMN_NAMES;

	static {
		COLUMN_NAMES = new String[] {
				Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode("")),
				Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode("")),
				Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode(""))
		};
	}

	public ColumnSpec(String name, int width, int alignment, int modelIndex) {
		super(name, width, alignment, modelIndex);
	}

	/**
	 * Reverses the obfuscation of an embedded string.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 47;
				break;
			default:
				key = 102;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
