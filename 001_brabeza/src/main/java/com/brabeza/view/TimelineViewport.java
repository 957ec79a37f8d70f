/*
 * Centres the single page in a GridBagLayout. Its preferred size is the timeline's preferred size
 * plus the margin on every side, so an 800 by 600 page gives 840 by 640.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** What the timeline view's scroll pane scrolls. */
public class TimelineViewport extends JPanel {

	/** Grey space around the page, in pixels. */
	private static final int MARGIN = 20;

	private final TimelineView timeline;

	public TimelineViewport(JComponent page, TimelineView timeline) {
		super(new GridBagLayout());
		this.timeline = timeline;
		setBackground(Color.lightGray);
		setBorder(new EmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
		add(page);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension page = timeline.getPreferredSize();
		return new Dimension(page.width + 2 * MARGIN, page.height + 2 * MARGIN);
	}
}
