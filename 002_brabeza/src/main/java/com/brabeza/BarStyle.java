/*
 * Wraps an MPXJ Gantt bar style. Only a GanttBarStyle carries a row, so any other common style
 * reports row 1.
 */
package com.brabeza;

import net.sf.mpxj.mpp.GanttBarCommonStyle;
import net.sf.mpxj.mpp.GanttBarStyle;

/**
 * How a view draws a Gantt bar.
 */
public class BarStyle {

	private final GanttBarCommonStyle style;

	public BarStyle(GanttBarCommonStyle style) {
		this.style = style;
	}

	/** The row of the task's line the bar is drawn in, from 1. */
	public int getRow() {
		return style instanceof GanttBarStyle ? ((GanttBarStyle) style).getRow() : 1;
	}
}
