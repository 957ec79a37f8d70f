package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.Assignment;
import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.ResourceWrapper;

/**
 * The rows the views build from the document of rows 1 (summary), 1.1 and
 * 1.2 (after 1.1), where resource A works on both subtasks.
 */
public class ViewRowsTest {

	private ProjectImporter document;

	@Before
	public void open() throws Exception {
		document = Documents.importRows();
		SPVFrame.document = document;
	}

	@Test
	public void resourceSheetListsEveryResource() {
		ResultTableModel model = new ResultTableModel();
		model.applySettings(document);
		assertEquals(1, model.getRowCount());
		assertEquals("A", ((ResourceWrapper) model.getItem(0)).getName());
	}

	@Test
	public void listViewShowsEachResourceWithItsAssignments() {
		MainTable table = new MainTable(null);
		table.setShowAll(true);
		Dataset rows = (Dataset) table.getModel();
		rows.update(document, null);
		assertEquals(3, rows.getRowCount());
		assertTrue(rows.getRow(0) instanceof ResourceWrapper);
		assertTrue(rows.getRow(1) instanceof Assignment);
	}

	@Test
	public void reportViewShowsEachTaskWithItsAssignments() {
		ItemTableModel model = new ItemTableModel(null);
		model.update(document, null);
		assertSame(document.findTask(1), model.getItemAt(0));
		assertSame(document.findTask(2), model.getItemAt(1));
		assertTrue(model.getItemAt(2) instanceof Assignment);
		assertSame(document.findTask(3), model.getItemAt(3));
	}

	@Test
	public void detailsPaneTablesListSuccessorsAndResources() {
		RecordTableModel successors = new RecordTableModel(DetailsPanel.getInstance());
		successors.loadRows(document.findTask(2));
		assertEquals(1, successors.getRowCount());
		assertEquals("task 3", successors.getValueAt(0, 1));

		ResourceTableModel resources = new ResourceTableModel(DetailsPanel.getInstance());
		resources.loadEntries(document.findTask(3));
		assertEquals(1, resources.getRowCount());
		assertEquals("A", resources.getValueAt(0, 1));
	}
}
