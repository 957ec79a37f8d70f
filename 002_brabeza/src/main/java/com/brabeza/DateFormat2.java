package com.brabeza;

import net.sf.mpxj.ProjectDateFormat;

/**
 * A document's date format: one of MPXJ's project date formats, or the ISO
 * format, with the document's order of day, month and year and its separator.
 */
public class DateFormat2 {

	public static final DateFormat2 DD_MM_YY_HH_MM = of(ProjectDateFormat.DD_MM_YY_HH_MM);
	public static final DateFormat2 DD_MM_YY = of(ProjectDateFormat.DD_MM_YY);
	public static final DateFormat2 DD_MMMMM_YYYY_HH_MM = of(ProjectDateFormat.DD_MMMMM_YYYY_HH_MM);
	public static final DateFormat2 DD_MMMMM_YYYY = of(ProjectDateFormat.DD_MMMMM_YYYY);
	public static final DateFormat2 DD_MMM_HH_MM = of(ProjectDateFormat.DD_MMM_HH_MM);
	public static final DateFormat2 DD_MMM_YY = of(ProjectDateFormat.DD_MMM_YY);
	public static final DateFormat2 DD_MMMMM = of(ProjectDateFormat.DD_MMMMM);
	public static final DateFormat2 DD_MMM = of(ProjectDateFormat.DD_MMM);
	public static final DateFormat2 EEE_DD_MM_YY_HH_MM = of(ProjectDateFormat.EEE_DD_MM_YY_HH_MM);
	public static final DateFormat2 EEE_DD_MM_YY = of(ProjectDateFormat.EEE_DD_MM_YY);
	public static final DateFormat2 EEE_DD_MMM_YY = of(ProjectDateFormat.EEE_DD_MMM_YY);
	public static final DateFormat2 EEE_HH_MM = of(ProjectDateFormat.EEE_HH_MM);
	public static final DateFormat2 DD_MM = of(ProjectDateFormat.DD_MM);
	public static final DateFormat2 DD = of(ProjectDateFormat.DD);
	public static final DateFormat2 HH_MM = of(ProjectDateFormat.HH_MM);
	public static final DateFormat2 EEE_DD_MMM = of(ProjectDateFormat.EEE_DD_MMM);
	public static final DateFormat2 EEE_DD_MM = of(ProjectDateFormat.EEE_DD_MM);
	public static final DateFormat2 EEE_DD = of(ProjectDateFormat.EEE_DD);
	public static final DateFormat2 DD_MM_YYYY = of(ProjectDateFormat.DD_MM_YYYY);
	/** Not one of MPXJ's: numbered after them. */
	public static final DateFormat2 YYYY_MM_DD = new DateFormat2(ProjectDateFormat.values().length);

	private final int value;
	private DateOrder formatFirst;
	private String dateSeparator;

	private DateFormat2(int value) {
		this.value = value;
	}

	private static DateFormat2 of(ProjectDateFormat format) {
		return new DateFormat2(format.getValue());
	}

	/** A document's own copy of the format with the given value. */
	public static DateFormat2 getInstance(int value) {
		return new DateFormat2(value);
	}

	public int getValue() {
		return value;
	}

	public DateOrder getFormatFirst() {
		return formatFirst;
	}

	public void setFormatFirst(DateOrder formatFirst) {
		this.formatFirst = formatFirst;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	public void setDateSeparator(String dateSeparator) {
		this.dateSeparator = dateSeparator;
	}
}
