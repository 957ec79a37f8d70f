/*
 * Runs PagePreviewPanel.renderImage off the event thread through TaskRunner, then in done stores
 * the result on the panel and repaints it.
 */
package com.brabeza.view;

import java.awt.image.BufferedImage;

/**
 * Renders all pages of the print preview ({@link PagePreviewPanel}, mode 2)
 * into an image in the background; when done, the panel shows that image.
 */
class PreviewRenderTask extends TaskRunner {

	private final PagePreviewPanel panel;

	PreviewRenderTask(PagePreviewPanel panel) {
		this.panel = panel;
	}

	@Override
	protected Object runTask() throws Exception {
		return PagePreviewPanel.renderImage(panel);
	}

	@Override
	protected void done() {
		// A cancelled run changes nothing on the panel.
		if (isCancelled()) {
			return;
		}
		BufferedImage image;
		try {
			image = (BufferedImage) get();
		} catch (Exception e) {
			Log.log(e.toString());
			return;
		}
		// A failed or null result leaves needsRender set and the old cached image in place, so the
		// panel still counts as needing a render.
		if (null == image) {
			return;
		}
		panel.cachedImage = image;
		panel.needsRender = false;
		panel.repaint();
	}
}
