/*
 * Supplies a file filter whose accepted extensions and description come from a string table built
 * once when the class loads; the constructor fills the inherited extensions array and
 * getDescription looks its label up through Text.
 */
package com.brabeza.view;

public class ActionDescriptor extends ExtensionFilter {
	// Decoded once when the class is loaded
	private static final String[] strings = new String[] {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	public ActionDescriptor() {
		// Entries are picked by table index, not in table order, so this list's order is set here.
		extensions = new String[] { strings[4], strings[2], strings[3], strings[0], strings[1] };
	}

	@Override
	public String getDescription() {
		return Text.getString(strings[5]);
	}

	/**
	 * XORs each char with a key chosen by its position mod 5, so index 7 uses key 79, then interns
	 * the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 76;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 31;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
