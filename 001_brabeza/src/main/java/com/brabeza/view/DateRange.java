/*
 * Holds a start and end date as two calendars, set only when both dates are non-null, so the
 * getters return both dates or both null.
 */
package com.brabeza.view;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange {

    private GregorianCalendar startCalendar = null;
    private GregorianCalendar endCalendar = null;

    public DateRange(Date start, Date end) {
        if (null == start || null == end)
            return;

        startCalendar = new GregorianCalendar();
        startCalendar.setTime(start);

        endCalendar = new GregorianCalendar();
        endCalendar.setTime(end);
    }

    public Date getStart() {
        if (startCalendar == null)
            return null;
        // getTime builds a new Date on each call, so changing the returned value does not change
        // the stored calendar.
        return startCalendar.getTime();
    }

    public Date getEnd() {
        if (endCalendar == null)
            return null;
        return endCalendar.getTime();
    }
}
