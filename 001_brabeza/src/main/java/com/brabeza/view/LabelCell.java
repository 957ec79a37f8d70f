/*
 * Holds one timeline marker: the entry it is keyed on, the rectangle it is drawn in and the
 * entries it stands for. Equality and hash come only from the labelled entry, so two cells for the
 * same entry count as one in sets and maps even when their bounds or lists differ.
 */
package com.brabeza.view;

import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

/** A marker on the timeline axis beside a labelled event. */
public class LabelCell {
	private final ScheduleEntry labelled;
	private Rectangle bounds;
	private final Vector<ScheduleEntry> entries = new Vector<ScheduleEntry>();

	public LabelCell(ScheduleEntry labelled) {
		this.labelled = labelled;
	}

	/** Where the marker is drawn, or null before it is placed. */
	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	/** Adds an event the marker stands for, once. */
	public void addEntry(ScheduleEntry entry) {
		// The contains check scans the list, so an entry added twice is stored once.
		if (!entries.contains(entry)) {
			entries.add(entry);
		}
	}

	public List<ScheduleEntry> getEntries() {
		// The Vector itself is returned, so changes through it show in the cell.
		return entries;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;
		LabelCell that = (LabelCell) o;
		return labelled.equals(that.labelled);
	}

	@Override
	public int hashCode() {
		return labelled.hashCode();
	}
}
