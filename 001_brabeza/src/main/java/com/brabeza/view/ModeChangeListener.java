/*
 * On each combo action it reads the selected index from the panel's modeCombo and passes it to
 * forwardSelectMode; with nothing selected the combo gives -1, which is passed on unchanged.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's mode combo box: its index is the preview mode
 * (0 actual size, 1 fit page, 2 all pages, see {@link PagePreviewPanel}).
 */
class ModeChangeListener implements ActionListener {

	private final PageNavigatorPanel panel;

	ModeChangeListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardSelectMode(panel, panel.modeCombo.getSelectedIndex());
	}
}
