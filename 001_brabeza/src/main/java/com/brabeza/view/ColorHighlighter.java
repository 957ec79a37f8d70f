/*
 * Wraps Swing's DefaultHighlighter so that each range added through highlightRange is painted with
 * one painter picked at construction, and lets setDrawsLayeredHighlights accept only true,
 * throwing on false. The static initializer fills message and defaultPainter when the class loads,
 * so both exist before any instance is built.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

public class ColorHighlighter extends DefaultHighlighter {

    protected HighlightPainter painter;
    private static final String message;

    public ColorHighlighter(Color color) {
        // A null colour falls back to the shared defaultPainter instead of making a new
        // ColorPainter for this instance.
        painter = color == null ? defaultPainter : new ColorPainter(color);
    }

    public Object highlightRange(int start, int end)
            throws BadLocationException {
        // Returns the tag from addHighlight, which removeHighlight needs later; a start or end
        // outside the document raises BadLocationException.
        return addHighlight(start, end, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        // non-layered highlighting is rejected
        if (newValue == false) {
            throw new IllegalArgumentException(message);
        }
        // Only true reaches this call, so the superclass always receives true.
        super.setDrawsLayeredHighlights(true);
    }

    // strings are stored XOR-masked with a five-value cycle
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        message = decode("");
        defaultPainter = new ColorPainter(null);
    }

    protected static final HighlightPainter defaultPainter;
}
