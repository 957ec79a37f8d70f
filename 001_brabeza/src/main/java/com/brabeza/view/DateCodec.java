/*
 * Formats a date as eight digits (year, month, day), using a new SimpleDateFormat on each call.
 */
package com.brabeza.view;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates as the licence check compares them.
 */
public class DateCodec {

	/** The date as year, month and day, with the digits only. */
	public static String format(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}
}
