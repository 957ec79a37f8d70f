/*
 * Holds one key/value pair with an integer level and answers lookups by comparing a requested
 * selector against two entries of a static string table. The static initializer fills that table
 * through fromXorChars. It then builds prefix from three pieces with the AppContext date separator
 * setting between each pair, giving piece, separator, piece, separator, piece. prefix is what get
 * returns for any selector that matches neither table entry. The separator is read while the class
 * initializes, so AppContext must be usable by then.
 */
package com.brabeza.view;

public class ConfigEntry {
	private String key = "";
	private String value = "";
	private static final String prefix;
	private int level = 0;
	
	private static final String[] strings;
	
	// Decodes the string table, then builds the default value around the environment's separator.
	static {
		String[] decoded = new String[2];
		String[] out = decoded;
		int idx = 0;
		String src = "";
		int state = -1;
		strLoop:
		while (true) {
			String str = fromXorChars(toXorChars(src));
			switch (state) {
				case 0: {
					out[idx] = str;
					strings = decoded;
					StringBuilder sb = new StringBuilder();
					String part = "";
					int step = -1;
					while (true) {
						String piece = fromXorChars(toXorChars(part));
						switch (step) {
							case 0:
								// The default branch runs first and appends the first piece and a
								// separator. This branch then adds the second piece and another
								// separator, and case 1 closes with the third piece.
								sb = sb.append(piece).append(AppContext.getDateSeparatorSetting().getValue());
								part = "";
								step = 1;
								continue;
							case 1:
								prefix = sb.append(piece).toString();
								break strLoop;
							default:
								sb = sb.append(piece).append(AppContext.getDateSeparatorSetting().getValue());
								part = "";
								step = 0;
								continue;
						}
					}
				}
				default:
					out[idx] = str;
					out = decoded;
					idx = 1;
					src = "";
					state = 0;
					continue strLoop;
			}
		}
	}
	
	ConfigEntry(String strKey, String strValue, int nLevel) {
		key = strKey;
		value = strValue;
		level = nLevel;
	}
	
	/**
	 * whichValue must be non-null because equals is called on it. strings[0] is checked before
	 * strings[1], so if both table entries were equal the key would win.
	 */
	String get(String whichValue) {
		String returnValue = prefix;
		if (whichValue.equals(strings[0])) {
			returnValue = key;
		} else if (whichValue.equals(strings[1])) {
			returnValue = value;
		}
		return returnValue;
	}
	
	int getLevel() {
		return level;
	}
	
	/**
	 * Only a text of exactly one character changes: its char is XORed with 3. Any other length
	 * passes through as the array from toCharArray, so the caller's String is untouched.
	 */
	private static char[] toXorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length != 1) {
			return chars;
		}
		chars[0] ^= 3;
		return chars;
	}

	/**
	 * Each char is XORed in place with a key picked by position mod 5 (positions 0, 5 and 10 use
	 * 8, position 1 uses 90, and so on), so applying it twice restores the input. Interning makes
	 * equal results share one instance.
	 */
	private static String fromXorChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
	
}
