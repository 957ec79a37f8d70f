/*
 * Holds the number of one MPXJ ProjectDateFormat, taken from its getValue, or one extra number for
 * year-month-day. It also carries an order and a separator, which are null until set. The
 * constants are shared objects built once. getInstance builds a new object for any value,
 * unchecked, so a document can set its order and separator without changing the constants.
 */
package com.brabeza;

import net.sf.mpxj.ProjectDateFormat;

/**
 * A document's date format: one of MPXJ's project date formats, or the ISO
 * format, with the document's order of day, month and year and its separator.
 */
public class DateStyle {

	/**
	 * Each constant keeps only the format's number, not the MPXJ format itself.
	 */
	public static final DateStyle DD_MM_YY_HH_MM = of(ProjectDateFormat.DD_MM_YY_HH_MM);
	public static final DateStyle DD_MM_YY = of(ProjectDateFormat.DD_MM_YY);
	public static final DateStyle DD_MMMMM_YYYY_HH_MM = of(ProjectDateFormat.DD_MMMMM_YYYY_HH_MM);
	public static final DateStyle DD_MMMMM_YYYY = of(ProjectDateFormat.DD_MMMMM_YYYY);
	public static final DateStyle DD_MMM_HH_MM = of(ProjectDateFormat.DD_MMM_HH_MM);
	public static final DateStyle DD_MMM_YY = of(ProjectDateFormat.DD_MMM_YY);
	public static final DateStyle DD_MMMMM = of(ProjectDateFormat.DD_MMMMM);
	public static final DateStyle DD_MMM = of(ProjectDateFormat.DD_MMM);
	public static final DateStyle EEE_DD_MM_YY_HH_MM = of(ProjectDateFormat.EEE_DD_MM_YY_HH_MM);
	public static final DateStyle EEE_DD_MM_YY = of(ProjectDateFormat.EEE_DD_MM_YY);
	public static final DateStyle EEE_DD_MMM_YY = of(ProjectDateFormat.EEE_DD_MMM_YY);
	public static final DateStyle EEE_HH_MM = of(ProjectDateFormat.EEE_HH_MM);
	public static final DateStyle DD_MM = of(ProjectDateFormat.DD_MM);
	public static final DateStyle DD = of(ProjectDateFormat.DD);
	public static final DateStyle HH_MM = of(ProjectDateFormat.HH_MM);
	public static final DateStyle EEE_DD_MMM = of(ProjectDateFormat.EEE_DD_MMM);
	public static final DateStyle EEE_DD_MM = of(ProjectDateFormat.EEE_DD_MM);
	public static final DateStyle EEE_DD = of(ProjectDateFormat.EEE_DD);
	public static final DateStyle DD_MM_YYYY = of(ProjectDateFormat.DD_MM_YYYY);
	/** Not one of MPXJ's: numbered after them. */
	public static final DateStyle YYYY_MM_DD = new DateStyle(ProjectDateFormat.values().length);

	private final int value;
	/**
	 * Both start null; nothing in this class sets them apart from the setters.
	 */
	private DateOrder dateOrder;
	private String dateSeparator;

	/**
	 * Private, so new styles come only from the constants and getInstance.
	 */
	private DateStyle(int value) {
		this.value = value;
	}

	private static DateStyle of(ProjectDateFormat format) {
		return new DateStyle(format.getValue());
	}

	/** A document's own copy of the format with the given value. */
	public static DateStyle getInstance(int value) {
		// No equals is defined, so a style from here never equals a constant with the same value.
		// Compare getValue instead.
		return new DateStyle(value);
	}

	public int getValue() {
		return value;
	}

	public DateOrder getDateOrder() {
		return dateOrder;
	}

	public void setDateOrder(DateOrder dateOrder) {
		this.dateOrder = dateOrder;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	public void setDateSeparator(String dateSeparator) {
		this.dateSeparator = dateSeparator;
	}
}
