/*
 * Text field ten columns wide, filled with the date formatted by DatePatterns when a date is
 * given, and wired to an optional action listener that fires on Enter.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date typed in the user's date pattern
 * ({@link DatePatterns#getDateFormat()}).
 */
public class DateField extends JTextField {

	/** Wide enough for a numeric date with a four-digit year. */
	private static final int COLUMNS = 10;

	public DateField(ActionListener listener, Date date) {
		super(COLUMNS);
		if (null != date) {
			setText(DatePatterns.formatDate(date));
		}
		if (null != listener) {
			addActionListener(listener);
		}
		// Capping the maximum size at the preferred size stops box layouts from stretching the
		// field across the row.
		setMaximumSize(getPreferredSize());
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
}
