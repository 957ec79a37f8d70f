/*
 * Holds the document shown by the list and report views and splits its span into period columns on
 * five pages: days, weeks, months, quarters and years (pages 0 to 4). Period bounds are built
 * lazily per page and cached until setDocument replaces the document. getWork adds up, for a
 * resource, an assignment or a task with its subtasks, the part of each assignment's work that
 * falls in one period. That part is prorated by the working minutes of the document's first
 * calendar.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.Assignment;
import com.brabeza.ProjectImporter;
import com.brabeza.ResourceWrapper;
import com.brabeza.Task;
import com.brabeza.WorkCalendar;

/**
 * The document of the list and report views and the periods of their pages
 * (days, weeks, months, quarters, years), with the work of a row in each.
 */
public class Context {

	/** Number of pages (time scales) of the paged parts. */
	static final int PAGE_COUNT = 5;

	/** Width of a period column, as the paged tables build them, in pixels. */
	static final int CELL_WIDTH = 40;

	/** At most this many periods on a page. */
	private static final int MAX_PERIODS = 4000;

	/** The open document, or null. */
	private static ProjectImporter currentDocument = null;

	/** Per page, the starts of its periods and, last, the end of the last one; built when first asked. */
	private static final Date[][] bounds = new Date[PAGE_COUNT][];

	private Context() {
	}

	/** Takes the document the views show. */
	public static synchronized void setDocument(ProjectImporter document) {
		currentDocument = document;
		// Cached bounds belong to the old document, so every page is cleared and rebuilt on its
		// next request.
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = null;
		}
	}

	/** The page shown for a page index out of range is the nearest one. */
	static int checkPage(int page) {
		// Example: -3 gives 0 and 7 gives 4.
		return page < 0 ? 0 : page >= PAGE_COUNT ? PAGE_COUNT - 1 : page;
	}

	/** The number of periods, that is columns, of a page. */
	static int getPeriodCount(int page) {
		Date[] periods = getBounds(page);
		// n bounds make n - 1 periods; an empty or one-entry array, as with no document, gives 0.
		return periods.length < 2 ? 0 : periods.length - 1;
	}

	/** The start of a period of a page, or null past the last. */
	static Date getPeriodStart(int page, int index) {
		Date[] periods = getBounds(page);
		return index < 0 || index >= periods.length ? null : periods[index];
	}

	/** The work of a row (resource, assignment or task) in a period of a page, or null. */
	static Double getWork(Object row, int page, int index) {
		Date[] periods = getBounds(page);
		// A period runs from bounds[index] to bounds[index + 1], so the last bound starts no
		// period of its own.
		if (null == row || index < 0 || index + 1 >= periods.length) {
			return null;
		}
		double work = workOf(row, periods[index].getTime(), periods[index + 1].getTime(), 0);
		// Zero and NaN both come back as null, which shows as an empty cell.
		if (work == 0.0 || Double.isNaN(work)) {
			return null;
		}
		// Rounded to two places: 3.14159 becomes 3.14.
		return Double.valueOf(Math.round(work * 100.0) / 100.0);
	}

	/** The resource's total work; where the document gives none, that of its assignments. */
	static double getTotalWork(ResourceWrapper resource) {
		double total = resource.getTotal().doubleValue();
		// Only a total of exactly zero falls back to adding up the assignments' totals;
		// assignments without a total are skipped.
		if (total == 0.0) {
			for (Assignment assignment : resource.getAssignments()) {
				if (null != assignment.getTotal()) {
					total += assignment.getTotal().doubleValue();
				}
			}
		}
		return total;
	}

	/** The work of a row between two times; depth guards against a loop in the task tree. */
	private static double workOf(Object row, long from, long to, int depth) {
		double work = 0.0;
		if (row instanceof Assignment) {
			work = share((Assignment) row, from, to);
		} else if (row instanceof ResourceWrapper) {
			for (Assignment assignment : ((ResourceWrapper) row).getAssignments()) {
				work += share(assignment, from, to);
			}
		} else if (row instanceof Task && depth < 100) {
			Task task = (Task) row;
			LinkedList<Assignment> assignments = task.getAssignments();
			if (null != assignments) {
				for (Assignment assignment : assignments) {
					work += share(assignment, from, to);
				}
			}
			LinkedList<Task> children = task.getChildren();
			if (null != children) {
				for (Task child : children) {
					work += workOf(child, from, to, depth + 1);
				}
			}
		}
		return work;
	}

	/** The part of an assignment's work that falls between two times, by the working time of the calendar. */
	private static double share(Assignment assignment, long from, long to) {
		Date start = assignment.getStart();
		Double total = assignment.getTotal();
		if (null == start || null == total) {
			return 0.0;
		}
		Date finish = assignment.getFinish();
		long begin = start.getTime();
		if (null == finish || finish.getTime() <= begin) {
			// Without a finish after the start, the whole total lands in the period that holds the
			// start and in no other.
			return begin >= from && begin < to ? total.doubleValue() : 0.0;
		}
		long end = finish.getTime();
		// The overlap of the period and the assignment's span; zero or less means they do not
		// meet.
		long overlap = Math.min(to, end) - Math.max(from, begin);
		if (overlap <= 0) {
			return 0.0;
		}
		WorkCalendar calendar = currentDocument.getCalendars().getFirst();
		// Example: a total of 16 over a span with 960 working minutes, 480 of which fall in the
		// period, gives 16 * 480 / 960 = 8.
		return total.doubleValue() * calendar.getWorkMinutes(Math.max(from, begin), Math.min(to, end))
				/ calendar.getWorkMinutes(begin, end);
	}

	/** The period bounds of a page, built from the document on first use. */
	private static synchronized Date[] getBounds(int page) {
		// Clamping first makes an out-of-range page read the nearest page's cache.
		page = checkPage(page);
		if (null == bounds[page]) {
			bounds[page] = buildBounds(page);
		}
		return bounds[page];
	}

	/**
	 * Lists the start of the period holding the project start, then each next period start until
	 * one lies after the project finish, so the last bound closes the period that holds the
	 * finish. Example on the month page: a project from the 10th of one month to the 20th of the
	 * next gives the firsts of those two months and of the month after, which is two periods.
	 */
	private static Date[] buildBounds(int page) {
		ProjectImporter document = currentDocument;
		if (null == document) {
			return new Date[0];
		}
		Date start = document.getProjectStart();
		Date finish = document.getProjectFinish();
		// Missing dates, or a finish before the start, give no periods.
		if (null == start || null == finish || finish.before(start)) {
			return new Date[0];
		}
		GregorianCalendar calendar = new GregorianCalendar();
		// Adding one maps a week start of 0 to 6 onto Calendar.SUNDAY to SATURDAY (1 to 7); any
		// other value keeps the calendar's default.
		int firstDay = document.getWeekStartDay() + 1;
		if (firstDay >= Calendar.SUNDAY && firstDay <= Calendar.SATURDAY) {
			calendar.setFirstDayOfWeek(firstDay);
		}
		calendar.setTime(start);
		periodStart(calendar, page);
		ArrayList<Date> periods = new ArrayList<Date>();
		periods.add(calendar.getTime());
		// The cap stops at 4001 bounds, that is 4000 periods, however long the project runs.
		while (!calendar.getTime().after(finish) && periods.size() <= MAX_PERIODS) {
			nextPeriod(calendar, page);
			periods.add(calendar.getTime());
		}
		return periods.toArray(new Date[periods.size()]);
	}

	/** Moves a calendar back to the start of the period of a page that holds it. */
	private static void periodStart(Calendar calendar, int page) {
		// Pages 2 and up also go back to day 1 of the month before the month itself is moved.
		CalendarUtil.normalize(calendar, page >= 2);
		switch (page) {
		case 1:
			// Steps back one day at a time until the week start; this takes at most six steps.
			while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
				calendar.add(Calendar.DATE, -1);
			}
			break;
		case 3:
			// Example: month 7 is in quarter 3, so the month becomes (3 - 1) * 3 = 6.
			calendar.set(Calendar.MONTH, (CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) - 1) * 3);
			break;
		case 4:
			calendar.set(Calendar.MONTH, Calendar.JANUARY);
			break;
		default:
			break;
		}
	}

	/** Moves a calendar on by one period of a page. */
	private static void nextPeriod(Calendar calendar, int page) {
		switch (page) {
		case 0:
			calendar.add(Calendar.DATE, 1);
			break;
		case 1:
			calendar.add(Calendar.DATE, 7);
			break;
		case 2:
			calendar.add(Calendar.MONTH, 1);
			break;
		case 3:
			calendar.add(Calendar.MONTH, 3);
			break;
		// Page 4, and any other value, steps one year.
		default:
			calendar.add(Calendar.YEAR, 1);
			break;
		}
	}
}
