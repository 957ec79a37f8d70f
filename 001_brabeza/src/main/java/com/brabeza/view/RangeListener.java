package com.brabeza.view;

import java.util.Date;

/** Told when the date range of the timeline view changes. */
public interface RangeListener {

	/** The timeline's new first and last dates. */
	void setRange(Date start, Date end);
}
