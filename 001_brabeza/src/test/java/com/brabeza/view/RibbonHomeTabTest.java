package com.brabeza.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JButton;

import org.junit.Test;

import com.brabeza.DetailInfo;
import com.brabeza.Documents;
import com.brabeza.ProjectImporter;

/**
 * The ribbon's Home tab: its resource combo filters the shown task sheet over rows 1, 1.1 and
 * 1.2 (resource A on 1.1 and 1.2), its groups give way to drop-down buttons when the tab is
 * narrow, and its combos host their arrow buttons.
 */
public class RibbonHomeTabTest {

	@Test
	public void aResourceChosenOnTheRibbonFiltersTheSheet() throws Exception {
		ProjectImporter document = Documents.importRows();
		SPVFrame.document = document;
		EntryTablePanel panel = new EntryTablePanel(new DetailInfo("view", false, true));
		panel.initLayout();
		panel.update(document);
		SPVFrame.currentView = new SelectionEvent(panel, null, "");
		DateFilterToolBar bar = panel.getFilterBar();
		RibbonPanel ribbon = new RibbonPanel();
		ribbon.addCombo(bar.getResourceCombo(true));
		ribbon.dependencyCombo.setSelectedItem("A");
		String selection = bar.getSelections().get(FilterCategory.RESOURCE.ordinal());
		assertTrue(document.hasTaskValue(document.findTask(Integer.valueOf(2)), selection));
		assertFalse(document.hasTaskValue(document.findTask(Integer.valueOf(1)), selection));
	}

	@Test
	public void aNarrowTabShowsTheLastGroupAsADropDown() {
		RibbonPanel ribbon = new RibbonPanel();
		RibbonBase last = (RibbonBase) ribbon.getGroup(5);
		ribbon.setSize(300, 87);
		ribbon.doLayout();
		assertTrue(ribbon.getGroup(0).isVisible());
		assertFalse(last.isVisible());
		assertTrue(last.dropDown.isVisible());
		ribbon.setSize(5000, 87);
		ribbon.doLayout();
		assertTrue(last.isVisible());
		assertFalse(last.dropDown.isVisible());
	}

	@Test
	public void aComboHostsItsArrowButton() {
		RibbonPanel ribbon = new RibbonPanel();
		ribbon.typeCombo.doLayout();
		JButton arrow = null;
		for (Component child : ribbon.typeCombo.getComponents()) {
			if (child instanceof JButton) {
				arrow = (JButton) child;
			}
		}
		assertSame(ribbon.typeCombo, arrow.getParent());
	}
}
