/*
 * Lays out the six ribbon groups in a row and, when they do not fit, swaps groups from the right
 * for their narrower drop-down components. Each group's drop-down is added to the container by
 * this layout; of each pair, only the one placed is made visible here. The preferred size sums the
 * full group widths and the minimum size sums the drop-down widths, each with the tallest height.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the ribbon's Home tab ({@link RibbonPanel}): its six groups side by
 * side, left to right, each at its preferred width and the full height.
 */
public class HomeTabLayout implements LayoutManager {

	/** Number of groups of the Home tab. */
	private static final int GROUPS = 6;

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, true);
	}

	private Dimension size(Container parent, boolean collapsed) {
		RibbonPanel panel = (RibbonPanel) parent;
		Insets insets = parent.getInsets();
		int width = 0;
		int height = 0;
		for (int i = 0; i < GROUPS; i++) {
			RibbonBase group = (RibbonBase) panel.getGroup(i);
			Dimension size = (collapsed ? group.dropDown : group).getPreferredSize();
			width += size.width;
			height = Math.max(height, size.height);
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	public void layoutContainer(Container parent) {
		RibbonPanel panel = (RibbonPanel) parent;
		Insets insets = parent.getInsets();
		int height = parent.getHeight() - insets.top - insets.bottom;
		boolean[] collapsed = new boolean[GROUPS];
		int total = 0;
		for (int i = 0; i < GROUPS; i++) {
			RibbonBase group = (RibbonBase) panel.getGroup(i);
			// The drop-down is added on the first layout so that it can take its group's place.
			if (group.dropDown.getParent() != parent) {
				parent.add(group.dropDown);
			}
			// a group shown in a popup keeps its drop-down button in the ribbon
			collapsed[i] = group.getParent() != parent;
			total += (collapsed[i] ? group.dropDown : group).getPreferredSize().width;
		}
		int available = parent.getWidth() - insets.left - insets.right;
		// Collapses from the last group backwards until the row fits, e.g. six groups of 200 with
		// drop-downs of 50 in 1000 points: 1200, then 1050, then 900, so groups 5 and 4 collapse.
		// If all collapse and the row is still too wide, it overflows.
		for (int i = GROUPS - 1; i >= 0 && total > available; i--) {
			if (!collapsed[i]) {
				RibbonBase group = (RibbonBase) panel.getGroup(i);
				collapsed[i] = true;
				total += group.dropDown.getPreferredSize().width - group.getPreferredSize().width;
			}
		}
		int x = insets.left;
		for (int i = 0; i < GROUPS; i++) {
			RibbonBase group = (RibbonBase) panel.getGroup(i);
			Component shown = collapsed[i] ? group.dropDown : group;
			Component hidden = collapsed[i] ? group : group.dropDown;
			// A group moved into a popup has another parent, so it stays visible there.
			if (hidden.getParent() == parent && hidden.isVisible()) {
				hidden.setVisible(false);
			}
			if (!shown.isVisible()) {
				shown.setVisible(true);
			}
			int width = shown.getPreferredSize().width;
			// Each shown component takes its preferred width and the full inner height.
			shown.setBounds(x, insets.top, width, height);
			x += width;
		}
	}
}
