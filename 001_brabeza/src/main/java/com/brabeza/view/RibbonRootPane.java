/*
 * Root pane that draws a one-pixel grey line border only when the frame is undecorated, giving the
 * window a visible edge.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JRootPane;

/** Root pane of the ribbon window. */
class RibbonRootPane extends JRootPane {

	RibbonRootPane(JFrame frame) {
		super();
		if (frame.isUndecorated()) {
			setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151)));
		}
	}
}
