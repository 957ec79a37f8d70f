/*
 * Copies the shared scroll bar's value to the vertical view position of both the owner's table and
 * its summary view. Each view is moved through the JViewport that holds it, and its horizontal
 * position is kept. A view that is null or not inside a viewport is skipped.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JViewport;

/**
 * Listens to the vertical scroll bar that a task sheet's table shares with
 * its Gantt bars, and brings both views to the bar's position.
 */
class ScrollSyncListener implements AdjustmentListener {

	final EntryTablePanel owner;

	ScrollSyncListener(EntryTablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		int y = e.getValue();
		scrollTo(owner.getTable(), y);
		scrollTo(owner.getSummaryView(), y);
	}

	/** Moves the viewport of a view to a height, keeping its horizontal position. */
	private static void scrollTo(Component view, int y) {
		if (null == view) {
			return;
		}
		Container parent = view.getParent();
		if (parent instanceof JViewport) {
			JViewport viewport = (JViewport) parent;
			Point position = viewport.getViewPosition();
			// The position is set only when it differs, so a view already at y gets no extra view
			// change or repaint.
			if (position.y != y) {
				viewport.setViewPosition(new Point(position.x, y));
			}
		}
	}
}
