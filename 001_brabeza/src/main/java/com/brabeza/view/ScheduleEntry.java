/*
 * An entry pairs a date, a trimmed label, a float value and an int id. compareTo orders by date
 * alone and places null dates after non-null ones, while equals and hashCode use only the id. Two
 * entries can therefore compare as 0 yet be unequal, or be equal with different dates. toString
 * joins label, date and value with separators from a two-slot string table decoded at class load.
 */
package com.brabeza.view;

import java.util.Date;

public class ScheduleEntry implements Comparable {
	private Date date;
	private String label;
	private float value;
	private int id;
	//constants, decoded on class load
	private static final String[] strings;
	static {
		// State -1 fills slot 0 and moves to state 0, which fills slot 1 and publishes the array.
		String[] result = new String[2];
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
						switch (position % 5) {
							case 0:
								key = 15;
								break;
							case 1:
								key = 52;
								break;
							case 2:
								key = 17;
								break;
							case 3:
								key = 125;
								break;
							default:
								key = 19;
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
					String decoded = new String(buffer).intern();
					int end = limit;
					switch (current) {
						case 0:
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
	
	public ScheduleEntry(Date date, String label, float value, int id) {
		this.date = date;
		// A null label stays null and appears as "null" in toString. Any other label is stored
		// without leading or trailing whitespace.
		if (label != null)
			this.label = label.trim();
		this.value = value;
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public String getLabel() {
		return label;
	}

	public float getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return strings[1] +
		label +
		strings[0] +
		date +
		strings[0] +
		value + "";
	}

	@Override
	public int compareTo(Object obj) {
		// Throws ClassCastException if obj is not a ScheduleEntry. An entry with a date compared
		// to one without returns -1, so sorting [null-dated, dated] yields [dated, null-dated].
		final ScheduleEntry that = (ScheduleEntry) obj;
		
		if (that.date == null && this.date == null) {
			return 0;
		} else if (that.date == null) {
			return -1;
		} else if (this.date == null) {
			return 1;
		} else {
			return this.date.compareTo(that.date);
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;

		ScheduleEntry that = (ScheduleEntry) o;

		// Equality rests on id alone, ignoring label, date and value, which keeps it consistent
		// with hashCode returning id.
		if (id != that.id) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
