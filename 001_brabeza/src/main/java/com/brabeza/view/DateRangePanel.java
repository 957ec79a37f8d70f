/*
 * Header painted over the timeline: a bold project name and, below it, the start and end dates of
 * the print range joined by a line. Range changes arrive through the RangeListener registered with
 * PrintSettings at construction. Every setter only marks the layout dirty, and the next
 * paintComponent recomputes positions from the font metrics before drawing. getBounds and the
 * tooltip read the layout that paint stored, so they follow the last paint. The mouse listener
 * methods do nothing.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/** The header of the timeline view ({@link TimelineView}). */
public class DateRangePanel extends JPanel implements RangeListener, MouseInputListener {

	/** Empty space around the text, in pixels. */
	private static final int MARGIN = 10;

	/** Space between the two lines and between a date and the range line. */
	private static final int GAP = 4;

	/** Length of the range line while the width is not known. */
	private static final int SHORT_LINE = 60;

	private static final Color labelColor = Color.black;
	private static final Color rangeColor = new Color(100, 100, 100);

	private final Font labelFont;
	private final Font rangeFont;
	private final int panelHeight;
	private int panelWidth;
	private String label;
	private Date rangeStart;
	private Date rangeEnd;
	/**
	 * Starts true because paint reads shownLabel, which stays null until the first layout.
	 */
	private boolean dirty = true;

	// Layout computed at the first paint after a change.
	private String shownLabel;
	private Rectangle labelBounds;
	private String startText;
	private String endText;
	private int labelY;
	private int rangeY;
	private int startX;
	private int endX;
	private int lineY;
	private int contentWidth;

	public DateRangePanel() {
		Font base = TimelineView.getDefaultFont();
		// The name font is the timeline's default font, bold and 3 points larger.
		labelFont = base.deriveFont(Font.BOLD, base.getSize2D() + 3.0f);
		rangeFont = base;
		setFont(base);
		FontMetrics labelMetrics = getFontMetrics(labelFont);
		FontMetrics rangeMetrics = getFontMetrics(rangeFont);
		// A fixed height built from margin, name line, gap, date line and margin: line heights 19
		// and 15 give 10 + 19 + 4 + 15 + 10 = 58 pixels.
		panelHeight = MARGIN + labelMetrics.getHeight() + GAP + rangeMetrics.getHeight() + MARGIN;
		PrintSettings.getInstance().addRangeListener(this);
	}

	/** The height the header takes above the axis, in pixels. */
	public int getPanelHeight() {
		return panelHeight;
	}

	/** The width of the timeline page, in pixels. */
	public void setPanelWidth(int width) {
		panelWidth = width;
		dirty = true;
	}

	/** Whether the layout must be computed again at the next paint. */
	public void setDirty(boolean value) {
		dirty = value;
	}

	/** The name shown at the top (the project's). */
	public void setLabel(String text) {
		label = text;
		dirty = true;
	}

	@Override
	public void setRange(Date start, Date end) {
		rangeStart = start;
		rangeEnd = end;
		dirty = true;
	}

	/** Paints the header at the top of the graphics it is given (the timeline's). */
	@Override
	public void paintComponent(Graphics graphics) {
		// Drawing on a copy keeps the font and colour changes away from the caller's graphics, and
		// the finally block disposes of the copy.
		Graphics g = graphics.create();
		try {
			FontMetrics labelMetrics = g.getFontMetrics(labelFont);
			FontMetrics rangeMetrics = g.getFontMetrics(rangeFont);
			if (dirty) {
				layoutText(labelMetrics, rangeMetrics);
				dirty = false;
			}
			if (shownLabel.length() > 0) {
				g.setFont(labelFont);
				g.setColor(labelColor);
				g.drawString(shownLabel, MARGIN, labelY);
			}
			// startText is null when either range date is missing, and then no dates or line are
			// drawn.
			if (null != startText) {
				g.setFont(rangeFont);
				g.setColor(rangeColor);
				g.drawString(startText, startX, rangeY);
				g.drawString(endText, endX, rangeY);
				// The joining line runs from just after the start text to just before the end
				// text, and is skipped when the dates leave no room between them.
				int lineStart = startX + rangeMetrics.stringWidth(startText) + GAP;
				int lineEnd = endX - GAP;
				if (lineEnd > lineStart) {
					g.drawLine(lineStart, lineY, lineEnd, lineY);
				}
			}
		} finally {
			g.dispose();
		}
	}

	/**
	 * Places the name and the two dates: the name cut to the width, the last
	 * date at the right edge (or after a short line while the width is not
	 * known).
	 */
	private void layoutText(FontMetrics labelMetrics, FontMetrics rangeMetrics) {
		String text = null == label ? "" : label;
		if (panelWidth > 0) {
			int room = panelWidth - 2 * MARGIN;
			int length = text.length();
			// Characters are dropped from the end until the name fits within the width less both
			// margins; with no room the name can shrink to empty, and then it is not drawn.
			while (length > 0 && labelMetrics.stringWidth(text.substring(0, length)) > room) {
				length--;
			}
			shownLabel = text.substring(0, length);
		} else {
			shownLabel = text;
		}
		labelY = MARGIN + labelMetrics.getAscent();
		labelBounds = new Rectangle(MARGIN, MARGIN, labelMetrics.stringWidth(shownLabel),
				labelMetrics.getHeight());
		// The width the text needs, which getBounds uses while no page width is set.
		contentWidth = labelBounds.x + labelBounds.width + MARGIN;

		rangeY = MARGIN + labelMetrics.getHeight() + GAP + rangeMetrics.getAscent();
		// The line sits a third of the ascent above the baseline, near the middle height of the
		// digits.
		lineY = rangeY - rangeMetrics.getAscent() / 3;
		if (null == rangeStart || null == rangeEnd) {
			startText = null;
			endText = null;
			return;
		}
		startText = DatePatterns.formatDate(rangeStart);
		endText = DatePatterns.formatDate(rangeEnd);
		int startWidth = rangeMetrics.stringWidth(startText);
		int endWidth = rangeMetrics.stringWidth(endText);
		startX = MARGIN;
		int shortEnd = startX + startWidth + GAP + SHORT_LINE + GAP;
		// With a known width the end date is right-aligned but never starts before the end of the
		// start date plus a gap: a width of 300 and an end text 70 wide give endX = 300 - 10 - 70
		// = 220. Without a width, the end date follows a 60-pixel line.
		endX = panelWidth > 0 ? Math.max(panelWidth - MARGIN - endWidth, startX + startWidth + GAP) : shortEnd;
		contentWidth = Math.max(contentWidth, endX + endWidth + MARGIN);
	}

	/** Where the header is painted, in the timeline's coordinates. */
	@Override
	public Rectangle getBounds() {
		int width = panelWidth > 0 ? panelWidth : contentWidth;
		return new Rectangle(0, 0, width, panelHeight);
	}

	/** The whole name when the pointer is over it and it is cut; else none. */
	@Override
	public String getToolTipText(MouseEvent event) {
		if (null == label || null == shownLabel || null == labelBounds) {
			return null;
		}
		// A shown name shorter than the label means the label was cut.
		if (shownLabel.length() < label.length() && labelBounds.contains(event.getPoint())) {
			return label;
		}
		return null;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mouseDragged(MouseEvent event) {
	}

	@Override
	public void mouseMoved(MouseEvent event) {
	}
}
