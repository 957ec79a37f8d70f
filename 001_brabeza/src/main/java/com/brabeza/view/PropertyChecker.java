/*
 * Rejects text that contains a forbidden entry. The input is cut into entries at a separator taken
 * from a system property, and an IOException is thrown for the first entry in which either of two
 * patterns is found. The property name, both patterns and the error message all come from the
 * strings table.
 */
package com.brabeza.view;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyChecker {

	/*
	 * Splits the input into lines and throws if any line matches either of the
	 * two patterns.
	 */
	public static void validateEntries(String input) throws IOException {
		// Pattern.quote makes the split literal, so regex characters in the separator have no
		// special meaning; an empty input still yields one empty entry, which is checked.
		String[] entries = input.split(Pattern.quote(System.getProperty(strings[2])));
		String currentEntry = "";
		// Both patterns are compiled once per call, before the loop.
		Pattern offsetPattern = Pattern.compile(strings[0]);
		Pattern codePattern = Pattern.compile(strings[3]);

		for (String entry : entries) {
			Matcher offsetMatcher = offsetPattern.matcher(entry);
			Matcher codeMatcher = codePattern.matcher(entry);
			// find() looks for a match anywhere in the entry rather than requiring the whole entry
			// to match; a normal return means no entry matched.
			if (offsetMatcher.find() || codeMatcher.find()) {
				throw new IOException(strings[1]);
			}
		}
	}

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 57;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
