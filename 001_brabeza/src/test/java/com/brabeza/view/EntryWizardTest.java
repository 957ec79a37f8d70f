package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.Task;

/**
 * Entries of the entry wizard written to the tasks of the document of rows 1
 * (summary), 1.1 (done) and the milestone 1.2 (not started).
 */
public class EntryWizardTest {

	private static Date day(int day) {
		return new GregorianCalendar(2026, 0, day).getTime();
	}

	@Test
	public void rescheduleWritesStartAndFinishAndWorksOutTheDuration() throws Exception {
		ProjectImporter document = Documents.importRows();
		Task task = document.findTask(2);
		TransactionBuilder builder = new TransactionBuilder();
		builder.setAccount(task);
		builder.setDate(day(12));
		builder.setEndDate(day(16));

		assertTrue(builder.apply(task).isEmpty());
		assertEquals(day(12), task.getStart());
		assertEquals(day(16), task.getFinish());
		assertTrue(task.getTask().getDuration().getDuration() > 0);

		// a finish before the start is refused and changes nothing
		TransactionBuilder refused = new TransactionBuilder();
		refused.setDate(day(20));
		refused.setEndDate(day(18));
		assertEquals(1, refused.apply(task).size());
		assertEquals(day(12), task.getStart());
	}

	@Test
	public void actualFinishCompletesTheTask() throws Exception {
		ProjectImporter document = Documents.importRows();
		Task task = document.findTask(3);
		TransactionBuilder builder = new TransactionBuilder();
		builder.setAccount(task);
		builder.setStartDate(day(7));
		builder.setTargetDate(day(9));

		assertTrue(builder.apply(task).isEmpty());
		assertEquals(day(7), task.getTask().getActualStart());
		assertEquals(day(9), task.getTask().getActualFinish());
		assertEquals(100, task.getTask().getPercentageComplete().intValue());
	}
}
