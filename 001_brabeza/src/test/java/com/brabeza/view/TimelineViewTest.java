/*
 * Tests the timeline state in PrintSettings. A selection keeps the very vector passed in before
 * data listeners hear of it, and the chosen tasks are written as ids to the timeline data. It also
 * tests that ScheduleEntry sorts undated entries after dated ones.
 */
package com.brabeza.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * The timeline state over rows 1, 1.1 and 1.2: the tasks chosen for the
 * timeline are kept before the data listeners hear of them, and a chosen set
 * is written to the project's timeline data.
 */
public class TimelineViewTest {

	@Test
	public void chosenTasksAreKeptAndWrittenToTheTimelineData() throws Exception {
		ProjectImporter document = Documents.importRows();
		ShadowDataFileManager.getInstance().setProject(null);
		Vector<Task> chosen = new Vector<Task>();
		chosen.add(document.findTask(Integer.valueOf(2)));
		chosen.add(document.findTask(Integer.valueOf(3)));
		final Vector<Vector<Task>> heard = new Vector<Vector<Task>>();
		// The listener records what getTasks returns at the moment it is called. The assertSame
		// below therefore shows the selection was stored before the event.
		PrintSettings.getInstance().addDataListener(events -> heard.add(PrintSettings.getInstance().getTasks()));

		PrintSettings.getInstance().setSelection(chosen, true);

		// assertSame rather than assertEquals: the vector passed in is kept, not a copy of it.
		assertSame(chosen, heard.get(0));
		assertArrayEquals(new Integer[] { 2, 3 }, PrintSettings.getTimelineData(false).getTasksShown());
	}

	@Test
	public void entriesWithoutADateSortAfterDatedOnes() {
		ScheduleEntry undated = new ScheduleEntry(null, "", 0, 1);
		ScheduleEntry dated = new ScheduleEntry(new Date(0), "", 0, 2);
		ScheduleEntry[] entries = { undated, dated };

		// The undated entry is first in the input, so a sort that kept input order would fail.
		Arrays.sort(entries);

		assertArrayEquals(new ScheduleEntry[] { dated, undated }, entries);
	}
}
