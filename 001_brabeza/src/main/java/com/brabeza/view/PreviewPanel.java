/*
 * Draws a chart page for the selected DataSource item: a value scale along the right edge, a
 * bordered label box sized to the available width, and a two-entry legend. Painting works from a
 * retained ChartCanvas display list. When the static needsRepaint flag is set, paintComponent
 * clears the list, rebuilds it through drawPage or drawScale, and then clears the flag. Every
 * paint, whether or not it rebuilt the list, replays it. Because the flag, the zoom level and the
 * right edge are static, setNeedsRepaint affects every instance. initResources must run before
 * painting, since the drawing helpers use the colours and fonts it creates.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JPanel;

public class PreviewPanel extends JPanel {

	private final int headerHeight = 40;
	private final int leftMargin = 10;
	private final int rightMargin = 10;
	private final int labelWidthLarge = 110;
	private final int labelWidthWide = 130;
	private final int gapSmall = 5;
	private final int gapMedium = 10;
	private final int boxWidth = 250;
	private final int boxGap = 10;
	private final int boxHeightSmall = 25;
	private static int rightEdge = 0;// pos. of the last line tick on the right
	private static int zoomLevel = 0;
	/**
	 * Shared by all instances; it starts true so the first paint builds the list.
	 */
	private static boolean needsRepaint = true;
	
	private DataSource document = null;
	private ViewState pageSource = null;

	Date currentDate = null;
	TimeAxis timeAxis = null;
	ChartCanvas drawList = null;
	
	// Paint attributes
	private Font boldFont = null;
	private Font regularFont = null;
	private Font smallFont = null;
	private Color blackColor = null;
	private Color whiteColor = null;
	private Color blueColor = null;
	private Color lightBlueColor = null;
	private Color redColor = null;
	private Color pinkColor = null;

	/**
	 * Set by drawPage: true only for values above 100 when debugLevel is 0.
	 */
	boolean textFits = true;
	/**
	 * Label of the last drawn item, exposed through getCurrentLabel.
	 */
	String currentLabel = "";

	public PreviewPanel(DataSource document) {
		this.document = document;
		this.pageSource = document.getViewState();

		drawList = new ChartCanvas();
	}

	public void initResources() {
		blackColor = new Color(0, 0, 0);
		whiteColor = new Color(255, 255, 255);

		blueColor = new Color(0, 0, 255);
		lightBlueColor = new Color(200, 200, 255);
		redColor = new Color(255, 0, 0);
		pinkColor = new Color(255, 200, 200);

		boldFont =  new Font( AppResources.getFont().getName(), Font.BOLD, 12 );
		regularFont =  new Font( AppResources.getFont().getName(), Font.PLAIN, 12 );
		smallFont =  new Font( AppResources.getFont().getName(), Font.PLAIN, 11 );

		setDoubleBuffered(false);
	}
	public void refresh() {
		this.revalidate();
		this.repaint();
	}

	public void setNeedsRepaint(boolean value) {
		PreviewPanel.needsRepaint = value;
	}

	public int getZoom() {
		return zoomLevel;
	}

	/**
	 * rightEdge is reset to the chart width on each paint, and drawScale then shifts it by the
	 * zoom level.
	 */
	@Override
	synchronized protected void paintComponent(Graphics g) {
		Graphics2D graphics2D = (Graphics2D) g;
		rightEdge = document.getChartWidth();
		this.setBackground(whiteColor);
		super.paintComponent(graphics2D);

		currentDate = pageSource.getDate();
		timeAxis = pageSource.getTimeAxis();

		// Nothing is drawn, not even the retained list, until the view state has a time axis.
		if (timeAxis != null) {

			if (needsRepaint) {
				SPVFrame.beginWait();
				drawList.clear();
				if (document.getItemCount() != 0) {
					drawPage(g, document.getSelectedIndex());
					if (DataSource.debugLevel != 0) {
						drawScale(100);
					}
				} else {
					// With no items, only an empty scale for the value 100 is drawn, which gives
					// five ticks.
					drawScale(100);
				}
				needsRepaint = false;
				SPVFrame.endWait();
			}
			drawList.paint(graphics2D);
		}
	}

	public String getCurrentLabel() {
		return currentLabel;
	}

	public boolean isFitting() {
		return textFits;
	}

	private void drawPage(Graphics canvas, int index) {
		int width = document.getChartWidth();
		String currentLabel = document.getLabel(index);
		this.currentLabel = currentLabel;
		int number = document.getValue(index);

		drawScale(number);

		// The header height and both side margins come off the chart width; e.g. 200 px leaves
		// 140, which is at least 130 and takes the wide branch.
		width -= headerHeight + leftMargin + rightMargin;

		Font pageFont;
		// Values above 100 get the bold font and count as fitting, unless debugLevel is non-zero.
		if (number > 100) {
			pageFont = boldFont;
			textFits = true;
			if (DataSource.debugLevel != 0) {
				pageFont = regularFont;
				textFits = false;
			}
		} else {
			pageFont = regularFont;
			textFits = false;
		}
		FontMetrics metrics = getFontMetrics(pageFont);
		Rectangle2D labelRect = metrics.getStringBounds(currentLabel, canvas);
		int labelWidth = (int) labelRect.getWidth();

		// There are three width bands. At least 130 px uses a 130 px minimum box and legend size
		// 25. From 110 to 129 px it uses 110 px and legend size 10. Below 110 px only the label is
		// drawn, in a compact box.
		if (width >= labelWidthWide) {
			drawLabel(canvas, currentLabel, labelWidth, width, labelWidthWide,
					pageFont, boxHeightSmall);
		} else if ((width >= labelWidthLarge) && (width < labelWidthWide)) {
			drawLabel(canvas, currentLabel, labelWidth, width, labelWidthLarge,
					pageFont, gapMedium);
		} else if (width < labelWidthLarge) {
			int offset = gapSmall;
			int spreadX = labelWidth;
			int spreadY = gapMedium;
			// The compact box is the label width plus 25 px of padding; e.g. a 60 px label needs
			// 85 px and is drawn only if the width exceeds that.
			int gap = offset + spreadY + spreadX + gapSmall + offset;
			if (width > gap) {
				int posX = leftMargin + offset + gapMedium;
				drawList.addText(true, currentLabel, posX, 290);
				if (pageFont == boldFont) {
					drawList.setFont(true, pageFont);
					drawList.setColor(true, Color.RED);
				}
				drawBox(leftMargin, 270, gap, 30);
			}
		}

	}

	/**
	 * The box is centred on the available width and widened to fit the label plus 15 px of
	 * padding. For example, width 140 and a 150 px label give a 165 px box starting at 80 - 82 =
	 * -2, which is clamped to x 10 with width 130.
	 */
	private void drawLabel(Graphics canvas, String currentLabel,
			int labelWidth, int width, int labelBoxWidth, Font font,
			int legendSize) {
		int midX = leftMargin + width / 2;
		int stringWidth = gapMedium + labelWidth + gapSmall;
		if (stringWidth > labelBoxWidth) {
			labelBoxWidth = stringWidth;
		}
		int boxX = midX - labelBoxWidth / 2;
		if (boxX < leftMargin) {
			boxX = leftMargin;
			labelBoxWidth = (width - leftMargin);
		}
		int boxY = 250;
		int posX = boxX + gapMedium;
		// The text is cropped to the box width less 15 px, which is 115 px in the clamped example.
		currentLabel = fitText(canvas, currentLabel, labelBoxWidth - boxGap
				- gapSmall, font);
		drawList.addText(true, currentLabel, posX, boxY + 20);
		drawList.setFont(true, font);
		if (font == boldFont) {
			drawList.setFont(true, font);
			drawList.setColor(true, Color.RED);
		}
		drawBox(boxX, boxY, labelBoxWidth, 70);
		drawLegend(posX, boxY, legendSize);
	}

	/**
	 * Adds the box plus two 5 px strips, offset by 5 px, along its bottom and right edges.
	 */
	private void drawBox(int posX, int posY, int width, int height) {
		drawList.addBox(true, posX, posY, width, height);
		int roundness = gapSmall;
		drawList.addRoundRect(true, posX + gapSmall, posY + height, width,
				roundness);
		drawList.addRoundRect(true, posX + width, posY + gapSmall, roundness,
				height);
	}

	/**
	 * Legend rows sit 40 and 60 px below the box top. Each row's swatch is placed 80 px right of
	 * the text and is a rounded rect plus a box, of the given width and 15 px high.
	 */
	private void drawLegend(int posX, int posY, int size) {
		drawList.addText(true, labels[1], posX, posY + 40);
		drawList.addText(true, labels[0], posX, posY + 60);
		drawList.setFont(true, smallFont);
		drawList.setColor(false, pinkColor);
		drawList.addRoundRect(false, posX + 80, posY + 30,
				size, gapSmall * 3);
		drawList.setColor(false, redColor);
		drawList.addBox(false, posX + 80, posY + 30, size,
				gapSmall * 3);
		drawList.setColor(false, lightBlueColor);
		drawList.addRoundRect(false, posX + 80, posY + 50,
				size, gapSmall * 3);
		drawList.setColor(false, blueColor);
		drawList.addBox(false, posX + 80, posY + 50, size,
				gapSmall * 3);
	}

	/**
	 * Returns the text whole if it fits. Otherwise it shortens the prefix one character at a time
	 * until its width is strictly less than cropWidth; if no prefix qualifies, even the empty one,
	 * the full text is returned. When debugLevel is non-zero, only the full string is tried, so
	 * the text comes back uncropped.
	 */
	private String fitText(Graphics canvas, String text, int cropWidth,
			Font font) {
		int level = DataSource.debugLevel;
		String substring = text;
		FontMetrics metrics = getFontMetrics(font);
		Rectangle2D labelRect = metrics.getStringBounds(text, canvas);
		int labelWidth = (int) labelRect.getWidth();
		if (labelWidth <= cropWidth) {
			return text;
		} else {
			int length = text.length();
			while (length >= 0) {
				labelWidth = (int) metrics.getStringBounds(text, 0, length, canvas)
						.getWidth();
				if (labelWidth < cropWidth) {
					substring = text.substring(0, length);
					break;
				}
				length--;
				if (level != 0) {
					break;
				}
			}
			return substring;
		}
	}

	/**
	 * A zero value is treated as 100. Ticks number ceil(number / scale step), but are fixed at 5
	 * for values up to 100. The 60 px of vertical padding is excluded and the rest split evenly;
	 * e.g. a height of 360 gives 300 / 5 = 60 px spacing.
	 */
	private void drawScale(int number) {
		int level = DataSource.debugLevel;
		if (number == 0) {
			number = 100;
		}

		int scale = document.getScaleStep(number);
		int lines = (int) Math.ceil(((float) number) / scale);
		if (number <= 100) {
			lines = 5;
		}
		int value = scale;

		int height = getHeight() - 30 - 30;
		// The zoom level is added to rightEdge on every call, on top of the chart width set in
		// paintComponent.
		rightEdge += getZoom();

		int lineSpacing = (getHeight() - 30 - 30) / lines;

		for (int y = 1; y <= lines; y++) {
			float levelHeight = y * lineSpacing - 2;
			String levelString = value + "";
			// The label's offset from the right edge grows with its length: 30 + 2 per digit by
			// default, 30 + 3 per digit beyond four digits, and 31 for three digits; e.g. "20"
			// gives 34, "100" gives 31 and "12345" gives 45.
			int textShift = 30 + levelString.length() * 2;
			// A non-zero debugLevel returns before the first tick, so neither ticks nor the
			// caption are drawn.
			if (level != 0) {
				return;
			}
			if (levelString.length() > 4) {
				textShift = 30 + levelString.length() * 3;
			} else if (levelString.length() == 3) {
				textShift = 25 + levelString.length() * 2;
			}

			drawList.addText(false, levelString, rightEdge - textShift,
					height + 30 - levelHeight + 5.0F);
			drawList.drawLine(false, rightEdge - 8,
					height + 30 - levelHeight, rightEdge,
					height + 30 - levelHeight);
			drawList.setColor(false, blackColor);

			value += scale;
			if (level != 0) {
				break;
			}
		}
		// The caption sits 60 px left of the edge and 22 px above the bottom.
		drawList.addText(true, labels[2], rightEdge - 60, getHeight() - 22);
		drawList.setFont(true, smallFont);
		drawList.setColor(true, blackColor);
	}

	/**
	 * The preferred width is the time-axis position of the current date, so the scrollable area
	 * follows it; the height stays at the current height.
	 */
	@Override
	public Dimension getPreferredSize() {
		TimeAxis axis = pageSource.getTimeAxis();
		if (axis != null) {
			int width = (int) axis.positionOf(pageSource.getDate());
			int height = getHeight();
			return new Dimension(width, height);
		} else {
			return super.getPreferredSize();
		}
	}

	private static final String[] labels;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "", "", "" };
		labels = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 8;
					break;
				default:
					key = 103;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			labels[index] = new String(chars).intern();
		}
	}
}
