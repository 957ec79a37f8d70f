/*
 * Keeps a list of TimeSpan items and a current position in it, and marks the current item's text
 * in a JEditorPane. Each select method only moves index, by an explicit value, by wrapping forward
 * or back, or by finding the span that holds a document offset, and then calls highlight.
 * highlight clears earlier ColorPainter highlights and adds one for the current span through the
 * pane's ColorHighlighter. Items must be supplied through the Vector constructor, since the
 * methods read items without a null check.
 */
package com.brabeza.view;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

/**
 * This class is a utility class for smart highlight traversal.
 */
public class HighlightNavigator {
    /**
     * Expected to hold TimeSpan objects, because highlight and selectAt cast each element they
     * read.
     */
    private Vector items = null;
    /**
     * Position of the current item; starts at 0 and is changed only by the select methods.
     */
    private int index = 0;
    private static final String[] strings;

    public HighlightNavigator() {
    }

    public HighlightNavigator(Vector items) {
        this.items = items;
    }

    public Vector getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    /**
     * An index equal to or past the item count throws IllegalArgumentException and leaves the
     * current index unchanged.
     */
    public void select(JEditorPane component, int index) {
        if (index >= items.size()) {
            throw new IllegalArgumentException(strings[0]);
        }

        this.index = index;

        this.highlight(component);
    }

    public void selectNext(JEditorPane component) {
        // Wraps forward: with three items, index 2 goes to 0, and any other index grows by one.
        this.index = (index == (items.size() - 1)) ? 0 : index + 1;

        this.highlight(component);
    }

    public void selectPrevious(JEditorPane component) {
        // Wraps backward: with three items, index 0 goes to 2.
        this.index = (index == 0) ? (items.size() - 1) : index - 1;

        this.highlight(component);
    }

    /**
     * Looks for the first span whose start to end range holds pos, with both ends inclusive. For
     * spans 0-5 and 5-9 and pos 5, the first span is chosen. If no span holds pos, the index and
     * highlights stay as they were.
     */
    public void selectAt(PagedResultPane component, int pos) {
        int controlFlag = Debug.controlFlag;
        int spanIndex = -1;
        int found = -1;
        boolean interrupted = false;

        for (int i = 0; i < items.size(); i++) {
            final TimeSpan tag = (TimeSpan)items.get(i);
            int start = tag.getStart();

            if (controlFlag != 0) {
                found = start;
                interrupted = true;
                break;
            }

            // the first span containing the position wins
            if ((start <= pos) && (tag.getEnd() >= pos)) {
                spanIndex = i;
                break;
            }
        }

        if (!interrupted) {
            found = spanIndex;
        }

        if (found >= 0) {
            index = spanIndex;
            highlight(component);
        }
    }

    /**
     * Only highlights painted by a ColorPainter are removed, so other highlights in the pane are
     * kept before the current item is marked.
     */
    public void highlight(JEditorPane component) {
        int controlFlag = Debug.controlFlag;
        ColorHighlighter highlighter = (ColorHighlighter)component.getHighlighter();
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        Object tag = null;
        boolean interrupted = false;

        for (Highlighter.Highlight highlight : highlights) {
            final Object painter = highlight.getPainter();

            if (controlFlag != 0) {
                tag = painter;
                interrupted = true;
                break;
            }

            if (painter instanceof ColorPainter) {
                highlighter.removeHighlight(highlight);
            }
        }

        if (!interrupted) {
            tag = items.get(index);
        }

        final TimeSpan span = (TimeSpan)tag;

        try {
            int start = span.getStart();
            // The marked range runs from the span's start for the length of its text rather than
            // to getEnd; a span starting at 10 with text abc covers 10 to 13.
            int end = start + span.getText().length();

            highlighter.highlightRange(start, end);
        } catch (BadLocationException e) {
            Log.error(strings[1] + e.getMessage());
        }
    }

    static {
        // Decodes the string table.
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with one of five masks, picked by its position modulo 5, and
            // each result is interned.
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 92;
                    break;
                default:
                    mask = 39;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
// end HighlightNavigator.java
