package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;

/**
 * The Gantt time scale of the document of rows 1, 1.1 and 1.2 (5 to 11
 * January 2026), set as the task sheet sets it when it loads a document.
 */
public class TimeScaleTest {

	@Test
	public void weekScaleStartsAWeekBeforeTheProjectAndReadsItsDatesBack() throws Exception {
		ProjectImporter document = Documents.importRows();
		TimeRange range = new TimeRange(0);
		range.setRange(document.getProjectStart(), document.getProjectFinish());
		TimeAxis scale = range.getScale();
		// the Sunday of the week before the project's first week, 16 pixels a day
		assertEquals(0f, scale.positionOf(new GregorianCalendar(2025, 11, 28).getTime()), 0.001f);
		assertEquals(8 * 16f, scale.positionOf(document.getProjectStart()), 0.001f);
		assertEquals(document.getProjectStart(), scale.dateAt(8 * 16f));
		assertTrue(range.getEndDate().after(document.getProjectFinish()));
	}
}
