package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;

import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document built from spreadsheet rows. Opening a file stops on an empty
 * hidden string, so the test prepares the document as open() and loadProject()
 * do and hands the rows to importFromModel, the step that follows.
 */
public class DocumentTest {

	private static Locale savedLocale;
	private ProjectImporter document;

	@BeforeClass
	public static void setCountryLocale() {
		// importFromModel asks for the currency of the default locale, which needs a country
		savedLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(savedLocale);
	}

	private static ReportRow row(int id, String outline, int level, int percent) {
		ReportRow row = new ReportRow(id, outline, "task " + id, new GregorianCalendar(2026, 0, 5).getTime(),
				new GregorianCalendar(2026, 0, 9).getTime(), 5.0, outline, percent);
		row.setLevel(level);
		return row;
	}

	private static Object call(Object target, String name, Class<?> type, Object argument) throws Exception {
		Method method = ProjectImporter.class.getDeclaredMethod(name, type);
		method.setAccessible(true);
		return method.invoke(target, argument);
	}

	private static void set(Object target, String name, Object value) throws Exception {
		Field field = ProjectImporter.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Rows 1 (summary), 1.1 (done) and 1.2 (after 1.1); resource A works on both subtasks. */
	private ProjectImporter importRows() throws Exception {
		ReportRow top = row(1, "1", 1, 50);
		top.setChecked(true);
		ReportRow first = row(2, "1.1", 2, 100);
		ReportRow second = row(3, "1.2", 2, 0);
		CodeList predecessors = new CodeList();
		predecessors.add(new Code(2));
		second.setCodes(predecessors);
		first.setParent(top);
		second.setParent(top);
		ImportData data = new ImportData();
		data.rows.addAll(Arrays.asList(top, first, second));
		Category resource = new Category(1, "A");
		data.categories.add(resource);
		data.recordCategories.add(new RecordCategory(first, resource));
		data.recordCategories.add(new RecordCategory(second, resource));

		ProjectImporter document = new ProjectImporter();
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(Constraint.DEFAULT);
		set(document, "m_filterCriteria", criteria);
		set(document, "m_taskRegistry", new ProjectImporter.TaskRegistry(document));
		set(document, "m_resourceRegistry", new ProjectImporter.ResourceRegistry(document));
		set(document, "m_filterSet", new ProjectImporter.FilterSet(document));
		call(document, "importFromModel", ImportData.class, data);
		return document;
	}

	@Test
	public void rowsBecomeTaskTreeWithRelationsAndAssignments() throws Exception {
		document = importRows();
		Task top = document.findTask(1);
		Task first = document.findTask(2);
		Task second = document.findTask(3);

		assertEquals(Arrays.asList(top, first, second), document.getTasksInOrder());
		assertEquals(Arrays.asList(first, second), top.getChildren());
		assertSame(top, second.getParent());
		assertEquals(null, first.getChildren());
		assertEquals("1.2", second.getValue(10));
		assertEquals(Integer.valueOf(2), second.getValue(8));

		Relation relation = second.getTask().getPredecessors().get(0);
		assertSame(first.getTask(), relation.getTargetTask());
		assertEquals(RelationType.FINISH_START, relation.getType());
		assertSame(first, ((Children) second.getValue(9)).getRelations().get(0).getTask());

		ResourceWrapper resource = document.getResources().get(0);
		assertEquals("A", resource.getName());
		assertEquals(2, resource.getAssignments().size());
		assertEquals("A", second.getValue(6));
		assertEquals(480.0, document.getCalendars().get(0).getWorkingTime(2), 0.0);
		assertEquals(0.0, document.getCalendars().get(0).getWorkingTime(1), 0.0);
	}

	@Test
	public void summaryCostAddsUpItsSubtasks() throws Exception {
		document = importRows();
		document.findTask(2).getTask().setCost(Double.valueOf(10));
		document.findTask(3).getTask().setCost(Double.valueOf(25));
		call(document, "rollUpCost", Task.class, document.findTask(1));
		assertEquals(35.0, (Double) document.findTask(1).getValue(27), 0.0);
	}

	@Test
	public void filterFromCriteriaKeepsMatchingTasksAndTheirSummaries() throws Exception {
		document = importRows();
		LinkedList<Constraint> done = new LinkedList<Constraint>();
		done.add(new Constraint(5, Operator.EQUALS, Integer.valueOf(100), null, true, 230));
		String name = document.createFilterFromCriteria(done);

		assertTrue(document.hasFilter(name));
		assertTrue(document.hasTaskValue(document.findTask(2), name));
		assertFalse(document.hasTaskValue(document.findTask(3), name));
		assertFalse(document.hasTaskValue(document.findTask(1), name));
		assertTrue(document.matchesSearch(document.findTask(1), name));
		assertFalse(document.hasViewNamed(name));

		LinkedList<Constraint> any = new LinkedList<Constraint>();
		any.add(new Constraint(0, Operator.IS_ANY_VALUE, null, null, true, 230));
		assertTrue(document.hasViewNamed(document.createFilterFromCriteria(any)));
	}
}
