/*
 * Static dialog that shows two date fields in an OK/Cancel pane titled with the date pattern in
 * upper case. Only OK with two parseable dates, the end not before the start, stores the range and
 * sets the result to 1. A cancel, bad text or reversed dates leave the result at 2 and the earlier
 * dates unchanged, so callers read getResult before the dates after show returns.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Asks for a range of dates, typed in the user's date pattern, for the date
 * filters of {@link DateFilterToolBar}.
 */
public class DateRangeDialog {

	private static int result = 2;
	private static Date startDate = null;
	private static Date endDate = null;

	public static void show(Component parent) {
		result = 2;
		// The fields start with the last accepted range, so the dialog reopens showing it.
		DateField startField = new DateField(null, startDate);
		DateField endField = new DateField(null, endDate);
		JPanel panel = new JPanel(new GridLayout(2, 1, 0, 5));
		panel.add(startField);
		panel.add(endField);
		String pattern = DatePatterns.getDateFormat().toPattern().toUpperCase();
		if (JOptionPane.showConfirmDialog(parent, panel, pattern, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		Date start = parse(startField.getText());
		Date end = parse(endField.getText());
		if (null == start || null == end || end.before(start)) {
			return;
		}
		// The end is moved to the last second of its day: an end parsed as midnight becomes
		// 23:59:59 of that day, so the range covers the whole end day.
		GregorianCalendar last = new GregorianCalendar();
		last.setTime(end);
		last.add(Calendar.DAY_OF_YEAR, 1);
		last.add(Calendar.SECOND, -1);
		startDate = start;
		endDate = last.getTime();
		result = 1;
	}

	private static Date parse(String text) {
		try {
			return DatePatterns.getDateFormat().parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static int getResult() {
		return result;
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getEndDate() {
		return endDate;
	}
}
