/*
 * Holds the timeline view's settings in one shared instance and passes changes on to registered
 * listeners. When asked to persist, or for the today marker when the stored value differs, each
 * setter writes the value into the TimelineData of the shadow project and saves the file; only
 * then does it notify listeners. The shown tasks are also kept in memory for getTasks. Each
 * listener list is copied before the loop, so a listener that registers another during a call does
 * not break the iteration.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The state of the timeline view ({@link TimelineView}): its date range, the
 * tasks it shows, its orientation and whether it marks today.
 */
public class PrintSettings {

	public static int mode = 0;
	public static int controlFlag = 0;

	/**
	 * Built eagerly; the private constructor keeps it the only instance.
	 */
	private static final PrintSettings instance = new PrintSettings();

	private final ArrayList<RangeListener> rangeListeners = new ArrayList<RangeListener>();
	private final ArrayList<TimelineStateListener> orientationListeners = new ArrayList<TimelineStateListener>();
	private final ArrayList<DataListener> dataListeners = new ArrayList<DataListener>();
	/**
	 * Null until setSelection is first called.
	 */
	private Vector<Task> tasks;

	private PrintSettings() {
	}

	public static PrintSettings getInstance() {
		return instance;
	}

	/**
	 * The timeline data of the open project's shadow file; when there is none,
	 * a new one (and the shadow data to hold it) if {@code create} is set, else
	 * null.
	 */
	public static TimelineData getTimelineData(boolean create) {
		ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
		SPVProjectData project = manager.getProject();
		if (null == project) {
			if (!create) {
				return null;
			}
			project = new SPVProjectData();
			manager.setProject(project);
		}
		// An existing timeline is never replaced; with create false this can still return null
		// when the project has no timeline.
		if ((null == project.getTimeline()) && create) {
			project.setTimeline(new TimelineData());
		}
		return project.getTimeline();
	}

	/**
	 * Save failures are logged, not rethrown, so setters still notify their listeners after a
	 * failed write.
	 */
	private static void save() {
		try {
			ShadowDataFileManager.getInstance().save();
		} catch (ShadowDataFileException e) {
			Log.error(e.getMessage());
		}
	}

	public void addRangeListener(RangeListener listener) {
		rangeListeners.add(listener);
	}

	public void addOrientationListener(TimelineStateListener listener) {
		orientationListeners.add(listener);
	}

	public void addDataListener(DataListener listener) {
		dataListeners.add(listener);
	}

	/** The tasks the timeline shows. */
	public Vector<Task> getTasks() {
		return tasks;
	}

	public void setDateRange(Date start, Date end, boolean persist) {
		if (persist) {
			// With create true this never returns null, since missing project and timeline data
			// are created first.
			TimelineData data = getTimelineData(true);
			data.setStartDate(start);
			data.setEndDate(end);
			save();
		}
		for (RangeListener listener : new ArrayList<RangeListener>(rangeListeners)) {
			listener.setRange(start, end);
		}
	}

	/** Sets the tasks the timeline shows. */
	public void setSelection(Vector<Task> selection, boolean persist) {
		// The vector is kept as passed, so later changes by the caller show through getTasks.
		tasks = selection;
		if (persist) {
			getTimelineData(true).setTasksShown(selection);
			save();
		}
		for (DataListener listener : new ArrayList<DataListener>(dataListeners)) {
			listener.setEvents(selection);
		}
	}

	public void setOrientation(Orientation orientation, boolean persist) {
		if (persist) {
			getTimelineData(true).setOrientation(orientation);
			save();
		}
		for (TimelineStateListener listener : new ArrayList<TimelineStateListener>(orientationListeners)) {
			listener.setOrientation(orientation);
		}
	}

	/** Shows or hides the today marker. */
	public void setPreviewEnabled(boolean visible) {
		TimelineData data = getTimelineData(false);
		// Writes only when no timeline data exists yet or the stored flag differs, so repeating
		// the same value does not rewrite the file; listeners are told in every case.
		if ((null == data) || (data.isVisible() != visible)) {
			getTimelineData(true).setVisible(visible);
			save();
		}
		// The today marker goes to the orientation listener list, so only TimelineStateListeners
		// hear of it.
		for (TimelineStateListener listener : new ArrayList<TimelineStateListener>(orientationListeners)) {
			listener.setTodayVisible(visible);
		}
	}
}
