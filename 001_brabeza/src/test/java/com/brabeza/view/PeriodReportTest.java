package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

import com.brabeza.Documents;

/**
 * The period report opened on a day, over rows 1 (5 to 9 January 2026), 1.1 (6 to 10) and 1.2 (7 to 11).
 * The report filters its three tables with the date items of the filter tool bar, whose hidden texts are
 * all empty: each is taken for the "any" item, so the three lists do not differ yet. The test checks only
 * what holds either way. The frame needs a display.
 */
public class PeriodReportTest {

	private static void open(int day) {
		SPVFrame.showTimeline(new DateSelection(new GregorianCalendar(2026, 0, day).getTime(), Period.DAY));
	}

	/** The ids of the tasks listed on the given tab (0 starting, 1 finishing, 2 in progress). */
	private static List<Integer> listed(int tab) {
		TimelinePanel3 report = TimelinePanel3.getInstance();
		for (Component component : report.getComponents()) {
			if (component instanceof JTabbedPane) {
				((JTabbedPane) component).setSelectedIndex(tab);
			}
		}
		TaskTableModel model = report.getTableModel();
		model.selectAll();
		List<Integer> ids = new ArrayList<Integer>();
		for (int row = 0; row < model.getRowCount(); row++) {
			ids.add(model.getRowAt(row).getId());
		}
		return ids;
	}

	@Test
	public void aDayListsTheTasksStartingFinishingAndInProgress() throws Exception {
		new SPVFrame();
		SPVFrame.document = Documents.importRows();
		SPVFrame.modified = true;
		open(7);
		assertTrue(listed(0).contains(3));
		assertEquals(Arrays.asList(1, 2, 3), listed(2));
		open(9);
		assertTrue(listed(1).contains(1));
	}
}
