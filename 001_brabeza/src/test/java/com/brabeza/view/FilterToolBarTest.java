package com.brabeza.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brabeza.DetailInfo;
import com.brabeza.Documents;
import com.brabeza.ProjectImporter;

/**
 * The filter tool bar of a task sheet over rows 1 (level 1), 1.1 and 1.2 (level 2, resource A).
 * The status, type and date items carry empty hidden texts, so each of them is the "any" item;
 * the level and resource items carry real texts.
 */
public class FilterToolBarTest {

	private static DateFilterToolBar loadedBar(ProjectImporter document) throws Exception {
		SPVFrame.document = document;
		EntryTablePanel panel = new EntryTablePanel(new DetailInfo("view", false, true));
		panel.initLayout();
		panel.update(document);
		return panel.getFilterBar();
	}

	private static boolean passes(ProjectImporter document, DateFilterToolBar bar, FilterCategory category, int id) {
		return document.hasTaskValue(document.findTask(Integer.valueOf(id)), bar.getSelections().get(category.ordinal()));
	}

	@Test
	public void aLevelKeepsTheTasksDownToIt() throws Exception {
		ProjectImporter document = Documents.importRows();
		DateFilterToolBar bar = loadedBar(document);
		bar.getLevelCombo(false).setSelectedItem("1");
		assertTrue(passes(document, bar, FilterCategory.LEVEL, 1));
		assertFalse(passes(document, bar, FilterCategory.LEVEL, 2));
		bar.getLevelCombo(false).setSelectedIndex(0);
		assertTrue(passes(document, bar, FilterCategory.LEVEL, 2));
	}

	@Test
	public void aResourceKeepsItsTasks() throws Exception {
		ProjectImporter document = Documents.importRows();
		DateFilterToolBar bar = loadedBar(document);
		bar.getResourceCombo(false).setSelectedItem("A");
		assertTrue(passes(document, bar, FilterCategory.RESOURCE, 2));
		assertFalse(passes(document, bar, FilterCategory.RESOURCE, 1));
	}
}
