package com.brabeza.view;

import java.util.Date;

/**
 * Told when the date range of the timeline view changes: registered with the
 * timeline state ({@code PrintSettings.addRangeListener}), which calls it when
 * the range is set. The axis ({@link TimelinePanel}) and its header
 * ({@link DateRangePanel}) listen.
 */
public interface RangeListener {

	/** The timeline's new first and last dates. */
	void setRange(Date start, Date end);
}
