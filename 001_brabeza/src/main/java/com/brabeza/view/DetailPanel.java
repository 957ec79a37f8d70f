/*
 * Two-row header drawn above the paged table: the top row names the month or year each group of
 * periods falls in, and the bottom row labels every period. showPage picks the page. Both
 * getPreferredSize and paintComponent take the column edges from the JTable in the enclosing
 * scroll pane whenever its column count matches the page, and otherwise use fixed
 * Context.CELL_WIDTH columns. Periods come from Context.getPeriodStart, and the calendar set to
 * each start gives that period's group and label.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The header of the paged part of the list view ({@link SplitTablePanel}) and
 * of the report view ({@link SplitPrintSource}), shown above their paged
 * table in place of its table header, and printed with it.
 */
public class DetailPanel extends JPanel {

	/** Height of one of the two rows, in pixels. */
	private static final int ROW_HEIGHT = 15;

	private final Color fill;
	private final Color gridColor = new Color(120, 120, 120);
	private final Color textColor = Color.BLACK;
	private final String[] months = new DateFormatSymbols().getShortMonths();

	/** The page shown. */
	private int page = 0;

	public DetailPanel() {
		super();
		// Ribbon mode uses a lighter fill than the plain grey.
		fill = SPVFrame.isRibbonMode() ? new Color(223, 227, 232) : new Color(200, 200, 200);
		setOpaque(true);
		setBackground(fill);
		Font base = AppResources.getFont();
		// Plain 10-point text in the family of the application font, or in the panel's own family
		// when AppResources gives none.
		setFont(new Font(null == base ? getFont().getName() : base.getName(), Font.PLAIN, 10));
	}

	/**
	 * Shows the periods of a page (0 days, 1 weeks, 2 months, 3 quarters,
	 * 4 years) of the document shown.
	 */
	public void showPage(int page) {
		this.page = Context.checkPage(page);
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		int[] edges = columnEdges(Context.getPeriodCount(page));
		// The width is the right edge of the last column, so with no periods the array holds only
		// 0 and the width is 0.
		return new Dimension(edges[edges.length - 1], 2 * ROW_HEIGHT);
	}

	/**
	 * The left edges of the period columns and, last, the right edge of the
	 * last one: those of the paged table below, where it shows this page, so
	 * that the header stays over its columns however wide the table is laid
	 * out; else one column width each.
	 */
	private int[] columnEdges(int count) {
		int[] edges = new int[count + 1];
		JTable table = findTable();
		// The table's widths are used only when its column count equals the page's period count,
		// as after the table has rebuilt for the page; otherwise asking for missing columns would
		// fail, so fixed widths are used.
		boolean fromTable = null != table && table.getColumnCount() == count;
		for (int i = 0; i < count; i++) {
			int width = fromTable ? table.getColumnModel().getColumn(i).getWidth() : Context.CELL_WIDTH;
			edges[i + 1] = edges[i] + width;
		}
		return edges;
	}

	/** The paged table whose header this panel is: the view of the scroll pane that shows it above, or in it. */
	private JTable findTable() {
		// The scroll pane's view is taken as the table itself, or else the first JTable directly
		// inside it.
		JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		Component view = null == pane ? null : pane.getViewport().getView();
		if (view instanceof JTable) {
			return (JTable) view;
		}
		if (view instanceof Container) {
			for (Component child : ((Container) view).getComponents()) {
				if (child instanceof JTable) {
					return (JTable) child;
				}
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		int count = Context.getPeriodCount(page);
		if (count == 0) {
			return;
		}
		int[] edges = columnEdges(count);
		Rectangle clip = graphics.getClipBounds();
		FontMetrics metrics = graphics.getFontMetrics();
		// The text baseline sits 3 pixels above the bottom of each row.
		int baseline = ROW_HEIGHT - 3;
		graphics.setColor(gridColor);
		graphics.drawLine(0, ROW_HEIGHT, edges[count], ROW_HEIGHT);
		graphics.drawLine(0, 2 * ROW_HEIGHT - 1, edges[count], 2 * ROW_HEIGHT - 1);
		GregorianCalendar calendar = new GregorianCalendar();
		// Starts at a value no real group takes, so the first period drawn always opens a group.
		int previousGroup = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			Date start = Context.getPeriodStart(page, i);
			// A null start stops the loop, leaving the later columns blank.
			if (null == start) {
				break;
			}
			calendar.setTime(start);
			int x = edges[i];
			int width = edges[i + 1] - x;
			int group = groupOf(calendar);
			// The years page (4) draws no group labels, because the year is already the period
			// label.
			boolean groupStarts = page < 4 && group != previousGroup;
			previousGroup = group;
			if (null != clip && (x > clip.x + clip.width || (x + width < clip.x && !groupStarts))) {
				// outside the part to paint; a month or year label may still reach into it
				continue;
			}
			if (groupStarts) {
				graphics.setColor(gridColor);
				graphics.drawLine(x, 0, x, ROW_HEIGHT);
				graphics.setColor(textColor);
				graphics.drawString(groupLabel(calendar), x + 2, baseline);
			}
			graphics.setColor(gridColor);
			graphics.drawLine(x, ROW_HEIGHT, x, 2 * ROW_HEIGHT);
			String label = periodLabel(calendar, start);
			int textWidth = metrics.stringWidth(label);
			graphics.setColor(textColor);
			// Centred in the column, but at least 2 pixels from its left edge when the text is
			// wider than the column.
			graphics.drawString(label, x + Math.max(2, (width - textWidth) / 2), ROW_HEIGHT + baseline);
		}
	}

	/** The month (days and weeks) or the year (months and quarters) a period falls in, as a number. */
	private int groupOf(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		// Days and weeks group by month: year * 12 + month gives each year-month pair its own
		// number, since Calendar months run from 0 to 11.
		return page < 2 ? year * 12 + calendar.get(Calendar.MONTH) : year;
	}

	private String groupLabel(Calendar calendar) {
		String year = Integer.toString(calendar.get(Calendar.YEAR));
		if (page < 2) {
			return months[calendar.get(Calendar.MONTH)] + ' ' + year;
		}
		return year;
	}

	private String periodLabel(Calendar calendar, Date start) {
		switch (page) {
		case 0:
			return Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		case 1:
			return DatePatterns.formatDayMonth(start);
		case 2:
			return months[calendar.get(Calendar.MONTH)];
		case 3:
			// quarterOf is given Calendar's zero-based month.
			return Integer.toString(CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)));
		default:
			return Integer.toString(calendar.get(Calendar.YEAR));
		}
	}
}
