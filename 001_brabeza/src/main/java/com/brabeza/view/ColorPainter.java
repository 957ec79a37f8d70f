package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Highlight painter of a {@link ColorHighlighter}: fills the highlighted range
 * with its colour, or with the text component's selection colour when it has
 * none. {@link HighlightNavigator} knows the highlights it placed (the current
 * link) by this painter class and removes them before it highlights the next.
 */
class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {

	ColorPainter(Color color) {
		super(color);
	}
}
