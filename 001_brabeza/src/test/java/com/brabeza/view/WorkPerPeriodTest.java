/*
 * Tests Context.getWork after the first assignment of the task with id 2 is set to 40 hours over
 * five working days. Days 0 to 4 of period 0 must each give 8.0. Day 5 gives null.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

import com.brabeza.Assignment;
import com.brabeza.Documents;
import com.brabeza.ProjectImporter;

public class WorkPerPeriodTest {

	@Test
	public void workOfAWeekFallsOnItsWorkingDays() throws Exception {
		ProjectImporter document = Documents.importRows();
		Assignment assignment = document.findTask(2).getAssignments().getFirst();
		ResourceAssignment work = document.findTask(2).getTask().getResourceAssignments().get(0);
		work.setStart(new GregorianCalendar(2026, Calendar.JANUARY, 5, 8, 0).getTime());
		work.setFinish(new GregorianCalendar(2026, Calendar.JANUARY, 9, 17, 0).getTime());
		work.setWork(Duration.getInstance(40, TimeUnit.HOURS));
		Context.setDocument(document);

		for (int day = 0; day < 5; day++) {
			assertEquals(Double.valueOf(8.0), Context.getWork(assignment, 0, day));
		}
		// Past the last working day the result is null, not 0.0.
		assertNull(Context.getWork(assignment, 0, 5));
	}
}
