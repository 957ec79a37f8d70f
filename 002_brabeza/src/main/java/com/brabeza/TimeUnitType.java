/*
 * Translates duration units between MPXJ's TimeUnit and the views' own list. The constants keep
 * the order of MPXJ's unit label arrays, so one ordinal serves as an index into both the unit
 * lists and the locale's label table. SECONDS exists only on this side.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.LocaleData;

/**
 * The unit of a duration, in the order of MPXJ's unit labels.
 */
public enum TimeUnitType {
	MINUTES,
	HOURS,
	DAYS,
	WEEKS,
	MONTHS,
	YEARS,
	/** A unit of the views only: MPXJ has none, nor a label for it. */
	SECONDS;

	/** The unit of an MPXJ time unit, elapsed or not; hours where there is none. */
	public static TimeUnitType getInstance(TimeUnit unit) {
		if (null != unit) {
			// Elapsed units fold onto their plain unit, so ELAPSED_DAYS gives DAYS.
			String name = unit.name().replace("ELAPSED_", "");
			for (TimeUnitType type : values()) {
				if (type.name().equals(name)) {
					return type;
				}
			}
		}
		// Reached for a null unit and for any unit name with no constant here.
		return HOURS;
	}

	/** The unit at a place of the unit lists, which follow this order. */
	public static TimeUnitType getInstance(int index) {
		// The index must lie in 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
		return values()[index];
	}

	/** The MPXJ time unit's value; seconds have none. */
	public int getValue() {
		return TimeUnit.valueOf(name()).getValue();
	}

	/** The unit's short label in a locale, as MPXJ writes durations. */
	public static String getLabel(TimeUnitType unit, Locale locale) {
		if (unit == SECONDS) {
			return "";
		}
		// The ordinal picks the row of the label table, and entry 0 of that row is the label.
		return LocaleData.getStringArrays(locale, LocaleData.TIME_UNITS_ARRAY)[unit.ordinal()][0];
	}
}
