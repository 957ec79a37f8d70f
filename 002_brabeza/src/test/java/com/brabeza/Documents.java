/*
 * Builds ProjectImporter documents for tests without opening a file. It fills the importer's
 * private registries and filter state by reflection, then invokes the private importFromModel on
 * an ImportData. The call, get and set helpers always look up members declared on ProjectImporter
 * itself, whatever the target, so inherited members are out of their reach.
 */
package com.brabeza;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Builds a document from spreadsheet rows. Opening a file stops on an empty
 * hidden string, so the document is prepared as open() and loadProject() do
 * and the rows go to importFromModel, the step that follows.
 */
public final class Documents {

	static {
		// importFromModel asks for the currency of the default locale, which needs a country
		if (Locale.getDefault().getCountry().isEmpty()) {
			// Locale.setDefault changes the default for the whole JVM, so every test run after
			// this one sees it.
			Locale.setDefault(Locale.US);
		}
	}

	/** A row that starts on the 4 + id January 2026 and finishes four days later. */
	static TaskModel row(int id, String outline, int level, int percent) {
		// Month 0 is January, so row 2 starts on 6 January and finishes on 10 January. The outline
		// text doubles as the work breakdown code.
		TaskModel row = new TaskModel(id, outline, "task " + id, new GregorianCalendar(2026, 0, 4 + id).getTime(),
				new GregorianCalendar(2026, 0, 8 + id).getTime(), 5.0, outline, percent);
		row.setLevel(level);
		return row;
	}

	static Object call(Object target, String name, Class<?> type, Object argument) throws Exception {
		// The parameter class must match the declared parameter type exactly, or
		// NoSuchMethodException is thrown.
		Method method = ProjectImporter.class.getDeclaredMethod(name, type);
		// Needed because the methods reached here are private.
		method.setAccessible(true);
		return method.invoke(target, argument);
	}

	static Object call(Object target, String name) throws Exception {
		Method method = ProjectImporter.class.getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		Field field = ProjectImporter.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	static Object get(Object target, String name) throws Exception {
		Field field = ProjectImporter.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Rows 1 (summary, half done), 1.1 (done) and the milestone 1.2 (after 1.1); resource A works on both subtasks. */
	public static ProjectImporter importRows() throws Exception {
		TaskModel top = row(1, "1", 1, 50);
		// Only row 1 is marked summary; its children come from the setParent calls below.
		top.setSummary(true);
		TaskModel first = row(2, "1.1", 2, 100);
		TaskModel second = row(3, "1.2", 2, 0);
		PredecessorList predecessors = new PredecessorList();
		// The 2 names row 2 by its task id.
		predecessors.add(new PredecessorModel(2));
		second.setPredecessors(predecessors);
		second.setMilestone(true);
		first.setParent(top);
		second.setParent(top);
		ImportData data = new ImportData();
		data.rows.addAll(Arrays.asList(top, first, second));
		ResourceModel resource = new ResourceModel(1, "A");
		data.resources.add(resource);
		data.assignments.add(new AssignmentModel(first, resource));
		data.assignments.add(new AssignmentModel(second, resource));
		return importData(data);
	}

	/** Prepares a document as open() and loadProject() do and imports the rows into it. */
	static ProjectImporter importData(ImportData data) throws Exception {
		ProjectImporter document = new ProjectImporter();
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		// The registries and the filter set each take the document itself, so the document exists
		// before them. All four fields are filled before importFromModel runs.
		criteria.add(Constraint.DEFAULT);
		set(document, "m_filterCriteria", criteria);
		set(document, "m_taskRegistry", new ProjectImporter.TaskRegistry(document));
		set(document, "m_resourceRegistry", new ProjectImporter.ResourceRegistry(document));
		set(document, "m_filterSet", new ProjectImporter.FilterSet(document));
		call(document, "importFromModel", ImportData.class, data);
		return document;
	}

}
