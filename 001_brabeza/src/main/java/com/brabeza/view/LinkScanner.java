/*
 * Walks the anchor elements of an HTMLDocument in document order and returns one TimeSpan per
 * anchor with an href: its start and end offsets, the text between them and the href as a string.
 */
package com.brabeza.view;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Finds the links of an HTML page, in their order.
 */
class LinkScanner {

	static Vector<TimeSpan> scan(HTMLDocument document) {
		Vector<TimeSpan> links = new Vector<TimeSpan>();
		for (HTMLDocument.Iterator it = document.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
			AttributeSet attributes = it.getAttributes();
			Object href = attributes.getAttribute(HTML.Attribute.HREF);
			// Anchors without an href are skipped.
			if (null == href) {
				continue;
			}
			int start = it.getStartOffset();
			int end = it.getEndOffset();
			try {
				links.add(new TimeSpan(start, end, document.getText(start, end - start), href.toString()));
			} catch (BadLocationException e) {
				Log.error(e.getMessage());
			}
		}
		return links;
	}
}
