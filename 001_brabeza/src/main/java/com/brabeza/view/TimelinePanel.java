/*
 * Draws a date axis for a chosen range, with tick labels, a line for today and labelled markers
 * for dated tasks. PrintSettings calls setRange, setOrientation and setEvents, and the two
 * AppContext date settings call onSettingsChanged. Each of the PrintSettings calls goes through
 * refresh, which measures label width, resets the marker cells, recomputes the axis length, builds
 * day, week or month ticks and turns task dates into ScheduleEntry pixel offsets, then marks the
 * panel dirty. paintComponent rebuilds the ChartCanvas only while dirty and copies it to the
 * screen on every paint. Marker cells recorded while drawing events later answer tooltip queries.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.Task;

/**
 * Panel that draws a date axis with tick labels, a marker for today and
 * markers for the dated events of the current tasks.
 */
public class TimelinePanel extends JPanel implements RangeListener,
        TimelineStateListener, DataListener, PropertyListener {
    /**
     * Month-tick patterns built from the string table in the static block. yearFormat is chosen
     * for ranges over 365 days, monthFormat otherwise.
     */
    public static final SimpleDateFormat yearFormat;
    public static final SimpleDateFormat monthFormat;
    /**
     * These two are static but reassigned by each instance's initFormats, so every panel shares
     * the patterns built most recently.
     */
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat weekFormat;
    /**
     * Rotation in radians for event labels in the horizontal layout.
     */
    private static final double labelAngle;
    /**
     * Rotation in radians that turns event dates upright beside their line.
     */
    private static final double axisAngle;
    private static final Color textColor;
    private static final Color gridColor;
    private static final Color todayColor;
    /**
     * A null start or end means no range: isInRange then answers false, and tick and event
     * building are skipped.
     */
    private Date rangeStart;
    private Date rangeEnd;
    /**
     * Retained drawing buffer, cleared and refilled only while dirty is set.
     */
    private ChartCanvas canvas = null;
    private AxisRenderer axisRenderer = new AxisRenderer();
    /**
     * Tick positions from the latest build*Ticks call; each holds a date, its format and a pixel
     * offset along the axis.
     */
    private Vector<DatedValue> ticks;
    /**
     * Entries with pixel offsets, sorted by buildEvents; null until the first build and again
     * after clearRange.
     */
    private ScheduleEntry[] events;
    private Orientation orientation = Orientation.getDefaultOrientation();
    /**
     * Axis length in pixels along the current orientation, set by updateLayout and read by every
     * pixels-per-day computation.
     */
    private float availableWidth;
    /**
     * Pixel width of strings[12] in the panel font, used as axis marker size and as the shift
     * between axis and event labels.
     */
    private float markerSize;
    private int width;//in pixels!
    private int height;
    private SimpleDateFormat currentFormat;
    /**
     * When true, the next paintComponent rebuilds the canvas; it is cleared after the rebuild.
     */
    private boolean dirty = true;
    private boolean showToday = true;
    /**
     * Bold width of strings[0], used by getDateTextWidth as the space one tick label needs; it
     * stays zero until refresh runs.
     */
    private float labelWidth;
    private Font font;
    /**
     * Vertical shift added to both origins returned by getOrigin.
     */
    private int topOffset;
    private TimelineView host;
    /**
     * One cell per labelled entry, holding the entries grouped under its icon; replaced by an
     * empty vector on each refresh.
     */
    private Vector<LabelCell> labelCells;
    private static final Image eventIcon;
    /**
     * Fifteen entries filled by the static block and read by index for patterns, measurement text
     * and tooltip pieces.
     */
    private static final String[] strings;

    static {
        // A small state machine fills the table. The start state -1 takes the default branch and
        // stores slot 0. Each state n then stores slot n+1 and moves on, so fifteen passes fill
        // slots 0 to 14 in order. Every pass runs its source through keyShortString and then
        // unscramble.
        String[] cords = new String[15];
        String[] s = cords;
        String source = "";
        int state = -1;
        decode:
        for (; ; ) {
            String S = unscramble(keyShortString(source));
            switch (state) {
                case 0:
                    s[1] = S;
                    s = cords;
                    state = 1;
                    source = "";
                    break;
                case 1:
                    s[2] = S;
                    s = cords;
                    state = 2;
                    source = "";
                    break;
                case 2:
                    s[3] = S;
                    s = cords;
                    state = 3;
                    source = "";
                    break;
                case 3:
                    s[4] = S;
                    s = cords;
                    state = 4;
                    source = "";
                    break;
                case 4:
                    s[5] = S;
                    s = cords;
                    state = 5;
                    source = "";
                    break;
                case 5:
                    s[6] = S;
                    s = cords;
                    state = 6;
                    source = "";
                    break;
                case 6:
                    s[7] = S;
                    s = cords;
                    state = 7;
                    source = "";
                    break;
                case 7:
                    s[8] = S;
                    s = cords;
                    state = 8;
                    source = "";
                    break;
                case 8:
                    s[9] = S;
                    s = cords;
                    state = 9;
                    source = "";
                    break;
                case 9:
                    s[10] = S;
                    s = cords;
                    state = 10;
                    source = "";
                    break;
                case 10:
                    s[11] = S;
                    s = cords;
                    state = 11;
                    source = "";
                    break;
                case 11:
                    s[12] = S;
                    s = cords;
                    state = 12;
                    source = "";
                    break;
                case 12:
                    s[13] = S;
                    s = cords;
                    state = 13;
                    source = "";
                    break;
                case 13:
                    s[14] = S;
                    // Last state: the table is published and the remaining static finals are set
                    // in this one branch before the labelled break leaves the loop. Java requires
                    // each static final to be assigned exactly once on that path.
                    strings = cords;

                    yearFormat = new SimpleDateFormat(strings[13]);
                    monthFormat = new SimpleDateFormat(strings[14]);
                    labelAngle = Math.toRadians(-70);
                    axisAngle = Math.toRadians(-90);
                    textColor = Color.black;
                    gridColor = new Color(100, 100, 100);
                    todayColor = Color.red;
                    // Toolkit.getImage loads lazily, so a missing file gives an image that never
                    // draws rather than an exception here.
                    eventIcon = Toolkit.getDefaultToolkit().getImage(
                            AppResources.getAppDir() + unscramble(keyShortString("")));
                    break decode;

                default:
                    s[0] = S;
                    s = cords;
                    state = 0;
                    source = "";
                    break;
            }
        }
    }

    /**
     * Constructor.
     *
     * @param width  desired width of the panel in pixels.
     * @param height desired height of the panel in pixels.
     */
    public TimelinePanel(int width, int height, int topOffset, TimelineView host) {
        // Fields that updateLayout reads (font, width, height) are set before it runs. The panel
        // registers for range, orientation and data updates, but refresh does not run here, so
        // ticks, events and labelCells stay empty until PrintSettings first calls in.
        this.topOffset = topOffset;
        this.host = host;
        PrintSettings.getInstance().addRangeListener(this);
        PrintSettings.getInstance().addOrientationListener(this);
        PrintSettings.getInstance().addDataListener(this);
        font = TimelineView.getDefaultFont();
        setFont(font);
        canvas = new ChartCanvas();
        this.width = width;
        this.height = height;
        updateLayout();
        AppContext.getDateOrderSetting().addPropertyListener(this);
        AppContext.getDateSeparatorSetting().addPropertyListener(this);
        initFormats();
    }

    /**
     * Initializes date formats based on current environment settings.
     */
    private void initFormats() {
        // The date-order setting is compared with strings[1]. On a match the day pattern is
        // strings[4], then the separator, then strings[5]; otherwise the two parts are swapped.
        // For example, with separator "/" the pattern is strings[4] + "/" + strings[5].
        boolean primaryLanguage = strings[1]
                .equals(AppContext.getDateOrderSetting().getValue());
        String separator = AppContext.getDateSeparatorSetting().getValue();
        dayFormat = primaryLanguage ? new SimpleDateFormat(strings[4]
                + separator + strings[5]) : new SimpleDateFormat(strings[5]
                + separator + strings[4]);
        // The week pattern is picked by the same test. buildDayTicks labels with weekFormat and
        // buildWeekTicks with dayFormat.
        weekFormat = primaryLanguage ? new SimpleDateFormat(strings[3]) : new SimpleDateFormat(strings[2]);


    }

    @Override
    public void paintComponent(Graphics graphics) {

        Graphics2D g2 = (Graphics2D) graphics;
        // The background is set before super.paintComponent so the superclass fills the panel
        // white.
        setBackground(Color.white);

        super.paintComponent(g2);
        // Only this block costs layout work; later paints with dirty false just copy the existing
        // canvas.
        if (dirty) {
            canvas.clear();
            canvas.setFont(false, font);
            FontMetrics fontMetrics = getFontMetrics(font);
            int mSize = fontMetrics.getHeight();
            // getOrigin returns a new Point on each call, so shifting this one below does not move
            // the origins that drawToday and others fetch again.
            Point origin = getOrigin();
            drawTicks(origin, mSize, fontMetrics);
            axisRenderer.setMarkerSize(markerSize);
            axisRenderer.setLength(availableWidth);
            axisRenderer.setOrigin(origin);
            axisRenderer.render(canvas, orientation);
            drawToday(origin);
            // Event labels sit one marker width off the axis: down in the horizontal layout when
            // PrintSettings.mode is zero, to the right in every other case.
            if (orientation == Orientation.LANDSCAPE) {
                origin.y += markerSize;
                if (PrintSettings.mode != 0) {
                    origin.x += markerSize;
                }
            } else {
                origin.x += markerSize;
            }
            drawEvents(origin, fontMetrics);
            dirty = false;
        }
        canvas.paint(g2);

    }


    /**
     * Today's line is computed at paint time, so toggling showToday needs only a repaint.
     */
    private void drawToday(Point origin) {
        if (showToday) {
            canvas.setColor(false, todayColor);
            Date today = new Date();
            if (isInRange(today)) {
                // For example, with 5 pixels per day and today 4 whole days after rangeStart, the
                // offset is 20. In the horizontal layout with mode zero the fresh origin x is 60,
                // giving x = 30 + 60 + 20 = 110; the 30 matches getMarkerOffset.
                float daysToPixels = daysToPixels(getPixelsPerDay(), rangeStart,
                        today);
                if (orientation == Orientation.LANDSCAPE) {
                    int x = (int) (30 + getOrigin().x + daysToPixels);
                    canvas.drawLine(false, x, origin.y, x, origin.y + markerSize);
                    // With mode zero in the horizontal layout only the vertical line is drawn.
                    // Every other case also or instead draws a horizontal line at the same offset
                    // from the top.
                    if (PrintSettings.mode == 0) {
                        return;
                    }
                }
                int y = (int) (30 + getOrigin().y + daysToPixels);
                canvas.drawLine(false, origin.x, y, origin.x + markerSize, y);
            }
        }
    }

    /**
     * Draws events (if any) as markers on the axis. Events too close to the
     * previously labelled one are collected under an icon marker instead.
     *
     * @param origin currently computed origin Point.
     */
    private void drawEvents(Point origin, FontMetrics fontMetrics) {
        // Entries are taken in array order, which buildEvents sorted. An entry gets its own label
        // only if its offset lies more than 0.9 line heights past the last labelled one. For a
        // font height of 20 the gap must exceed 18, so with the previous entry at 100, an entry at
        // 115 is grouped and one at 119 is labelled.
        int drawMode = PrintSettings.mode;
        ScheduleEntry prev = null;
        if (events != null) {
            for (ScheduleEntry event : events) {
                if (event != null) {
                    Date date = event.getDate();
                    if (date != null) {
                        if (isInRange(date)) {
                            if (prev == null
                                    || prev.getValue() + scaledLineHeight(fontMetrics) < event
                                    .getValue()) {
                                if (orientation == Orientation.LANDSCAPE) {
                                    drawRotatedEventLabel(origin, event, font,
                                            fontMetrics);
                                    if (drawMode != 0) {
                                        drawEventLabel(origin, event,
                                                fontMetrics);
                                    }
                                } else {
                                    drawEventLabel(origin, event, fontMetrics);
                                }
                                prev = event;
                                // With mode zero a newly labelled entry stops here and does not
                                // also join a marker.
                                if (drawMode == 0) {
                                    continue;
                                }
                            }
                            // A grouped entry attaches to the cell of the last labelled entry. Its
                            // bounds are computed once on first use, so every later entry in the
                            // group draws the icon at the same spot.
                            LabelCell marker = markerFor(prev);
                            if (marker.getBounds() == null) {
                                Rectangle mBounds = eventMarkerBounds(
                                        origin, fontMetrics, prev);
                                canvas.drawImage(false, eventIcon,
                                        mBounds.x, mBounds.y, host);
                                marker.setBounds(mBounds);
                            }
                            canvas.drawImage(false, eventIcon,
                                    marker.getBounds().x,
                                    marker.getBounds().y, host);
                            marker.addEntry(event);
                        }
                    }
                }
                // With any mode other than zero the walk stops after the first array element.
                if (drawMode != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Example: a font height of 20 gives 18.0.
     */
    private static float scaledLineHeight(FontMetrics fontMetrics) {
        return fontMetrics.getHeight() * 0.9f;
    }

    /**
     * Determines bounds needed to draw a marker on the axis.
     *
     * @param origin      Point describing position of the axis.
     * @param fontMetrics FontMetrics of the currently used font.
     * @param prev        ScheduleEntry the marker is placed next to
     * @return a Rectangle describing bounds computed for the given event and
     * current FontMetrics
     */
    private Rectangle eventMarkerBounds(Point origin, FontMetrics fontMetrics,
                                        ScheduleEntry prev) {
        // Horizontal case: the icon is a square with side height/2, centred on the entry's line
        // and lifted one marker size above the origin. Height/4 uses integer division. For height
        // 16, offset 100 and origin x 60 the box is x 156, side 8. Vertical case: the icon starts
        // where the date text drawn by drawEventLabel ends and sits 3 pixels above the entry's
        // line.
        Rectangle mBounds = null;
        if (orientation == Orientation.LANDSCAPE) {
            int markerX = (int) (origin.x + prev.getValue()
                    - fontMetrics.getHeight() / 4);
            int markerY = (int) (origin.y - markerSize);
            int markerWidth = fontMetrics.getHeight() / 2;
            int markerHeight = markerWidth;
            mBounds = new Rectangle(markerX, markerY, markerWidth, markerHeight);
        } else {
            float markerY = origin.y + prev.getValue() - 3;
            int markerX = (int) (origin.x - markerSize
                    + fontMetrics.stringWidth(dayFormat.format(prev.getDate())) + 4);
            mBounds = new Rectangle(markerX, (int) markerY,
                    (int) (0.5 * fontMetrics.getHeight()),
                    (int) (0.5 * fontMetrics.getHeight()));
        }
        return mBounds;
    }

    /**
     * Returns the stored LabelCell equal to one made for the given entry,
     * storing a new one if there is none yet.
     *
     * @param prev a ScheduleEntry
     * @return a LabelCell instance.
     */
    private LabelCell markerFor(ScheduleEntry prev) {
        // Lookup goes through LabelCell.equals, so a new cell made for an entry already present
        // resolves to the stored one and its bounds and entries. Otherwise the new cell is stored
        // and returned.
        LabelCell cell = new LabelCell(prev);
        Vector<LabelCell> labels = labelCells;
        if (labels.contains(cell)) {
            return labels.get(labels.indexOf(cell));
        } else {
            labels.add(cell);
            return cell;
        }
    }

    private void drawEventLabel(Point origin, ScheduleEntry event,
                                FontMetrics fontMetrics) {
        // The date text starts 4 pixels right of the point one marker width left of the origin.
        // The baseline sits a third of a font height below the entry's line. A 20-pixel black line
        // then runs right from the axis with the label 2 pixels past its end.
        float axisX = origin.x - markerSize;
        float y = origin.y + event.getValue();
        float labelX = axisX + 4;
        float labelY = y + fontMetrics.getHeight() / 3;
        canvas.setColor(false, gridColor);
        canvas.addText(false, dayFormat.format(event.getDate()), labelX, labelY);
        canvas.setColor(false, Color.black);
        canvas.drawLine(false, origin.x, y, origin.x + 20, y);
        canvas.addText(false, event.getLabel(), origin.x + 22, labelY);
    }

    private void drawRotatedEventLabel(Point origin, ScheduleEntry event,
                                       Font font, FontMetrics fontMetrics) {
        // The date is drawn rotated upright just above the axis, offset a quarter line height
        // right of the entry's line. A 20-pixel vertical line then drops from the axis, and the
        // label, rotated by labelAngle, starts one label-width left of the line at its lower end.
        float line = origin.x + event.getValue();
        canvas.setColor(false, gridColor);
        double dateX = line + fontMetrics.getHeight() / 4;
        double dateY = origin.y - 5;
        canvas.drawRotatedString(false, dayFormat.format(event.getDate()), dateX,
                dateY, axisAngle, font, Double.valueOf(dateX), Double.valueOf(dateY));
        canvas.setColor(false, Color.black);
        float labelY = origin.y + 20;
        canvas.drawLine(false, (int) line, origin.y, (int) line, labelY);
        canvas.drawRotatedString(false, event.getLabel(),
                line - fontMetrics.stringWidth(event.getLabel()), labelY,
                labelAngle, font,
                Double.valueOf((double) line + fontMetrics.getHeight() / 2),
                Double.valueOf((double) labelY + fontMetrics.getHeight() / 4));
    }

    /**
     * Horizontal layout with mode zero puts the axis origin at (60, 15 + topOffset); every other
     * case uses (100, 15 + topOffset). For example, topOffset 10 gives y 25 in both.
     */
    public Point getOrigin() {
        Point origin = new Point();
        if (orientation == Orientation.LANDSCAPE) {
            origin.setLocation(60, 15 + topOffset);
            if (PrintSettings.mode == 0) {
                return origin;
            }
        }
        origin.setLocation(100, 15 + topOffset);
        return origin;
    }


    /**
     * Whole calendar days are compared in the default time zone, inclusive at both ends. A date at
     * 09:00 on the same day as a rangeStart of 18:00 is in range, because both are truncated to
     * that day's midnight.
     */
    private boolean isInRange(Date date) {
        if (rangeStart == null || rangeEnd == null) {
            return false;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            clearTime(cal);
            Date roundedCurrent = cal.getTime();
            cal.setTime(rangeStart);
            clearTime(cal);
            Date roundedStart = cal.getTime();
            cal.setTime(rangeEnd);
            clearTime(cal);
            Date roundedEnd = cal.getTime();
            boolean after = roundedStart.before(roundedCurrent)
                    || roundedStart.equals(roundedCurrent);
            boolean before = roundedEnd.after(roundedCurrent)
                    || roundedEnd.equals(roundedCurrent);
            return after && before;
        }
    }

    /**
     * Only the time-of-day fields are zeroed. The date fields and time zone are left as set, so
     * the result is midnight of the same local day.
     */
    private void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Renders ticks on the axis.
     *
     * @param origin      currently computed Point.
     * @param mSize       size of tick marker in pixels.
     * @param fontMetrics current FontMetrics object.
     */
    private void drawTicks(Point origin, int mSize, FontMetrics fontMetrics) {
        // Horizontal layout: each tick is a short upward mark with its text just right of and
        // above it. With mode zero all ticks are drawn and the method returns; otherwise only the
        // first is drawn.
        int drawMode = PrintSettings.mode;
        canvas.setColor(false, textColor);
        if (ticks != null) {
            if (orientation == Orientation.LANDSCAPE) {
                for (DatedValue field : ticks) {
                    float x = origin.x + field.getValue();
                    float y = origin.y;
                    canvas.drawLine(false, x, y, x, y - mSize + 4);

                    canvas.addText(false, field.getFormat().format(
                            field.getDate()), x + 4, y - 2);

                    if (drawMode != 0) {
                        return;
                    }
                }
                if (drawMode == 0) {
                    return;
                }
            }
            // Vertical layout: the text is right-aligned to end 4 pixels before the axis, and the
            // line spans from the text's left edge to 4 pixels past the axis. For text width 40 at
            // origin x 100, the line runs from 56 to 104. Any mode other than zero draws just the
            // first tick.
            for (DatedValue field : ticks) {
                float y = origin.y + field.getValue();
                float x = origin.x;
                String tick = field.getFormat().format(field.getDate());
                int width = fontMetrics.stringWidth(tick);
                canvas.drawLine(false, x - width - 4, y, x + 4, y);
                canvas.addText(false, tick, x - width - 4, y - 2);
                if (drawMode != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Updates configuration.
     */
    private void updateLayout() {
        // Horizontal layout with mode zero leaves 60-pixel margins on both sides: a width of 800
        // gives 800 - 120 = 680. Every other case uses the height minus 30.
        if (orientation == Orientation.LANDSCAPE) {
            availableWidth = getChartWidth() - 2 * getOrigin().x;
            if (PrintSettings.mode != 0) {
                availableWidth = getChartHeight() - 30f;
            }
        } else {
            availableWidth = getChartHeight() - 30f;
        }
        markerSize = getFontMetrics(font).stringWidth(strings[12]);
    }

    /**
     * Sets attributes to some defaults and triggers dirty flag for re-painting.
     */
    public void refresh() {
        // The order matters. computeTicks needs labelWidth and the availableWidth from
        // updateLayout, and buildEvents reads pixels per day, which also depends on
        // availableWidth. The host is repainted, not this panel alone.
        Font base = getFont();
        labelWidth = getFontMetrics(
                new Font(base.getFontName(), Font.BOLD, base.getSize()))
                .stringWidth(strings[0]);
        // Replacing the cells drops tooltip areas from the previous drawing before new ones are
        // recorded at paint time.
        labelCells = new Vector<LabelCell>();
        updateLayout();
        computeTicks();
        buildEvents(PrintSettings.getInstance().getTasks());
        dirty = true;
        host.repaint();
    }

    private int getChartWidth() {
        return width;
    }

    private int getChartHeight() {
        return height;
    }

    public void setChartWidth(int width) {
        this.width = width;
    }

    public void setChartHeight(int height) {
        this.height = height;
    }

    public void setNeedsRepaint(boolean b) {
        dirty = b;
    }

    /**
     * Returns the preferred dimensions of this panel.
     *
     * @return the dimension of the panel.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getChartWidth(), getChartHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(getChartWidth(), getChartHeight());
    }

    @Override
    public Rectangle getBounds() {
        // The reported location comes from getOrigin rather than the component's layout position,
        // and the size from the chart dimensions.
        return new Rectangle(getOrigin().x, getOrigin().y, getChartWidth(), getChartHeight());
    }

    @Override
    public void setRange(Date start, Date end) {
        // Both ends are stored before refresh because tick and event building return early while
        // either is null.
        rangeStart = start;
        rangeEnd = end;
        refresh();
    }

    /**
     * Computes positions of "ticks" on the axis.
     */
    private void computeTicks() {
        // The span is counted in whole days, truncated. For example, 90 days over availableWidth
        // 680 leaves 620 pixels after the two 30-pixel insets, about 0.145 days per pixel. A
        // labelWidth of 60 allows 10 labels and covers about 8.7 days, which rounds to 0 months
        // and 1 week, so week ticks are built. With mode zero the method then returns.
        int drawMode = PrintSettings.mode;
        if (rangeEnd != null && rangeStart != null) {
            long range = (rangeEnd.getTime() - rangeStart.getTime())
                    / 86400000L;
            float markerOffset = getMarkerOffset();
            float availableRange = availableWidth - markerOffset * 2;
            float daysPerPixel = range / availableRange;
            int maxvisible = (int) (availableRange / getDateTextWidth());
            double daysPerSeg = daysPerPixel * getDateTextWidth();
            double months = Math.round(daysPerSeg / 30);
            if (months < 1) {
                double weeks = Math.round(daysPerSeg / 7);
                if (weeks >= 1) {
                    buildWeekTicks(maxvisible, markerOffset, weeks);
                    if (drawMode != 0) {
                        buildDayTicks(maxvisible, markerOffset, daysPerSeg);
                    }
                } else {
                    buildDayTicks(maxvisible, markerOffset, daysPerSeg);
                }
                if (drawMode == 0) {
                    return;
                }
            }
            // Reached when one label covers at least half a month after rounding, or after the
            // week or day branch when the mode is not zero.
            buildMonthTicks(maxvisible, range, markerOffset, months);
        }
    }

    private void buildDayTicks(int maxvisible, float markerOffset,
                               double daysPerSeg) {
        int drawMode = PrintSettings.mode;
        // The first tick is at rangeStart with offset markerOffset. The loop advances the day of
        // year by daysPerSeg truncated, but by at least one day; the lenient Calendar rolls over
        // into the next year. A daysPerSeg of 2.6 steps 2 days each time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(rangeStart);
        ticks = new Vector<DatedValue>(maxvisible);
        currentFormat = weekFormat;
        ticks.add(new DatedValue(cal.getTime(), currentFormat, markerOffset));
        float pixelsPerDay = getPixelsPerDay();
        int days = -1;
        float dv = -1;
        boolean reachedEnd = true;
        for (int i = 1; i < maxvisible; i++) {
            days = cal.get(Calendar.DAY_OF_YEAR);
            cal.set(Calendar.DAY_OF_YEAR, (int) (days + Math.max(1, daysPerSeg)));
            if (cal.getTime().after(rangeEnd)) {
                break;
            }
            dv = markerOffset
                    + daysToPixels(pixelsPerDay, rangeStart, cal.getTime());
            ticks.add(new DatedValue(cal.getTime(), currentFormat, dv));
            if (drawMode != 0) {
                reachedEnd = false;
                break;
            }
        }
        // If the loop ran to completion or passed rangeEnd, the closing tick is placed at
        // rangeEnd. A break for a non-zero mode keeps the last stepped date instead.
        if (reachedEnd) {
            cal.setTime(rangeEnd);
        }
        float rv = markerOffset
                + daysToPixels(pixelsPerDay, rangeStart, cal.getTime());
        // The last interior tick is removed if its label would run into the closing tick, that is,
        // if it lies less than one label width before it.
        if (dv + getDateTextWidth() > rv) {
            ticks.remove(ticks.size() - 1);
        }
        ticks.add(new DatedValue(cal.getTime(), currentFormat, rv));
    }

    /**
     * Inset axis length divided by whole days: 620 pixels over 62 days gives 10 pixels per day.
     */
    private float getPixelsPerDay() {
        long range = (rangeEnd.getTime() - rangeStart.getTime()) / 86400000L;
        float markerOffset = getMarkerOffset();
        float availableRange = availableWidth - markerOffset * 2;
        return availableRange / range;
    }

    private void buildWeekTicks(int maxvisible, float markerOffset,
                                double weeks) {
        int drawMode = PrintSettings.mode;
        int weekOfYear;
        float dv;
        Calendar cal = Calendar.getInstance();
        cal.setTime(rangeStart);
        ticks = new Vector<DatedValue>(maxvisible);
        currentFormat = dayFormat;
        float pixelsPerDay = getPixelsPerDay();
        ticks.add(new DatedValue(cal.getTime(), currentFormat, markerOffset
                + daysToPixels(pixelsPerDay, rangeStart, cal.getTime())));
        weekOfYear = -1;
        dv = -1;
        boolean reachedEnd = true;
        // The step is the rounded week count from computeTicks, and the loop allows up to
        // maxvisible steps after the start tick. The closing tick and overlap removal work as in
        // buildDayTicks.
        for (int i = 0; i < maxvisible; i++) {
            weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
            cal.add(Calendar.WEEK_OF_YEAR, (int) weeks);
            if (cal.getTime().after(rangeEnd)) {
                break;
            }
            dv = markerOffset
                    + daysToPixels(pixelsPerDay, rangeStart, cal.getTime());
            ticks.add(new DatedValue(cal.getTime(), currentFormat, dv));
            if (drawMode != 0) {
                reachedEnd = false;
                break;
            }
        }
        if (reachedEnd) {
            cal.setTime(rangeEnd);
        }
        float rv = markerOffset
                + daysToPixels(pixelsPerDay, rangeStart, cal.getTime());
        if (dv + getDateTextWidth() > rv) {
            ticks.remove(ticks.size() - 1);
        }
        ticks.add(new DatedValue(cal.getTime(), currentFormat, rv));
    }

    private void buildMonthTicks(int maxvisible, long range,
                                 float markerOffset, double months) {
        int drawMode = PrintSettings.mode;
        Calendar cal = Calendar.getInstance();
        cal.setTime(rangeStart);
        // The first tick snaps to the first day of a month: the start's own month if the start day
        // is 15 or earlier, the following month if later. A start on the 20th gives the first of
        // the next month. This tick is still placed at markerOffset, not at its own date's offset.
        int dom = cal.get(Calendar.DAY_OF_MONTH);
        ticks = new Vector<DatedValue>(maxvisible);
        // range > 1year?
        currentFormat = range > 365 ? yearFormat
                : monthFormat;
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH,
                cal.get(Calendar.MONTH) + (dom > 15 ? 1 : 0));
        ticks.add(new DatedValue(cal.getTime(), currentFormat, markerOffset));
        int month;
        float dv;
        float pixelsPerDay = getPixelsPerDay();
        month = -1;
        dv = -1;
        boolean reachedEnd = true;
        // Each step adds the rounded month count through a lenient Calendar.set, so December plus
        // one becomes January of the next year. Any mode other than zero leaves before the first
        // interior tick.
        for (int i = 1; i < maxvisible; i++) {
            month = cal.get(Calendar.MONTH);
            cal.set(Calendar.MONTH, (int) (month + months));
            Date date = cal.getTime();
            if (drawMode != 0) {
                reachedEnd = false;
                break;
            }
            if (date.after(rangeEnd)) {
                break;
            }
            dv = markerOffset
                    + daysToPixels(pixelsPerDay, rangeStart, date);
            ticks.add(new DatedValue(date, currentFormat, dv));
        }
        // The closing tick moves back to the first day of rangeEnd's month, matching the month
        // snapping above.
        if (reachedEnd) {
            cal.setTime(rangeEnd);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        }
        float rv = markerOffset
                + daysToPixels(pixelsPerDay, rangeStart, cal.getTime());
        if (dv + getDateTextWidth() > rv) {
            ticks.remove(ticks.size() - 1);
        }
        ticks.add(new DatedValue(cal.getTime(), currentFormat, rv));
    }

    /**
     * Gets maximum size of date label.
     *
     * @return float max text width in pixels.
     */
    private float getDateTextWidth() {
        return labelWidth;
    }

    @Override
    public void setOrientation(Orientation o) {
        // The orientation must be stored before refresh, because availableWidth and origins depend
        // on it.
        orientation = o;
        refresh();
        dirty = true;
        host.repaint();
    }

    @Override
    public void setTodayVisible(boolean b) {
        // Only a redraw is needed, since today's line is computed during paint.
        showToday = b;
        dirty = true;
        host.repaint();
    }

    @Override
    public void setEvents(Vector<Task> events) {
        // The passed vector is not read. refresh fetches the task list from PrintSettings itself.
        refresh();
        dirty = true;
        host.repaint();
    }

    /**
     * Builds schedule entries from the given tasks, if any.
     */
    private void buildEvents(Vector<Task> events) {
        // Each task's value 3 is cast to Date and its value 1 becomes the label. Tasks without a
        // date are skipped, and the array, first sized to the task count, is trimmed to the
        // entries actually built. With a null range the previous events are left as they were.
        int drawMode = PrintSettings.mode;
        if (rangeEnd != null && rangeStart != null) {
            float pixelsPerDay = getPixelsPerDay();
            float markerOffset = getMarkerOffset();
            int count = 0;
            if (events != null) {
                this.events = new ScheduleEntry[events.size()];
                for (int i = 0; i < events.size(); i++) {
                    Task task = events
                            .get(i);
                    Date date = (Date) task
                            .getValue(3);
                    if (drawMode != 0) {
                        break;
                    }
                    if (date != null) {
                        String label = task.getValue(1).toString();
                        float dx = markerOffset
                                + daysToPixels(pixelsPerDay, rangeStart, date);
                        this.events[count++] = new ScheduleEntry(date, label, dx, task.getId());
                    }
                }
                if (drawMode == 0 && count != this.events.length) {
                    ScheduleEntry[] all = this.events;
                    this.events = new ScheduleEntry[count];
                    for (int i = 0; i < count; i++) {
                        this.events[i] = all[i];
                    }
                }
            }
            // With no task list, or any mode other than zero, an existing array is replaced by an
            // empty one.
            if (events == null || drawMode != 0) {
                if (this.events != null) {
                    this.events = new ScheduleEntry[0];
                }
            }
            // The sort order comes from ScheduleEntry's own comparison; drawEvents depends on it
            // when grouping neighbours.
            if (this.events != null && this.events.length > 1) {
                Arrays.sort(this.events);
            }
        }
    }

    /**
     * Inset in pixels at each end of the axis. The literal 30 in drawToday and updateLayout uses
     * the same value.
     */
    private float getMarkerOffset() {
        return 30f;
    }

    /**
     * Converts days to pixels.
     *
     * @param pixelsPerDay float with value (pixels/day).
     * @param base         base Date
     * @param date         current Date
     * @return float distance in pixels.
     */
    private float daysToPixels(float pixelsPerDay, Date base, Date date) {
        // The millisecond difference is divided by a day's length as a long before scaling, so
        // fractions are truncated toward zero. 36 hours counts as 1 day, and dates before base
        // give negative offsets.
        return (pixelsPerDay * ((date.getTime() - base.getTime()) / 86400000L));
    }

    /**
     * Dirty is not set and nothing is repainted, so the canvas keeps its last drawing until the
     * next rebuild. labelCells is kept.
     */
    public void clearRange() {
        rangeStart = null;
        rangeEnd = null;
        ticks = null;
        events = null;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        // Each cell whose bounds contain the mouse point builds a text: strings[8], the localized
        // strings[7] and strings[9], then for each entry strings[6], its label, its date and
        // strings[10], and finally strings[11]. If several cells match, the last one wins. Null
        // means no tooltip.
        int drawMode = PrintSettings.mode;
        String result = null;
        for (LabelCell cell : this.labelCells) {
            if (cell.getBounds().contains(event.getPoint())) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(strings[8]).append(
                        Text.getString(strings[7])).append(strings[9]);
                Iterator entries = cell.getEntries().iterator();
                while (true) {
                    if (entries.hasNext()) {
                        ScheduleEntry entry = (ScheduleEntry) entries
                                .next();
                        buffer.append(strings[6]).append(entry.getLabel())
                                .append("").append(dayFormat.format(entry.getDate()))
                                .append(strings[10]);
                        // With any mode other than zero only one entry and one cell are examined.
                        if (drawMode != 0) {
                            break;
                        }
                        continue;
                    }
                    buffer.append(strings[11]);
                    break;
                }
                result = buffer.toString();
            }
            if (drawMode != 0) {
                break;
            }
        }
        return result;
    }

    @Override
    public void onSettingsChanged(Property prop, String newValue, String oldValue) {
        // Only the day and week patterns are rebuilt, then this panel is repainted. Ticks are not
        // recomputed here.
        initFormats();
        dirty = true;
        repaint();
    }

    /**
     * Applies the single-character key to embedded strings shorter than two
     * characters.
     */
    private static char[] keyShortString(String text) {
        // Only single-character input is changed: its one character is XORed with a fixed key.
        // Empty and longer arrays pass through unchanged.
        char[] chars = text.toCharArray();
        if (chars.length < 2 && chars.length != 0) {
            chars[0] ^= 108;
        }
        return chars;
    }

    /**
     * Reverses the rolling XOR applied to embedded strings.
     */
    private static String unscramble(char[] chars) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so the keys
        // repeat every five characters. XOR undoes itself, so a second pass with the same keys
        // restores the input. intern returns the canonical shared String instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
