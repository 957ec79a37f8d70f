package com.brabeza.view;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date typed in the user's date pattern
 * ({@link DatePatterns#getDateFormat()}): the entry wizard ({@link TradePanel})
 * reads its text, parses it with that pattern and clears it. Enter in the
 * field is reported to the given listener. The field keeps its preferred
 * size in a row of controls.
 */
public class DateField extends JTextField {

	/** Wide enough for a numeric date with a four-digit year. */
	private static final int COLUMNS = 10;

	/**
	 * @param listener told when Enter is pressed in the field, or null
	 * @param date the date shown at first, or null for an empty field
	 */
	public DateField(ActionListener listener, Date date) {
		super(COLUMNS);
		if (null != date) {
			setText(DatePatterns.formatDate(date));
		}
		if (null != listener) {
			addActionListener(listener);
		}
		setMaximumSize(getPreferredSize());
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
}
