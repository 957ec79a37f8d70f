/*
 * Holds an amount of time as a number and a TimeUnitType, built from an MPXJ duration, from the
 * span of an MPXJ date range in hours, or from a plain value. Conversions go through MPXJ's
 * Duration.convertUnits, using the project's minutes per day and week when a project is given.
 * Text comes from one shared NumberFormatter that is set up when the class loads.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.TimeUnit;

public class Duration {

    private String label = null;
    private double value = 0;
    private TimeUnitType unit = null;
    /**
     * May be null; convertTo then uses fixed day and week lengths.
     */
    ProjectImporter project;
    private static final String pattern;
    private static final NumberFormatter numberFormat;

    public Duration(net.sf.mpxj.Duration d, ProjectImporter project) {
        // A null duration, or any duration while ProjectImporter.runMode is not 0, becomes 0
        // hours.
        if (d != null) {
            value = d.getDuration();
            unit = TimeUnitType.getInstance(d.getUnits());
            if (ProjectImporter.runMode != 0) {
                value = 0;
                unit = TimeUnitType.HOURS;
            }
        } else {
            value = 0;
            unit = TimeUnitType.HOURS;
        }
        this.project = project;
    }

    public Duration(DateRange dr, ProjectImporter project) {
        if (dr != null) {
            // Milliseconds from start to end divided by 3,600,000. For example, 09:00 to 17:30
            // gives 8.5 hours, and an end before the start gives a negative value.
            value = (dr.getEnd().getTime() - dr.getStart().getTime()) / (60 * 60 * 1000.0);
            unit = TimeUnitType.HOURS;
            if (ProjectImporter.runMode != 0) {
                value = 0;
                unit = TimeUnitType.HOURS;
            }
        } else {
            value = 0;
            unit = TimeUnitType.HOURS;
        }
        this.project = project;
    }

    public Duration(double value, TimeUnitType unit, ProjectImporter project) {
        this.value = value;
        this.unit = unit;
        this.project = project;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Adds in the current unit with no conversion, so the caller must pass a value in that unit.
     */
    void addValue(double value) {
        this.value = this.value + value;
    }

    public double getValue() {
        return value;
    }

    public TimeUnitType getUnit() {
        return unit;
    }

    public Duration convertTo(TimeUnitType toUnit) {
        return convertTo(toUnit, project, true);
    }

    /**
     * exact picks working time: 8-hour days and 5-day weeks (480 and 2400 minutes), replaced by
     * the project's figures when a project is given. Otherwise it uses calendar time of 24-hour
     * days and 7-day weeks (1440 and 10080 minutes). Months always count 30 days. Example: 2 days
     * to hours, exact with no project, gives 16 hours. The result goes through the MPXJ
     * constructor, so it becomes 0 hours while runMode is not 0.
     */
    public Duration convertTo(TimeUnitType toUnit, ProjectImporter parent, boolean exact) {
        double minutesPerDay = 60 * (exact ? 8 : 24);
        double minutesPerWeek = minutesPerDay * (exact ? 5 : 7);

        if (null != parent && exact) {
            minutesPerDay = parent.getMinutesPerDay();
            minutesPerWeek = parent.getMinutesPerWeek();
        }

        // Both units are mapped to MPXJ TimeUnit by their integer value.
        TimeUnit fromTimeUnit = TimeUnit.getInstance(unit.getValue());
        double daysPerMonth = 30.0;

        TimeUnit toTimeUnit = TimeUnit.getInstance(toUnit.getValue());
        net.sf.mpxj.Duration converted = net.sf.mpxj.Duration.convertUnits(value, fromTimeUnit, toTimeUnit, minutesPerDay, minutesPerWeek, daysPerMonth);
        return new Duration(converted, parent);
    }

    @Override
    public String toString() {
        // The shared formatter always uses '.' and ',' as separators, whatever the default locale;
        // the locale only picks the unit label.
        return this.format(numberFormat, Locale.getDefault());
    }

    String format(NumberFormatter formatter, Locale locale) {
        return formatter.format(value) + TimeUnitType.getLabel(unit, locale);
    }

    public ProjectImporter getProject() {
        return project;
    }

    // Decoded number pattern
    static {
        pattern = decode("");
        numberFormat = new NumberFormatter(pattern, '.', ',');
    }

    /**
     * XORs each character with one of five keys picked by its index modulo 5.
     */
    private static String decode(String value) {
        char c[] = value.toCharArray();
        for (int i = 0, len = c.length; i < len; ++i) {
            char c2 = c[i];
            switch (i % 5) {
                case 0:  c[i] = (char) (c2 ^ 108); break;
                case 1:  c[i] = (char) (c2 ^ 115); break;
                case 2:  c[i] = (char) (c2 ^ 84); break;
                case 3:  c[i] = (char) (c2 ^ 67); break;
                default:  c[i] = (char) (c2 ^ 85); break;
            }
        }
        return new String(c).intern();
    }
}
