/*
 * Models a working-time calendar, built either from an MPXJ ProjectCalendar or as a default
 * Monday-to-Friday calendar, and answers how many working minutes fall between two instants. The
 * constructors fill seven-entry tables of day types and WorkHours, with index 0 for Sunday. Days
 * set to DEFAULT and days with missing hours fall back to a parent WorkCalendar. The constructors
 * then wrap the calendar's exceptions and cache per-day and per-week minutes through
 * recomputeWeekMinutes. countWorkMinutes counts whole days from those cached minutes and the
 * partial first and last days through workMinutes, and getWorkMinutes then replaces the time of
 * each overlapping exception day by day, consulting the parent's exceptions before the calendar's
 * own.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;

public class WorkCalendar {
    /**
     * Calendar that DEFAULT day types and missing day hours fall back to; null for a calendar
     * without a parent.
     */
    private WorkCalendar parent = null;
    /**
     * Exceptions in the order the ProjectCalendar yields them; both constructors create the list,
     * so it is non-null after a successful construction.
     */
    private LinkedList<CalendarException> exceptions = null;
    /**
     * Day type per weekday, with index 0 for Sunday: 0 is non-working, while 1 and 2 are both
     * treated as working by isWorkingDayOfWeek and workMinutes.
     */
    private int[] dayTypes = new int[7];
    /**
     * Number of weekdays that isWorkingDayOfWeek accepts, counted while the constructors fill the
     * tables.
     */
    private int workingDayCount;
    /**
     * Standard working minutes per weekday, indexed like dayTypes and 0 for non-working days;
     * countWorkMinutes and getWorkMinutes read these for whole days.
     */
    private double[] dayMinutes = new double[7];
    /**
     * Sum of dayMinutes; countWorkMinutes adds it once per complete week.
     */
    private double weekMinutes;
    /**
     * Minutes of the first working day found from Sunday onward, which is not necessarily the
     * largest day of the week.
     */
    private double maxDayMinutes = 0.0D;
    /**
     * Shift hours per weekday; an entry is null when it has no first start time, which sends
     * lookups to the parent.
     */
    private WorkHours[] hoursPerDay = new WorkHours[7];
    private String name = null;
    private ProjectImporter project;
    private ProjectCalendar calendar;
    /**
     * Entry 0 names the default calendar; entry 1 is the message of the exception thrown for a
     * null ProjectCalendar.
     */
    private static final String[] stringTable = {decode(""), decode("")};

    // Strings are stored XOR-masked with a repeating five-value key and unmasked on load.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Requires a non-null calendar; otherwise it throws NullPointerException carrying
     * stringTable[1] before reading anything else.
     */
    public WorkCalendar(ProjectCalendar calendar, ProjectImporter project) throws NullPointerException {
        this.calendar = calendar;
        this.workingDayCount = 0;
        if (null != calendar) {
            this.name = calendar.getName();
            this.project = project;
            final ProjectCalendar parentCal = calendar.getParent();
            if (null != parentCal) {
                // The parent is obtained by name through the importer rather than built here, and
                // its dayTypes and hours are read below.
                this.parent = project.getCalendar(parentCal.getName());

                if (ProjectImporter.sentinelFlag != 0)
                    this.parent = null;
            } else {
                this.parent = null;
            }
            for (int i = 0; i < 7; ++i) {
                // Day.getInstance numbers days from 1 for Sunday, which matches index i + 1 and
                // Calendar.DAY_OF_WEEK.
                Day day = Day.getInstance(i + 1);
                final DayType dayType = calendar.getWorkingDay(day);
                if (ProjectImporter.sentinelFlag != 0)
                    break;

                // A DEFAULT day copies the parent's type; without a parent, or for any other type,
                // NON_WORKING gives 0 and everything else gives 1 while sentinelFlag is 0.
                this.dayTypes[i] = (dayType == DayType.DEFAULT && null != this.parent) ? this.parent.dayTypes[i]
                        : (dayType == DayType.NON_WORKING ? (ProjectImporter.sentinelFlag != 0) : true) ? 1 : 0;
                // Hours without a first start collapse to null, so isWorkingDayOfWeek and
                // workMinutes fall back to the parent's hours for that weekday.
                this.hoursPerDay[i] = new WorkHours(calendar.getCalendarHours(day));
                if (null == this.hoursPerDay[i].getStart1()) {
                    this.hoursPerDay[i] = null;
                }
                // Reads dayTypes[i] and hoursPerDay[i], so it must come after both are set.
                if (isWorkingDayOfWeek(i + 1)) {
                    ++this.workingDayCount;
                }
                if (ProjectImporter.sentinelFlag != 0) break;
            }
            this.exceptions = new LinkedList<>();
            for (ProjectCalendarException ex : calendar.getCalendarExceptions()) {
                this.exceptions.add(new CalendarException(ex));

                if (ProjectImporter.sentinelFlag != 0) {
                    break;
                }
            }
            // Runs last because it needs all seven day types and hours and the parent; it does not
            // look at exceptions.
            recomputeWeekMinutes();
        } else
            throw new NullPointerException(stringTable[1]);
    }

    /**
     * Builds a calendar without a parent: indexes 1 to 5 (Monday to Friday) get type 2, Sunday and
     * Saturday get 0, and each day's hours come from WorkHours(int).
     */
    public WorkCalendar(ProjectImporter project) {
        this.workingDayCount = 0;
        this.name = stringTable[0];
        this.project = project;

        for (int i = 0; i < 7; ++i) {
            this.dayTypes[i] = ((i > 0) && (i < 6) ? 2 : 0);

            this.hoursPerDay[i] = new WorkHours(i);
            if (null == this.hoursPerDay[i].getStart1()) {
                this.hoursPerDay[i] = null;
            }
            if (isWorkingDayOfWeek(i + 1))
                ++this.workingDayCount;
            if (ProjectImporter.sentinelFlag != 0) break;
        }
        this.exceptions = new LinkedList<>();
        recomputeWeekMinutes();
    }

    /**
     * Measures one real week starting at the next Sunday at midnight, which is today if today is
     * Sunday. Each of the seven windows runs from midnight to 1 ms before the next midnight, and
     * workMinutes is called with both time and exceptions ignored.
     */
    private void recomputeWeekMinutes() {
        GregorianCalendar start = startOfDay((GregorianCalendar) Calendar.getInstance());
        // advance to the next Sunday
        while (start.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            start.add(Calendar.DATE, 1);
            if (ProjectImporter.sentinelFlag != 0) {
                break;
            }
        }
        GregorianCalendar end = (GregorianCalendar) Calendar.getInstance();
        end.setTimeInMillis(start.getTimeInMillis());
        end.add(Calendar.DATE, 1);
        // Ending at 23:59:59.999 keeps the window from touching the next day's midnight.
        end.add(Calendar.MILLISECOND, -1);

        this.weekMinutes = 0.0D;
        this.maxDayMinutes = 0.0D;

        for (int i = 0; i < 7; ++i) {
            if (!isWorkingDayOfWeek(i + 1)) {
                this.dayMinutes[i] = 0.0D;
                // Non-working days still advance both bounds, so that index i stays aligned with
                // Sunday plus i days.
                start.add(Calendar.DATE, 1);
                end.add(Calendar.DATE, 1);

                continue;
            }
            // Only the first working day sets maxDayMinutes; later days never replace it.
            if (this.maxDayMinutes <= 0.0D) {
                this.maxDayMinutes = workMinutes(start, end, false, false);
            }
            this.dayMinutes[i] = workMinutes(start, end, false, false);

            start.add(Calendar.DATE, 1);
            end.add(Calendar.DATE, 1);
            this.weekMinutes += this.dayMinutes[i];

            if (ProjectImporter.sentinelFlag != 0) break;
        }
    }

    /**
     * dayNum is 1-based with 1 for Sunday; returns null when the day has no hours of its own,
     * without consulting the parent.
     */
    public WorkHours getDayHours(int dayNum) {
        return this.hoursPerDay[(dayNum - 1)];
    }

    /** The working minutes of a day of the week, 1 being Sunday. */
    public double getWorkingTime(int dayNum) {
        return this.dayMinutes[(dayNum - 1)];
    }

    /**
     * Length of the intersection of [range1, range2] with the clamp window, floored at 0; for
     * example, 08:00 to 12:00 against 10:00 to 18:00 gives 10:00 to 12:00, 7,200,000 ms, and
     * disjoint ranges give 0.
     */
    private long overlapMillis(GregorianCalendar range1,
                               GregorianCalendar range2, GregorianCalendar rangeClamp1,
                               GregorianCalendar rangeClamp2) {
        long overlapStart = (rangeClamp1.after(range1)) ?
                rangeClamp1.getTimeInMillis() :
                range1.getTimeInMillis();
        long overlapEnd = (rangeClamp2.before(range2)) ?
                rangeClamp2.getTimeInMillis() :
                range2.getTimeInMillis();
        return Math.max(overlapEnd - overlapStart, 0L);
    }

    /**
     * Adds the overlaps of up to three shifts with the clamp window and skips any pair with a null
     * end. Milliseconds are summed before the integer division, so a partial minute is dropped
     * only once: 90,000 + 30,000 = 120,000 ms gives 2 minutes.
     */
    private double overlapMinutes(GregorianCalendar a0, GregorianCalendar a1,
                                  GregorianCalendar b0, GregorianCalendar b1, GregorianCalendar c0,
                                  GregorianCalendar c1, GregorianCalendar clamp0, GregorianCalendar clamp1) {
        long ms = 0L;
        if ((null != a0) && (null != a1))
            ms += overlapMillis(a0, a1, clamp0, clamp1);
        if ((null != b0) && (null != b1))
            ms += overlapMillis(b0, b1, clamp0, clamp1);
        if ((null != c0) && (null != c1))
            ms += overlapMillis(c0, c1, clamp0, clamp1);
        return ms / 60000L;
    }

    /**
     * Working minutes of the day that contains start, clamped to [start, end]; only that date's
     * shifts count, even if end lies past midnight. considerTime false widens start to midnight,
     * and considerExceptions true takes hours from the first applying exception that has a first
     * shift.
     */
    private double workMinutes(GregorianCalendar start, GregorianCalendar end,
                               boolean considerTime, boolean considerExceptions) {
        GregorianCalendar dayStart = (GregorianCalendar) GregorianCalendar.getInstance();
        GregorianCalendar dayEnd = (GregorianCalendar) GregorianCalendar.getInstance();
        dayStart.setTimeInMillis(start.getTimeInMillis());
        dayEnd.setTimeInMillis(end.getTimeInMillis());
        GregorianCalendar dayZeroHour = startOfDay(dayStart);
        if (!considerTime) {
            dayStart.setTimeInMillis(dayZeroHour.getTimeInMillis());
        }
        int dayNum = dayStart.get(Calendar.DAY_OF_WEEK);
        int dayType = getDayType(dayNum);

        // With exceptions, working or not comes from isWorkingDay(dayStart, true), so a working
        // exception can make a weekend day count.
        if (considerExceptions)
            dayType = isWorkingDay(dayStart, true) ? 1 : 0;
        switch (dayType) {
            case 1:
            case 2:
                if (considerExceptions) {
                    int exceptionCount = 0;
                    if (null != this.parent) {
                        exceptionCount = this.parent.exceptions.size();
                    }
                    if (exceptionCount > 0) {
                        // An applying exception without a first shift is passed over, and the
                        // search goes on to the next one.
                        for (CalendarException ex : this.parent.exceptions) {
                            if (ProjectImporter.sentinelFlag != 0) {
                                break;
                            }
                            if ((null == ex) || (!ex.appliesTo(dayStart.getTime())))
                                continue;
                            GregorianCalendar mTime01 = null;
                            GregorianCalendar mTime02 = null;
                            GregorianCalendar aTime01 = null;
                            GregorianCalendar aTime02 = null;
                            GregorianCalendar eTime01 = null;
                            GregorianCalendar eTime02 = null;
                            if ((null != ex.getStart1()) && (null != ex.getEnd1())) {
                                mTime01 = (GregorianCalendar) dayZeroHour.clone();
                                mTime02 = (GregorianCalendar) dayZeroHour.clone();

                                mTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart1()));
                                mTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd1()));
                            }
                            if ((null != ex.getStart2()) && (null != ex.getEnd2())) {
                                aTime01 = (GregorianCalendar) dayZeroHour.clone();
                                aTime02 = (GregorianCalendar) dayZeroHour.clone();

                                aTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart2()));
                                aTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd2()));
                            }
                            if ((null != ex.getStart3()) && (null != ex.getEnd3())) {
                                eTime01 = (GregorianCalendar) dayZeroHour.clone();
                                eTime02 = (GregorianCalendar) dayZeroHour.clone();

                                eTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart3()));
                                eTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd3()));
                            }
                            // Returning here means later matching exceptions, own exceptions and
                            // the weekday hours are never reached.
                            if (null != mTime01) {
                                return overlapMinutes(mTime01, mTime02,
                                        aTime01, aTime02, eTime01, eTime02,
                                        dayStart, dayEnd);
                            }
                            if (ProjectImporter.sentinelFlag != 0) {
                                break;
                            }
                        }
                    }
                    exceptionCount = getExceptions().size();
                    if (exceptionCount > 0) {
                        for (CalendarException ex : getExceptions()) {

                            if (ProjectImporter.sentinelFlag != 0) {
                                break;
                            }
                            if ((null == ex) || (!ex.appliesTo(dayStart.getTime())))

                                continue;
                            GregorianCalendar mTime01 = null;
                            GregorianCalendar mTime02 = null;
                            GregorianCalendar aTime01 = null;
                            GregorianCalendar aTime02 = null;
                            GregorianCalendar eTime01 = null;
                            GregorianCalendar eTime02 = null;
                            if ((null != ex.getStart1()) && (null != ex.getEnd1())) {
                                // The calendar's own exceptions shift the window and midnight by
                                // the zone's raw offset (ZONE_OFFSET, without the daylight part)
                                // before building intervals, as the weekday path does; parent
                                // exceptions above stay unshifted.
                                int offset = dayStart.get(Calendar.ZONE_OFFSET);
                                dayStart.add(Calendar.MILLISECOND, offset);
                                dayEnd.add(Calendar.MILLISECOND, offset);
                                dayZeroHour.add(Calendar.MILLISECOND, offset);
                                mTime01 = (GregorianCalendar) dayZeroHour.clone();
                                mTime02 = (GregorianCalendar) dayZeroHour.clone();

                                mTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart1()));
                                mTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd1()));
                            }
                            if ((null != ex.getStart2()) && (null != ex.getEnd2())) {
                                aTime01 = (GregorianCalendar) dayZeroHour.clone();
                                aTime02 = (GregorianCalendar) dayZeroHour.clone();

                                aTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart2()));
                                aTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd2()));
                            }
                            if ((null != ex.getStart3()) && (null != ex.getEnd3())) {
                                eTime01 = (GregorianCalendar) dayZeroHour.clone();
                                eTime02 = (GregorianCalendar) dayZeroHour.clone();

                                eTime01.add(Calendar.MILLISECOND, toMillisOfDay(ex.getStart3()));
                                eTime02.add(Calendar.MILLISECOND, toMillisOfDay(ex.getEnd3()));
                            }
                            if (null != mTime01) {
                                return overlapMinutes(mTime01, mTime02,
                                        aTime01, aTime02, eTime01, eTime02,
                                        dayStart, dayEnd);
                            }
                            if (ProjectImporter.sentinelFlag != 0) {
                                break;
                            }
                        }
                    }
                    // When exceptions were considered and none supplied hours, the hours of day 2
                    // (Monday) are used whatever the actual weekday.
                    dayNum = 2;
                }
                WorkHours dayHours = getDayHours(dayNum);
                // Falls back to the parent's hours for the same weekday; with neither, the day
                // yields 0.
                if (null == dayHours) {
                    WorkCalendar parent = getParent();
                    if (null == parent)
                        return 0.0D;
                    dayHours = parent.getDayHours(dayNum);
                    if (dayHours == null)
                        return 0.0D;
                }
                int offset = dayStart.get(Calendar.ZONE_OFFSET);
                dayStart.add(Calendar.MILLISECOND, offset);
                dayEnd.add(Calendar.MILLISECOND, offset);
                dayZeroHour.add(Calendar.MILLISECOND, offset);
                // A missing shift pair stays at midnight, a zero-length interval that
                // overlapMillis turns into 0.
                GregorianCalendar mTime01 = (GregorianCalendar) dayZeroHour.clone();
                GregorianCalendar mTime02 = (GregorianCalendar) dayZeroHour.clone();
                GregorianCalendar aTime01 = (GregorianCalendar) dayZeroHour.clone();
                GregorianCalendar aTime02 = (GregorianCalendar) dayZeroHour.clone();
                GregorianCalendar eTime01 = (GregorianCalendar) dayZeroHour.clone();
                GregorianCalendar eTime02 = (GregorianCalendar) dayZeroHour.clone();
                if ((null != dayHours.getStart1()) && (null != dayHours.getEnd1())) {
                    mTime01.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getStart1()));
                    mTime02.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getEnd1()));
                }
                if ((null != dayHours.getStart2()) && (null != dayHours.getEnd2())) {
                    aTime01.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getStart2()));
                    aTime02.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getEnd2()));
                }
                if ((null != dayHours.getStart3()) && (null != dayHours.getEnd3())) {
                    eTime01.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getStart3()));
                    eTime02.add(Calendar.MILLISECOND, toMillisOfDay(dayHours.getEnd3()));
                }
                return overlapMinutes(mTime01, mTime02, aTime01, aTime02, eTime01, eTime02,
                        dayStart, dayEnd);
        }

        // Type 0 days end up here with no working minutes.
        return 0.0D;
    }

    /**
     * Starts from the standard count, then walks each exception overlapping [start, end] day by
     * day over its clamped span. Each normal working day loses its weekday minutes, the total is
     * floored at 0, and a working exception adds back that day's exception-aware minutes.
     */
    public double getWorkMinutes(long start, long end) {
        double work = countWorkMinutes(start, end);
        CalendarException[] exceptions = getExceptionsBetween(new Date(start), new Date(end));
        if (null != exceptions) {
            for (CalendarException ex : exceptions) {
                GregorianCalendar c0 = (GregorianCalendar) Calendar.getInstance();
                // The exception span is clamped to the requested range on both sides.
                c0.setTimeInMillis(Math.max(ex.fromDate.getTime(), start));
                GregorianCalendar c1 = (GregorianCalendar) Calendar.getInstance();
                c1.setTimeInMillis(Math.min(ex.toDate.getTime(), end));
                GregorianCalendar dayStart = (GregorianCalendar) c0.clone();
                GregorianCalendar dayEnd = (GregorianCalendar) c1.clone();
                // dayStart keeps the time of day of c0 while it advances, and the loop stops once
                // it is no longer before dayEnd.
                while (dayEnd.after(dayStart)) {
                    int dayNum = dayStart.get(Calendar.DAY_OF_WEEK);
                    if (isWorkingDay(dayStart, false)) work -= this.dayMinutes[(dayNum - 1)];
                    work = work < 0.0D ? 0.0D : work;
                    if (ex.isWorking()) {
                        // dayEnd is the clamped end of the whole span, not of this day;
                        // workMinutes still counts only shifts on dayStart's date.
                        work += workMinutes(dayStart, dayEnd, true, true);
                    }
                    dayStart.add(Calendar.DATE, 1);
                }
            }
        }

        return work;
    }

    /**
     * Counts standard working minutes without exceptions. The partial first and last days go
     * through workMinutes; whole days in between use weekMinutes per complete week plus the
     * remaining dayMinutes entries.
     */
    public double countWorkMinutes(long start, long end) {
        double workingMinutes = 0.0D;
        GregorianCalendar c = (GregorianCalendar) Calendar.getInstance();
        c.setTimeInMillis(start);
        GregorianCalendar t = (GregorianCalendar) Calendar.getInstance();
        t.setTimeInMillis(end);

        // Skips leading non-working days; once it has moved, start resets to midnight, so with a
        // Monday-to-Friday week a Saturday 15:00 start becomes Monday 00:00.
        if (!isWorkingDay(c, false)) {
            while (!c.getTime().after(t.getTime())) {
                if (isWorkingDay(c, false)) {
                    break;
                }
                c.add(Calendar.DATE, 1);
                if (ProjectImporter.sentinelFlag != 0) {
                    break;
                }
            }
            c.setTimeInMillis(startOfDay(c).getTimeInMillis());
        }

        // A range that contains no working day yields 0.
        if (c.after(t)) {
            return 0.0D;
        }
        // The first partial day runs from c to the next midnight or to t, whichever comes first.
        GregorianCalendar e = (GregorianCalendar) GregorianCalendar.getInstance();
        e.setTimeInMillis(startOfDay(c).getTimeInMillis());
        e.add(Calendar.DATE, 1);
        if (e.after(t)) {
            e.setTimeInMillis(t.getTimeInMillis());
        }
        workingMinutes = workMinutes(c, e, true, false);
        c.setTimeInMillis(startOfDay(c).getTimeInMillis());
        c.add(Calendar.DATE, 1);
        // The range ends within the first day, so nothing more is counted.
        if (c.after(t)) return workingMinutes;
        // The last partial day runs from midnight of t to t.
        e.setTimeInMillis(startOfDay(t).getTimeInMillis());
        workingMinutes += workMinutes(e, t, true, false);
        // c equals e when the range spans exactly two calendar days, both already counted above.
        if (c.equals(e)) {
            return workingMinutes;
        }
        // e becomes the last whole day, so c through e inclusive are the full days in between.
        e.add(Calendar.DATE, -1);

        int days = countDays(c.getTimeInMillis(), e.getTimeInMillis());
        // For example, Monday 10:00 to the next Monday 15:00: the partials cover both Mondays, c
        // is Tuesday, e is Sunday, days = 6, weeks = 0, and the loop adds Tuesday through Sunday.
        int weeks = days / 7;
        if (weeks > 0) {
            workingMinutes += weeks * this.weekMinutes;
        }
        if (days % 7 != 0) {
            int dayNum;
            // Starts at c's weekday and stops after adding e's weekday, which adds days % 7
            // consecutive entries; with days = 9, c on Tuesday and e on Wednesday, it adds 2.
            do {
                dayNum = c.get(Calendar.DAY_OF_WEEK);
                workingMinutes += this.dayMinutes[(dayNum - 1)];
                c.add(Calendar.DATE, 1);
            }
            while (dayNum != e.get(Calendar.DAY_OF_WEEK));
        }

        return workingMinutes;
    }

    /**
     * Time-of-day part of a Date in the default time zone, to whole seconds, with the date and
     * milliseconds ignored; for example, 13:30:15 gives 48,615,000.
     */
    private int toMillisOfDay(Date time) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(time);

        int millis = 0;
        if (c.get(Calendar.HOUR_OF_DAY) != 0) {
            millis = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
        }
        if (c.get(Calendar.MINUTE) != 0) {
            millis += c.get(Calendar.MINUTE) * 60 * 1000;
        }
        if (c.get(Calendar.SECOND) != 0) {
            millis += c.get(Calendar.SECOND) * 1000;
        }
        return millis;
    }

    /**
     * Returns a copy set to 00:00:00.000 of the same day and leaves the argument unchanged.
     */
    public static GregorianCalendar startOfDay(GregorianCalendar calendar) {
        GregorianCalendar calCopy = (GregorianCalendar) calendar.clone();
        calCopy.set(Calendar.HOUR_OF_DAY, 0);
        calCopy.set(Calendar.MINUTE, 0);
        calCopy.set(Calendar.SECOND, 0);
        calCopy.set(Calendar.MILLISECOND, 0);
        return calCopy;
    }

    /**
     * Inclusive count of calendar days, based on year and day-of-year. Within one year, day 10 to
     * day 12 gives 3. Across years it adds the rest of the start year including the start day,
     * then any whole years, then the end day; day 364 of a 365-day year to day 2 of the next gives
     * 2 + 2 = 4.
     */
    public int countDays(long start, long end) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(end);
        int endYear = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(start);

        int year = cal.get(Calendar.YEAR);
        if (endYear == year) {
            return endDay - cal.get(Calendar.DAY_OF_YEAR) + 1;
        }

        int days = 0;
        do {
            days += cal.getActualMaximum(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) + 1;
            // Rolling YEAR adds one year, and DAY_OF_YEAR is then reset to 1 so that the next pass
            // counts that whole year.
            cal.roll(Calendar.YEAR, 1);
            cal.set(Calendar.DAY_OF_YEAR, 1);

            year = cal.get(Calendar.YEAR);

            if (ProjectImporter.sentinelFlag != 0) {
                break;
            }
        }
        while (year < endYear);

        return days += endDay;
    }

    /**
     * Collects the parent's and then the calendar's own exceptions whose [fromDate, toDate]
     * touches [startDate, endDate], with edges inclusive. Returns null rather than an empty array
     * when nothing matches; otherwise the array length equals the number of matches.
     */
    public CalendarException[] getExceptionsBetween(Date startDate, Date endDate) {
        List<CalendarException> matches = null;
        boolean done = false;
        Iterator<CalendarException> it = null;

        if (this.parent != null) {
            for (it = this.parent.exceptions.iterator(); it.hasNext(); ) {
                CalendarException ex = it.next();
                // done holds only this exception's test; iteration continues over the whole parent
                // list regardless.
                done = ex.fromDate.after(endDate);
                if (ProjectImporter.sentinelFlag != 0) {
                    break;
                }
                if (!done)
                    if (!ex.toDate.before(startDate)) {
                        if (null == matches) {
                            matches = new ArrayList<>();
                        }
                        matches.add(ex);
                    }
                if (ProjectImporter.sentinelFlag != 0) {
                    break;
                }
            }
        }

        it = this.exceptions.iterator();
        // done doubles as the loop condition and is refreshed from hasNext at the end of each
        // pass.
        for (done = it.hasNext(); done; ) {
            CalendarException ex = it.next();
            if (ProjectImporter.sentinelFlag != 0) {
                break;
            }
            if (!ex.fromDate.after(endDate)) {
                if (!ex.toDate.before(startDate)) {
                    if (null == matches) {
                        matches = new ArrayList<>();
                    }
                    matches.add(ex);
                }
            }
            if (ProjectImporter.sentinelFlag != 0) {
                break;
            }
            done = it.hasNext();
        }

        if (null != matches) {
            return matches.toArray(new CalendarException[1]);
        }
        return null;
    }

    /**
     * First exception that applies to datetime, searching the parent's list first, so a parent
     * exception wins over the calendar's own for the same instant; null when none applies.
     */
    public CalendarException getExceptionAt(Date datetime) {
        CalendarException exception = null;
        if (null != this.parent) {
            for (CalendarException ex : this.parent.exceptions) {
                if (ex.appliesTo(datetime)) {
                    exception = ex;
                    break;
                }
            }
        }
        if (null == exception) {
            for (CalendarException ex : this.exceptions) {
                if (ProjectImporter.sentinelFlag != 0) {
                    break;
                }
                if (ex.appliesTo(datetime)) {
                    exception = ex;
                    break;
                }
            }
        }
        return exception;
    }

    /**
     * The weekday rule comes from isWorkingDayOfWeek; with considerExceptions, an applying
     * exception's isWorking overrides it in either direction.
     */
    public boolean isWorkingDay(GregorianCalendar c, boolean considerExceptions) {
        int dow = c.get(Calendar.DAY_OF_WEEK);
        boolean working = isWorkingDayOfWeek(dow);
        if (considerExceptions) {
            CalendarException ex = getExceptionAt(new Date(c.getTimeInMillis()));
            if (null != ex)
                working = ex.isWorking();
        }
        return working;
    }

    /**
     * Types 1 and 2 count as working unless this calendar has no hours for the day and the parent
     * has none either; without a parent, a working-type day with no hours still counts as working.
     */
    private boolean isWorkingDayOfWeek(int dayOfWeek) {
        switch (getDayType(dayOfWeek)) {
            case 1:
            case 2:
                if (null == getDayHours(dayOfWeek)) {
                    WorkCalendar parent = getParent();
                    if (null != parent)
                        return null != parent.getDayHours(dayOfWeek);
                }
                return true;
        }
        return false;
    }

    /**
     * dayOfWeek is 1-based with 1 for Sunday, matching Calendar.DAY_OF_WEEK.
     */
    public int getDayType(int dayOfWeek) {
        return this.dayTypes[(dayOfWeek - 1)];
    }

    public WorkCalendar getParent() {
        return this.parent;
    }

    /**
     * Returns the live list, so changes made through it affect later exception lookups.
     */
    public LinkedList<CalendarException> getExceptions() {
        return this.exceptions;
    }

    public String getName() {
        return this.name;
    }

}
