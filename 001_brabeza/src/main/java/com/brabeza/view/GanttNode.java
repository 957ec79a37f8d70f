/*
 * Draws one task as a fixed-size box of the dependency graph: its name, id, duration, dates and
 * resources between two edge bands, red for a critical task. A paint reads the task through
 * TaskInfo, records each fill, line, rectangle and text in a NodePainter, and draws them only at
 * the flush, fills first. The static highlightedNode decides which single node keeps the highlight
 * fill, and a left double-click hands the task to the owning graph panel.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import com.brabeza.Task;

/** A task's box in the dependency graph ({@link DependencyGraphPanel}). */
public class GanttNode extends JComponent {

	/** The node the details pane highlighted last. */
	public static GanttNode highlightedNode = null;

	/** Colour of the bands, marks and texts of a critical task. */
	protected static final Color highlightColor = Color.RED;

	/** Colour of the marks and texts of other tasks. */
	protected static final Color normalColor = Color.BLACK;

	/**
	 * Background of a node that is not highlighted, and the painter's starting fill.
	 */
	private static final Color fillColor = Color.WHITE;
	private static final Color highlightFill = new Color(220, 220, 255);

	/** Width of the bands at the box's edges. */
	protected static final int STRIP = 18;

	/** Whether the details pane highlighted this node. */
	public boolean highlighted = false;

	/** The view the node belongs to. */
	protected final DependencyGraphPanel graphPanel;

	/** The task shown, or null before {@link #setTask}. */
	protected TaskInfo task = null;

	/** Collects the drawing of a paint. */
	protected final NodePainter painter = new NodePainter();

	/** Font of the task's name. */
	protected Font baseFont;

	/** Font of the details. */
	protected Font detailFont;

	/** Top left corner of the box, within the node. */
	protected int nodeX = 0;
	protected int nodeY = 0;

	/** Size of the box. */
	protected int ganttW;
	protected int ganttH;

	/** Opaque drawing state; false in normal operation. */
	protected boolean stateFlag = false;

	public GanttNode(Object controller, DependencyGraphPanel graphPanel) {
		super();
		this.graphPanel = graphPanel;
		Font font = AppResources.getFont();
		baseFont = new Font(font.getName(), Font.BOLD, font.getSize());
		// The name uses the application font in bold; details use it plain and one point smaller,
		// never below 1, so 12 gives 11.
		detailFont = new Font(font.getName(), Font.PLAIN, Math.max(1, font.getSize() - 1));
		// The painter's font starts as null and text marks keep the font they were recorded with,
		// so it gets one before the first paint.
		painter.setFont(true, baseFont);
		// getNodeWidth and getNodeHeight are called from this constructor, so an override runs
		// before its subclass's fields are set and must not rely on them.
		setPreferredSize(new Dimension(getNodeWidth(), getNodeHeight()));
		// The box is 3 pixels narrower and 2 lower than the node, 347 by 122 in 350 by 124, so the
		// outline drawn one pixel in still ends inside, at 348 and 123.
		ganttW = getNodeWidth() - 3;
		ganttH = getNodeHeight() - 2;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a left double-click on a node that has a task and a graph panel focuses the
				// graph on that task.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && null != task
						&& null != GanttNode.this.graphPanel) {
					GanttNode.this.graphPanel.focusNode(task.getTask());
				}
			}
		});
	}

	/** Width of the node, unscaled. */
	public int getNodeWidth() {
		return 350;
	}

	/** Height of the node, unscaled. */
	public int getNodeHeight() {
		return 124;
	}

	/** Sets the task shown. */
	public void setTask(Task task) {
		// A null task clears the node; paintComponent then draws only the background.
		this.task = null == task ? null : new TaskInfo(task);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (null == task) {
			return;
		}
		// Drops this node's highlight once another node became highlightedNode, so only the latest
		// highlighted node keeps the highlight fill.
		if (highlighted && highlightedNode != this) {
			highlighted = false;
		}
		Color fill = highlighted ? highlightFill : fillColor;
		Color band = task.isCritical() ? highlightColor : AppResources.grayColor;
		// begin binds the Graphics and clears what an earlier paint left; the finally runs end,
		// which flushes what is left and lets go of the Graphics even if paintBody throws.
		painter.begin(graphics, fill);
		try {
			paintBody(graphics, fill, band);
		} finally {
			painter.end();
		}
	}

	/** Draws the box. */
	public void paintBody(Graphics graphics, Color fill, Color band) {
		// The background goes to the fill list, which flush draws before every other mark whatever
		// the call order.
		painter.fillRect(true, nodeX, nodeY, ganttW, ganttH);
		drawStrip(nodeX, nodeY, nodeX + ganttW + 1, band);

		FontMetrics titleMetrics = getFontMetrics(baseFont);
		FontMetrics detailMetrics = getFontMetrics(detailFont);
		// Text starts 4 pixels past the left band and uses the width between the bands less 8:
		// with the box at 0, 0 that is left 22, width 347 - 36 - 8 = 303, second column at 22 +
		// 151 = 173.
		int left = nodeX + STRIP + 4;
		int width = ganttW - 2 * STRIP - 8;
		int column = left + width / 2;

		painter.setColor(true, task.isCritical() ? highlightColor : normalColor);
		painter.setFont(true, baseFont);
		// Rows go down by baseline: the title's ascent below a 4 pixel margin, then the title's
		// descent plus 6 to the first detail row, then one detail line height plus 2 for each
		// further row.
		int y = nodeY + 4 + titleMetrics.getAscent();
		painter.drawString(true, fitText(titleMetrics, graphics, task.getTaskName(), width), left, y);

		painter.setFont(true, detailFont);
		y += titleMetrics.getDescent() + 6 + detailMetrics.getAscent();
		painter.drawString(true, task.getIdText(), left, y);
		painter.drawString(true, task.getDurationText(), column, y);
		y += detailMetrics.getHeight() + 2;
		painter.drawString(true, task.getStartText(), left, y);
		painter.drawString(true, task.getFinishText(), column, y);
		y += detailMetrics.getHeight() + 2;
		painter.drawString(true, fitText(detailMetrics, graphics, task.getResourceNames(), width), left, y);

		painter.setColor(true, normalColor);
		// The black outline is drawn for every task, one pixel in from the box's corner.
		painter.drawRect(true, nodeX + 1, nodeY + 1, ganttW, ganttH);
		painter.setFont(true, baseFont);
		finishPaint();
	}

	/**
	 * Adds the edge bands: one {@link #STRIP} wide at the left edge from x, one
	 * ending at right, both as high as the box.
	 */
	protected void drawStrip(int x, int y, int right, Color color) {
		// The right band ends at right, so with right 348 it starts at 348 - 18 = 330.
		painter.fillBand(color, x, y, STRIP, ganttH);
		painter.fillBand(color, right - STRIP, y, STRIP, ganttH);
	}

	/** Draws what the painter collected. */
	protected void finishPaint() {
		painter.flush();
	}

	/** Cuts a text at the end, with an ellipsis, so that it fits a width. */
	protected String fitText(FontMetrics metrics, Graphics graphics, String text, int maxWidth) {
		if (null == text) {
			return "";
		}
		// Text that already fits is returned whole, with no further measuring.
		if (metrics.stringWidth(text) <= maxWidth) {
			return text;
		}
		String ellipsis = "\u2026";
		int end = text.length();
		// Drops one character at a time from the end and measures the rest plus the ellipsis until
		// it fits, once per dropped character; if not even one character with the ellipsis fits,
		// the result is empty.
		while (end > 0 && metrics.stringWidth(text.substring(0, end) + ellipsis) > maxWidth) {
			end--;
		}
		return end > 0 ? text.substring(0, end) + ellipsis : "";
	}

	/** The values of a task that a node shows. */
	public static class TaskInfo {

		private final Task task;

		public TaskInfo(Task task) {
			// Keeps the task and not its values, so each getter reads the task's current value at
			// paint time.
			this.task = task;
		}

		public Task getTask() {
			return task;
		}

		public String getTaskName() {
			return text(task.getName());
		}

		public String getIdText() {
			// Field 0 is shown as the id; text() turns a null value of any field into empty text.
			return text(task.getValue(0));
		}

		public String getStartText() {
			return text(task.getStartText());
		}

		public String getFinishText() {
			return text(task.getEndText());
		}

		public String getDurationText() {
			return text(task.getDurationText());
		}

		public String getResourceNames() {
			return text(task.getValue(6));
		}

		/** Field 189, the critical flag. */
		public boolean isCritical() {
			// Only Boolean TRUE counts; any other value, null or a string included, is not
			// critical.
			return Boolean.TRUE.equals(task.getValue(189));
		}

		/** Field 5, 0 to 100. */
		public int getPercentComplete() {
			Object value = task.getValue(5);
			// A Number gives its int part; anything else is parsed from its trimmed text, so "
			// 42.7 " gives 42, while null or unparseable text gives 0; the value is not clamped.
			if (value instanceof Number) {
				return ((Number) value).intValue();
			}
			try {
				return null == value ? 0 : (int) Double.parseDouble(value.toString().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		private static String text(Object value) {
			return null == value ? "" : value.toString();
		}
	}

	/** The drawing of one paint of a node. */
	public static class NodePainter {

		/**
		 * Kinds of Mark; Mark.paint draws any kind it does not know as TEXT.
		 */
		private static final int FILL = 0;
		private static final int LINE = 1;
		private static final int RECT = 2;
		private static final int TEXT = 3;

		private Graphics graphics = null;
		/**
		 * Colour and font carry over between paints, since begin resets only the Graphics, the
		 * fill and the two lists.
		 */
		private Color fill = fillColor;
		private Color color = normalColor;
		private Font font = null;
		/**
		 * fills holds background fills, drawn first; marks holds bands, lines, rectangles and
		 * texts, drawn after them in list order.
		 */
		private final ArrayList<Mark> fills = new ArrayList<Mark>();
		private final ArrayList<Mark> marks = new ArrayList<Mark>();

		void begin(Graphics graphics, Color fill) {
			this.graphics = graphics;
			this.fill = fill;
			fills.clear();
			marks.clear();
		}

		void end() {
			flush();
			graphics = null;
		}

		/**
		 * The setters and drawing calls do nothing when enabled is false, and the setters also
		 * ignore null; a mark keeps the colour and font current when it is recorded, not those at
		 * flush.
		 */
		public void setColor(boolean enabled, Color color) {
			if (enabled && null != color) {
				this.color = color;
			}
		}

		public void setFont(boolean enabled, Font font) {
			if (enabled && null != font) {
				this.font = font;
			}
		}

		public void fillRect(boolean enabled, int x, int y, int width, int height) {
			if (enabled) {
				// A background fill takes the fill given to begin, not the current colour.
				fills.add(new Mark(FILL, fill, null, x, y, width, height, null));
			}
		}

		void fillBand(Color band, int x, int y, int width, int height) {
			// Put at index 0, ahead of the marks already recorded; paintBody adds bands before any
			// text or line, so they land behind them.
			marks.add(0, new Mark(FILL, band, null, x, y, width, height, null));
		}

		public void drawRect(boolean enabled, int x, int y, int width, int height) {
			if (enabled) {
				marks.add(new Mark(RECT, color, font, x, y, width, height, null));
			}
		}

		public void drawLine(boolean enabled, int x1, int y1, int x2, int y2) {
			if (enabled) {
				marks.add(new Mark(LINE, color, font, x1, y1, x2, y2, null));
			}
		}

		public void drawString(boolean enabled, String text, int x, int y) {
			if (enabled && null != text) {
				marks.add(new Mark(TEXT, color, font, x, y, 0, 0, text));
			}
		}

		/** Draws the fills, then the rest, and forgets them. */
		void flush() {
			// Without a bound Graphics, as after end, the collected marks are thrown away undrawn.
			if (null != graphics) {
				for (Mark mark : fills) {
					mark.paint(graphics);
				}
				for (Mark mark : marks) {
					mark.paint(graphics);
				}
			}
			fills.clear();
			marks.clear();
		}
	}

	/** One drawing call, with the colour and font it was given in. */
	private static class Mark {

		final int kind;
		final Color color;
		final Font font;
		/**
		 * a to d hold x, y, width and height for fills and rectangles, the two end points for a
		 * line, and x and baseline y for text, which leaves c and d unused.
		 */
		final int a;
		final int b;
		final int c;
		final int d;
		final String text;

		Mark(int kind, Color color, Font font, int a, int b, int c, int d, String text) {
			this.kind = kind;
			this.color = color;
			this.font = font;
			this.a = a;
			this.b = b;
			this.c = c;
			this.d = d;
			this.text = text;
		}

		void paint(Graphics graphics) {
			graphics.setColor(color);
			switch (kind) {
			case NodePainter.FILL:
				graphics.fillRect(a, b, c, d);
				break;
			case NodePainter.LINE:
				graphics.drawLine(a, b, c, d);
				break;
			case NodePainter.RECT:
				graphics.drawRect(a, b, c, d);
				break;
			default:
				// Only text sets a font; a null font leaves the Graphics's font as it was.
				if (null != font) {
					graphics.setFont(font);
				}
				graphics.drawString(text, a, b);
				break;
			}
		}
	}
}
