package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.DetailInfo;
import com.brabeza.Documents;

/**
 * The task sheet over the document of rows 1 (summary), 1.1 and 1.2.
 */
public class TaskSheetTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static TaskTableModel loaded() throws Exception {
		TaskTableModel model = new TaskTableModel();
		model.load(Documents.importRows());
		return model;
	}

	@Test
	public void collapsingHidesTheSubtasksAndExpandingShowsThem() throws Exception {
		TaskTableModel model = loaded();
		model.deselectAll();
		assertEquals(1, model.getRowCount());
		model.selectAll();
		assertEquals(3, model.getRowCount());
		model.select(Integer.valueOf(1));
		assertEquals(1, model.getRowCount());
	}

	@Test
	public void cellsShowTheTaskValuesAndOutlineLevels() throws Exception {
		TaskTableModel model = loaded();
		assertEquals("task 1", model.getCellValue(0, 1));
		assertEquals(Integer.valueOf(1), model.getCellValue(0, 8));
		assertEquals(Integer.valueOf(2), model.getCellValue(2, 8));
		assertEquals("1.2", model.getCellValue(2, 10));
	}

	@Test
	public void textExportWritesEveryTaskRow() throws Exception {
		EntryTablePanel panel = new EntryTablePanel(new DetailInfo("view", false, true));
		panel.initLayout();
		panel.update(Documents.importRows());
		File file = folder.newFile("export.txt");
		Method write = EntryTablePanel.class.getDeclaredMethod("writeTextReport", FileOutputStream.class, ResultTable.class);
		write.setAccessible(true);
		try (FileOutputStream out = new FileOutputStream(file)) {
			write.invoke(panel, out, panel.getTableView());
		}
		String text = new String(Files.readAllBytes(file.toPath()));
		assertTrue(text.contains("task 1"));
		assertTrue(text.contains("task 2"));
		assertTrue(text.contains("task 3"));
	}
}
