/*
 * Maps dates to pixels and back in local wall-clock time: each instant is shifted by the default
 * zone's offset at that instant. Because of this, a calendar day that crosses a daylight-saving
 * change still spans exactly pxPerDay pixels, and dateAt needs a non-zero pxPerDay.
 */
package com.brabeza.view;

import java.util.Date;
import java.util.TimeZone;

/**
 * The time axis of a chart: a start date at position 0 and a width in pixels
 * for each day.
 */
public class TimeAxis {

	private static final long HOUR = 60 * 60 * 1000L;

	private static final double DAY = 24 * HOUR;

	/** The start date, in milliseconds on the local clock. */
	private long origin;

	private float pxPerDay;

	public TimeAxis(Date start, float pxPerDay) {
		setRange(start, pxPerDay);
	}

	/** Puts a date at position 0 and sets the width of a day. */
	public void setRange(Date start, float pxPerDay) {
		this.origin = local(start.getTime());
		this.pxPerDay = pxPerDay;
	}

	/** The position of a date, in pixels from the start. */
	public float positionOf(Date date) {
		// Example: a date 36 hours after the origin, at 20 pixels a day, gives 1.5 × 20 = 30.
		return (float) ((local(date.getTime()) - origin) / DAY * pxPerDay);
	}

	/** The date at a position, in pixels from the start, to the nearest hour. */
	public Date dateAt(float position) {
		long time = Math.round((origin + position / (double) pxPerDay * DAY) / HOUR) * HOUR;
		TimeZone zone = TimeZone.getDefault();
		// Converts local time back to UTC: the inner offset estimates the instant, and the outer
		// one uses the offset at that estimate.
		return new Date(time - zone.getOffset(time - zone.getOffset(time)));
	}

	private static long local(long time) {
		return time + TimeZone.getDefault().getOffset(time);
	}
}
