/*
 * Computes the date range and time axis shown for the current period. updateRange takes the start
 * and end from PeriodBounds, widens them to whole calendar units for the period, and builds a
 * TimeAxis or updates the one it has. It then pushes the end date further out depending on the
 * view mode setting. The period is kept in the range 0 to 4 by the step methods, and getTimeAxis
 * and getDate return null until updateRange has run once.
 */
package com.brabeza.view;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ViewState {

    public float unitSize = 40;
    private Date startDate = null;
    private Date endDate = null;
    TimeAxis scale = null;
    int period;
    /**
     * Every entry is XORed in place with a five-value key that repeats by character position, then
     * interned; the entries are later looked up through Text.getString and compared with the view
     * mode name.
     */
    private final static String strings[] = {"", "", ""};
    static {
        // decode the obfuscated string table
        for (int n = 0; n < strings.length; n++) {
            char[] input = strings[n].toCharArray();
            for (int i = 0, fin = input.length; i < fin; i++) {
                char key;
                switch (i % 5) {
                    case 0: key = 75; break;
                    case 1: key = 82; break;
                    case 2: key = 61; break;
                    case 3: key = 88; break;
                    default: key = 41; break;
                }
                input[i] ^= key;
            }
            strings[n] = new String(input).intern();
        }
    }

    /**
     * scale state constructor
     */
    public ViewState(int p) {
        period = p;
    } // ViewState

    /**
     * Must be called before getTimeAxis or getDate return anything, and again after each period
     * change, because the axis and end date are only set here.
     */
    public void updateRange() {
        int flag = DataSource.flag;
        startDate = PeriodBounds.getStart();
        endDate = PeriodBounds.getEnd();


        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(startDate);


        // Uses the calendar at the start date before the switch moves it; this local value, not
        // the field, is what goes to the time axis.
        float unitSize = getUnitSize(gc);

        // a non-zero flag lets each period fall through to the wider ones
        switch (period) {
            case 0:
                // Goes back to the Sunday of that week: for a Wednesday, DAY_OF_WEEK is 4, so 3
                // days are subtracted.
                gc.add(Calendar.DAY_OF_YEAR, -1 * (gc.get(Calendar.DAY_OF_WEEK) - 1));
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(Calendar.HOUR_OF_DAY, 23);
                gc.set(Calendar.MINUTE, 59);
                gc.set(Calendar.SECOND, 59);
                // Moves forward to Saturday at 23:59:59 of the end week, and then adds one more
                // year.
                gc.add(Calendar.DAY_OF_YEAR, 7 - gc.get(Calendar.DAY_OF_WEEK));
                gc.add(Calendar.YEAR, 1);
                endDate = gc.getTime();
                if (flag == 0) break;
            case 1:
            case 2:
                CalendarUtil.normalize(gc, true);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(Calendar.MONTH, gc.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(gc, true);
                gc.add(Calendar.YEAR, 1);
                endDate = gc.getTime();
                if (flag == 0) break;
            case 3:
                gc.set(Calendar.MONTH, CalendarUtil.quarterOf(gc.get(Calendar.MONTH)) * 3 - 3);
                gc.add(Calendar.MONTH, -3);
                CalendarUtil.normalize(gc, true);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(Calendar.MONTH, CalendarUtil.quarterOf(gc.get(Calendar.MONTH)) * 3);
                CalendarUtil.normalize(gc, true);
                gc.add(Calendar.YEAR, 1);
                endDate = gc.getTime();
                if (flag == 0) break;
            case 4:
                gc.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.normalize(gc, true);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(Calendar.MONTH, Calendar.DECEMBER);
                gc.set(Calendar.DATE, 31);
                CalendarUtil.normalize(gc, false);
                gc.add(Calendar.YEAR, 1);
                endDate = gc.getTime();
                break;
            default:
                break;
        }

        // The first call creates the axis and later calls reuse it, so callers holding the axis
        // see the new range.
        if (scale != null) {
            scale.setRange(startDate, unitSize);
        } else {
            scale = new TimeAxis(startDate, unitSize);
            if (flag != 0)  scale.setRange(startDate, unitSize);
        }

        String name = AppContext.getViewModeSetting().getValue();

        // With a zero flag only the first matching mode extends the end; the axis must already
        // exist, since it turns the end date into a position and back.
        if (name.equals(Text.getString(strings[2]))) {
            float end = scale.positionOf(endDate) + 12 * 12;
            endDate = scale.dateAt(end);
            if (flag == 0) return;
        }

        if (name.equals(Text.getString(strings[1]))) {
            float end = scale.positionOf(endDate) + 6 * 12;
            endDate = scale.dateAt(end);
            if (flag == 0) return;
        }

        if (name.equals(Text.getString(strings[0]))) {
            float end = scale.positionOf(endDate) + 12 * 12;
            endDate = scale.dateAt(end);
        }
    } // updateRange


    public int getPeriod() {
        return period;
    } // getPeriod

    public void setPeriod(int p) {
        period = p;
    } // setPeriod

    /**
     * Stops at 4, so repeated calls never leave the range that computeUnitSize and the switch
     * handle.
     */
    public void increasePeriod () {
        if (period != 4) {
            period++;
        }
    } // increasePeriod

    public void decreasePeriod () {
        if (period != 0) {
            period--;
        }
    } // decreasePeriod

    public TimeAxis getTimeAxis () {
      return scale;
    } // getTimeAxis

    public Date getDate() {
      return endDate;
    } // getDate

    /**
     * For periods 3 and 4 the result depends on the year length: a 365-day year gives 40 / (365 /
     * 12), about 1.315. Period 0 and any other value give 40.
     */
    private static float computeUnitSize(int period, GregorianCalendar gc) {
        switch (period) {
            case 1:
                return 40f / 3;
            case 2:
                return 40f / 7;
            case 3:
                return 40f / (gc.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
            case 4:
                return 40f / (gc.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
            default:
                return 40;
        }
    }

    public float getUnitSize(GregorianCalendar gc) {
        return computeUnitSize(period, gc);
    } // getUnitSize

} // class ViewState
