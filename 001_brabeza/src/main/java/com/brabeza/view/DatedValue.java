/*
 * Holds a date, a date format and a float value, with getters and no setters. toString joins the
 * three with separators taken from a string table that the static initializer fills once at class
 * load.
 */
package com.brabeza.view;

import java.text.DateFormat;
import java.util.Date;

public class DatedValue {
	private Date date;
	private DateFormat format;
	private float value;

	public DatedValue(Date date, DateFormat format, float value) {
		this.date = date;
		this.format = format;
		this.value = value;
	}
	
	public Date getDate() {
		return date;
	}
	
	public DateFormat getFormat() {
		return format;
	}

	public float getValue() {
		return value;
	}

	@Override
	public String toString() {
		// date.toString() and format.toString() are called directly, so a null date or format from
		// the constructor makes this throw NullPointerException. The float is appended through
		// normal string conversion.
		return strings[2] +
		date.toString() +
		strings[0] +
		format.toString() +
		strings[1] +
		value + "";
	}
	//constants, decoded on class load
	private static final String[] strings;
	static {
		// Builds three table entries. The state value picks the slot for the decoded text and the
		// next state. State -1 fills slot 0, state 0 fills slot 1, and state 1 fills slot 2 and
		// assigns the finished array to strings.
		String[] result = new String[3];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int state = -1;
		decoding: while (true) {
			int current = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int key;
						// Each char is XORed with one of five keys chosen by its position modulo
						// 5, so the key sequence repeats every five characters.
						switch (position % 5) {
							case 0:
								key = 27;
								break;
							case 1:
								key = 100;
								break;
							case 2:
								key = 127;
								break;
							case 3:
								key = 25;
								break;
							default:
								key = 67;
								break;
						}
						work[offset] = (char) (ch ^ key);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					phase = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					// intern() makes equal decoded text share a single String instance.
					String decoded = new String(buffer).intern();
					int end = limit;
					switch (current) {
						case 0:
							target[index] = decoded;
							target = result;
							index = 2;
							encoded = "";
							state = 1;
							continue decoding;
						case 1:
							target[index] = decoded;
							strings = result;
							break decoding;
						default:
							target[index] = decoded;
							target = result;
							index = 1;
							encoded = "";
							state = 0;
							continue decoding;
					}
				}
				phase = 0;
			}
		}
	}
}
