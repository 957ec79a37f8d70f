/*
 * Tests that a ribbon group moved into a popup while in popup mode goes back to its own slot when
 * popup mode ends.
 */
package com.brabeza.view;

import static org.junit.Assert.assertSame;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * A ribbon group shown in a drop-down popup goes back to its place in the ribbon.
 */
public class RibbonBaseTest {

	@Test
	public void groupReturnsToRibbonAfterPopup() {
		JPanel ribbon = new JPanel();
		RibbonBase first = new RibbonBase();
		RibbonBase group = new RibbonBase();
		ribbon.add(first);
		ribbon.add(group);
		RibbonBase dropDown = new RibbonBase();
		// setDropDown makes the group the dropdown's popup ribbon.
		group.setDropDown(dropDown);
		assertSame(group, dropDown.getPopupRibbon());

		dropDown.getPopupRibbon().setPopupMode(true);
		JPanel popup = new JPanel();
		popup.add(group);
		assertSame(popup, group.getParent());

		group.setPopupMode(false);
		assertSame(ribbon, group.getParent());
		// Index 1 shows the group is put back at its old position, not at the end.
		assertSame(group, ribbon.getComponent(1));
	}
}
