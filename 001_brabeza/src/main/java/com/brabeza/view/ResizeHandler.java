/*
 * Component listener for the main frame: on every resize it asks the frame's preview canvas, when
 * there is one, to render again through refreshRendered.
 */
package com.brabeza.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Renders the print preview again when its window changes size.
 */
public class ResizeHandler extends ComponentAdapter {

	private final MainFrame frame;

	public ResizeHandler(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public void componentResized(ComponentEvent event) {
		PagePreviewPanel canvas = MainFrame.getCanvas(frame);
		if (null != canvas) {
			canvas.refreshRendered();
		}
	}
}
