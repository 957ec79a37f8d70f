/*
 * Tests document calls on the three-row document from Documents. It runs each criteria builder
 * through a filter, searches across tasks and resources, reads an unset flag and looks up view
 * columns. JUnit creates a new instance for each test method, so each test gets its own document
 * from the constructor.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ModelCallsTest {

	private final ProjectImporter document;

	public ModelCallsTest() throws Exception {
		document = Documents.importRows();
	}

	private static Date day(int day, int hour) {
		// Month 0 is January, in the year the rows use.
		return new GregorianCalendar(2026, 0, day, hour, 0).getTime();
	}

	/** The ids of the tasks that the filter made from the criteria keeps. */
	private List<Integer> kept(LinkedList<Constraint> criteria) {
		// The ids come back in task order, since the loop walks getTasksInOrder.
		String filter = document.createFilterFromCriteria(criteria);
		List<Integer> ids = new LinkedList<Integer>();
		for (Task task : document.getTasksInOrder()) {
			if (document.hasTaskValue(task, filter)) {
				ids.add(Integer.valueOf(task.getId()));
			}
		}
		return ids;
	}

	@Test
	public void eachCriterionKeepsTheRightTasks() {
		// Row 1 spans 5 to 9 January, row 2 spans 6 to 10 and row 3 spans 7 to 11. So only row 2
		// lies wholly between the 6th and the 10th, and only rows 2 and 3 reach the 10th.
		assertEquals(Arrays.asList(2), kept(FieldDateCriteria.create(2, day(6, 0), day(6, 23))));
		assertEquals(Arrays.asList(2, 3), kept(SpanCriteria.create(day(10, 0), day(10, 23))));
		assertEquals(Arrays.asList(3), kept(RelativeSpanCriteria.create(day(11, 0), day(11, 23))));
		assertEquals(Arrays.asList(1), kept(OnDateCriteria.create(day(5, 12))));
		assertEquals(Arrays.asList(2), kept(BetweenCriteria.create(day(6, 0), day(10, 23))));
		assertEquals(Arrays.asList(2), kept(FirstPresetCriteria.create()));
		assertEquals(Arrays.asList(1), kept(SecondPresetCriteria.create()));
		assertEquals(Arrays.asList(3), kept(ThirdPresetCriteria.create()));
		assertEquals(Arrays.asList(1, 3), kept(FourthPresetCriteria.create()));
		assertEquals(Arrays.asList(3), kept(FifthPresetCriteria.create()));
		assertEquals(Arrays.asList(2, 3), kept(ResourceCriteria.create("A")));
	}

	@Test
	public void searchFindsTasksAndResourcesHoldingTheTerm() {
		// The upper-case term still finds "task 2", and only that task. The hit's column is field
		// 1.
		Vector<ResultHit> hits = document.createSelection().search("TASK 2", 1, DateOrder.DMY, document);
		assertEquals(1, hits.size());
		assertEquals(document.findTask(2), hits.get(0).getRecord());
		assertEquals(1, hits.get(0).getColumns()[0]);

		DocumentSearch selection = document.createSelection();
		// "a" hits resource A first, at position 0, and then more records.
		hits = selection.search("a", 0, DateOrder.DMY, document);
		ResourceWrapper resource = (ResourceWrapper) hits.get(0).getRecord();
		assertEquals("A", resource.getName());
		assertEquals(0, resource.getPosition());
		assertTrue(hits.size() > 1);
		assertTrue(selection.getGroups().contains(FieldIdMap.forIndex(1).getTitle()));
	}

	@Test
	public void unsetFlagFieldsReadFalse() {
		// Field 191 reads FALSE, not null, when the flag was never set.
		assertEquals(Boolean.FALSE, document.findTask(2).getValue(191));
	}

	@Test
	public void viewColumnsAreLookedUpByFieldId() {
		DetailInfo view = new DetailInfo("view", true, true);
		assertEquals(1, view.getColumn(1).getId());
		assertEquals(6, view.getColumn(6).getId());
		// A field with no column in the view gives null.
		assertEquals(null, view.getColumn(4));
	}
}
