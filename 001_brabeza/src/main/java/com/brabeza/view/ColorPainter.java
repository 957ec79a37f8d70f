/*
 * Highlight painter that fills highlighted text ranges with one given colour.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/** Highlight painter of a {@link ColorHighlighter}. */
class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {

	ColorPainter(Color color) {
		super(color);
	}
}
