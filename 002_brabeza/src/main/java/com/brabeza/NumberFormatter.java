/*
 * Wraps one DecimalFormat built from a pattern and from symbols whose decimal and grouping
 * separators are set explicitly, so the output does not take the default locale's separators.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with a pattern and given decimal and grouping separators.
 */
public class NumberFormatter {

	private final DecimalFormat format;

	public NumberFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		format = new DecimalFormat(pattern, symbols);
	}

	public String format(double value) {
		return format.format(value);
	}
}
