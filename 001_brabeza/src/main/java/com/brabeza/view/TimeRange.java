/*
 * Holds a zoom level and, through setRange, widens a pair of dates into the window the view shows,
 * keeping a TimeAxis scale in step with it. setRange snaps the dates to whole days and then widens
 * them to week, month, quarter or year boundaries by zoom. It then builds or updates the scale
 * with a unit width that computeUnitWidth derives from the zoom, and pushes the end date further
 * out by a fixed distance chosen by the view mode setting. zoomIn and zoomOut keep the zoom
 * between 0 and 4.
 */
package com.brabeza.view;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class stores the current view time range.
 */
public class TimeRange {
    public float unitWidth = 16;
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Null until the first setRange call creates it; later calls update it.
     */
    TimeAxis scale = null;
    int zoom;

    private static GregorianCalendar calendar;
    private static final String[] strings;

    public TimeRange(int zoom) {
        this.zoom = zoom;
    }

    /**
     * Uses the single static calendar from the static block, so the result is in the default time
     * zone; 14:30 on a day becomes 00:00:00.000 of that day.
     */
    public static Date startOfDay(Date date) {
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Uses the same shared calendar; any time on a day becomes 23:59:59.999 of that day.
     */
    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    /**
     * This method will set default time range around (before and after)
     * the provided days.
     *
     * @param start the start reference time span
     * @param end   the end reference time span
     */
    public void setRange(Date start, Date end) {
        int controlFlag = EntryTablePanel.controlFlag;

        // A null bound leaves the previous dates and scale untouched.
        if ((null == start) || (null == end)) {
            return;
        }

        startDate = startOfDay(start);
        endDate = endOfDay(end);

        GregorianCalendar c = new GregorianCalendar();
        c.setTime(startDate);
        // The width is taken while c still holds the start date, so at zoom 3 and 4 it depends on
        // how many days the start's year has.
        float unitWidth = this.getUnitWidth(c);

        switch (zoom) {
        case 0:

            // move to the beginning of the week containing start date
            c.add(Calendar.DAY_OF_YEAR,
                  (-1 * (c.get(Calendar.DAY_OF_WEEK) - 1)));

            // go back one more week
            c.add(Calendar.DAY_OF_MONTH, -7);

            startDate = c.getTime();

            // repeat above process for the end date
            c.setTime(endDate);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            // Moves forward to the Saturday after next: from a Wednesday (4) that is 3 + 7 = 10
            // days. The milliseconds stay at 999 from endOfDay.
            c.add(Calendar.DAY_OF_YEAR,
                  (7 - c.get(Calendar.DAY_OF_WEEK)) + 7);
            endDate = c.getTime();

            if (controlFlag == 0) {
                break;
            }
        case 1:
        case 2:
            // When this case is entered directly, c holds the start of day of the start date here.
            CalendarUtil.normalize(c, true);

            startDate = c.getTime();

            c.add(Calendar.MONTH, -1);
            c.setTime(endDate);
            // The end is built from the month after the end date's month, normalized, moved one
            // more month forward and then back one minute, so it stops one minute before a
            // normalized boundary.
            c.set(Calendar.MONTH, (c.get(Calendar.MONTH) + 1));

            CalendarUtil.normalize(c, true);

            c.add(Calendar.MONTH, 1);
            c.add(Calendar.MINUTE, -1);
            endDate = c.getTime();

            if (controlFlag == 0) {
                break;
            }
        case 3:
            int quarter = CalendarUtil.quarterOf(c.get(Calendar.MONTH));
            // A month index below 0 rolls back into the previous year because the calendar is
            // lenient by default; -3 becomes October of the prior year.
            c.set(Calendar.MONTH, (quarter * 3) - 3 - 3);

            CalendarUtil.normalize(c, true);

            startDate = c.getTime();

            c.setTime(endDate);
            quarter = CalendarUtil.quarterOf(c.get(Calendar.MONTH));
            c.set(Calendar.MONTH, (quarter * 3) + 3);

            CalendarUtil.normalize(c, true);

            c.add(Calendar.MINUTE, -1);
            endDate = c.getTime();

            if (controlFlag == 0) {
                break;
            }
        case 4:
            // Year zoom runs from the year before the start's year through the year after the
            // end's year.
            c.set(Calendar.MONTH, 0);
            c.add(Calendar.YEAR, -1);

            CalendarUtil.normalize(c, true);

            startDate = c.getTime();

            c.setTime(endDate);
            c.set(Calendar.MONTH, 11);
            c.set(Calendar.DAY_OF_MONTH, 31);
            c.add(Calendar.YEAR, 1);

            CalendarUtil.normalize(c, false);

            endDate = c.getTime();
        }

        // The first call creates the scale from the widened start; later calls reuse it with the
        // new start and width.
        if (null == this.scale) {
            scale = new TimeAxis(startDate, unitWidth);

            if (controlFlag != 0) {
                this.scale.setRange(startDate, unitWidth);
            }
        } else {
            scale.setRange(startDate, unitWidth);
        }

        float position;
        String viewMode = AppContext.getViewModeSetting().getValue();

        // The first matching view mode moves the end date 144 units (16 x 9) past its position on
        // the scale and returns; the second mode checked adds 72 units (16 x 4.5). If no mode
        // matches, the widened end date stays.
        if (viewMode.equals(Text.getString(strings[2]))) {
            position = scale.positionOf(endDate);
            position += 16 * 9;

            endDate = scale.dateAt(position);

            if (controlFlag == 0) {
                return;
            }
        }

        if (viewMode.equals(Text.getString(strings[1]))) {
            position = scale.positionOf(endDate);
            position += 16 * 4.5F;

            endDate = scale.dateAt(position);

            if (controlFlag == 0) {
                return;
            }
        }

        if (viewMode.equals(Text.getString(strings[0]))) {
            position = scale.positionOf(endDate);
            position += 16 * 9;

            endDate = scale.dateAt(position);

        }
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * zoomIn and zoomOut clamp the level to 0 through 4, while setZoom stores any value.
     */
    public void zoomIn() {
        if (zoom == 4) {
            return;
        }

        this.zoom++;
    }

    public void zoomOut() {
        if (this.zoom == 0) {
            return;
        }

        zoom--;
    }

    public TimeAxis getScale() {
        return scale;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Coarser zooms give narrower units: 16, about 5.33 and about 2.29 for levels 0 to 2. Level 3
     * divides 32 by the mean month length, about 1.05 for a 365-day year, and level 4 gives half
     * of that, about 0.53. Any other level falls back to 16.
     */
    private static float computeUnitWidth(int zoomLevel,
                                          GregorianCalendar gc) {
        switch (zoomLevel) {
        case 0:
            return 16.0F;
        case 1:
            return 8.0F / 1.5F;
        case 2:
            return 8.0F / 3.5F;
        case 3:
            int daysInYear = gc.getActualMaximum(Calendar.DAY_OF_YEAR);

            return 32.0F / (daysInYear / 12.0F);
        case 4:
            daysInYear = gc.getActualMaximum(Calendar.DAY_OF_YEAR);
            return 16.0F / (daysInYear / 12.0F);
        }

        return 16.0F;
    }

    public float getUnitWidth(GregorianCalendar gc) {
        return computeUnitWidth(zoom, gc);
    }

    static {
        // Decodes the string table.
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with one of five masks, picked by its position modulo 5.
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 48;
                    break;
                default:
                    mask = 93;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // The shared calendar read by startOfDay and endOfDay, created for the default time zone
        // and locale.
        calendar = (GregorianCalendar)GregorianCalendar
                .getInstance();
    }
}
// end TimeRange.java
