/*
 * Paints a Gantt chart row by row beside a task table: for each visible row it finds the task
 * through the table model, then draws a diamond for a milestone, a bracket for a task with
 * children, or a filled bar with a progress stripe. The owner's mode state supplies the time axis
 * and end date, and the table supplies rows and heights. setModelChanged and refresh work
 * together, so the preferred size is computed again only after the rows change, while highlight
 * and setActive decide whether the selected task's row gets a band.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.Task;

/**
 * The Gantt chart beside a task sheet: one bar per visible row of the
 * sheet's table, placed on the sheet's time scale.
 */
public class GanttPanel extends JPanel {

	private static final Color BAR = new Color(91, 126, 190);
	private static final Color DONE = new Color(40, 60, 110);
	private static final Color CRITICAL = new Color(200, 40, 40);
	private static final Color HIGHLIGHT = new Color(255, 240, 170);

	/** The sheet's table, whose visible rows the chart follows. */
	ResultTable table;

	private final EntryTablePanel owner;
	/**
	 * Unique id of the task whose row gets a band, or null for none.
	 */
	private Integer highlighted;
	/**
	 * Starts true, so the first refresh sizes the chart.
	 */
	private boolean modelChanged = true;
	/** Set while the chart is printed: no highlight is drawn. */
	private boolean printing;

	public GanttPanel(EntryTablePanel owner) {
		this.owner = owner;
	}

	public void init() {
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/** Marks the rows as changed, so that the next refresh sizes the chart again. */
	public void setModelChanged(boolean changed) {
		modelChanged = changed;
	}

	public void refresh() {
		// Sizing only after a change keeps refresh cheap; revalidate and repaint run every time,
		// so the scroll pane and the picture follow.
		if (modelChanged) {
			setPreferredSize(computeSize());
			modelChanged = false;
		}
		revalidate();
		repaint();
	}

	/** Marks the row of the task with this unique id. */
	public void highlight(Integer uniqueId) {
		highlighted = uniqueId;
		repaint();
	}

	/** Readies the chart for printing, or for the screen again. */
	public void setActive(boolean print) {
		printing = print;
	}

	private Dimension computeSize() {
		TimeAxis scale = owner.getModeState().getScale();
		Date end = owner.getModeState().getEndDate();
		// Width reaches the end date's position plus a 20 pixel margin, or 0 without a scale or
		// end date; height is rows times the table's default row height, so 30 rows of 16 pixels
		// give 480.
		int width = null == scale || null == end ? 0 : (int) scale.positionOf(end) + 20;
		int height = null == table ? 0 : table.getRowCount() * table.getRowHeight();
		return new Dimension(width, height);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		TimeAxis scale = owner.getModeState().getScale();
		if (null == table || null == scale) {
			return;
		}
		Graphics2D g = (Graphics2D) graphics;
		TaskTableModel model = owner.getTableModel();
		int y = 0;
		// Walks view rows, so the chart follows the table's sorting and folding; getRowIndex maps
		// each view row to its model row before getRow.
		for (int row = 0; row < table.getRowCount(); row++) {
			// Adding each row's own height keeps the bars level with table rows of different
			// heights.
			int height = table.getRowHeight(row);
			Task task = model.getRow(model.getRowIndex(row));
			if (null != task) {
				// The band spans the whole width and is left out while printing.
				if (!printing && null != highlighted && highlighted.intValue() == task.getId()) {
					g.setColor(HIGHLIGHT);
					g.fillRect(0, y, getWidth(), height);
				}
				drawBar(g, scale, task, y, height);
			}
			// y moves on even for a row with no task, so later bars stay aligned.
			y += height;
		}
	}

	private static void drawBar(Graphics2D g, TimeAxis scale, Task task, int y, int height) {
		Date start = task.getStart();
		Date finish = task.getFinish();
		// A task without both dates gets no bar.
		if (null == start || null == finish) {
			return;
		}
		int x1 = (int) scale.positionOf(start);
		// At least one pixel wide, so a task that starts and ends at the same point still shows.
		int x2 = Math.max((int) scale.positionOf(finish), x1 + 1);
		net.sf.mpxj.Task source = task.getTask();
		boolean critical = source.getCritical();
		if (source.getMilestone()) {
			int middle = y + height / 2;
			// Half the diamond's size is a third of the row, at least 3: an 18 pixel row gives a
			// diamond 12 wide and 12 high, centred on the start.
			int half = Math.max(height / 3, 3);
			Polygon diamond = new Polygon(new int[] { x1, x1 + half, x1, x1 - half },
					new int[] { middle - half, middle, middle + half, middle }, 4);
			g.setColor(critical ? CRITICAL : Color.BLACK);
			g.fillPolygon(diamond);
		} else if (null != task.getChildren()) {
			// Any non-null children list, even an empty one, draws this form: a black bar a sixth
			// of the row high, at least 2, from a third down, with 2 pixel legs at both ends a
			// third of the row long.
			int top = y + height / 3;
			g.setColor(Color.BLACK);
			g.fillRect(x1, top, x2 - x1, Math.max(height / 6, 2));
			g.fillRect(x1, top, 2, height / 3);
			g.fillRect(x2 - 2, top, 2, height / 3);
		} else {
			int top = y + height / 4;
			// A plain bar fills the middle half of the row, at least 2 pixels high.
			int barHeight = Math.max(height / 2, 2);
			g.setColor(critical ? CRITICAL : BAR);
			g.fillRect(x1, top, x2 - x1, barHeight);
			Number percent = source.getPercentageComplete();
			if (null != percent && percent.doubleValue() > 0) {
				// Progress is capped at 100 and scales the bar's width, so 200 pixels at 40
				// percent give 80, drawn as a darker strip in the bar's middle third, at least 1
				// pixel high.
				int done = (int) ((x2 - x1) * Math.min(percent.doubleValue(), 100) / 100);
				g.setColor(DONE);
				g.fillRect(x1, top + barHeight / 3, done, Math.max(barHeight / 3, 1));
			}
		}
	}
}
