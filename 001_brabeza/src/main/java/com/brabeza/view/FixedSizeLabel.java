/*
 * Gives a label one size for its minimum, preferred and maximum, so layouts that honour these keep
 * it at that size.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a fixed size, for the rows of the details pane
 * ({@link DetailsPanel}: field names and the boxes of their values) and of
 * the entry wizard ({@link TradePanel}: its titles).
 */
public class FixedSizeLabel extends JLabel {

	/** An empty label of the given size, in pixels. */
	public FixedSizeLabel(int width, int height) {
		super();
		fixSize(new Dimension(width, height));
	}

	/** A label with a text, of the given size and font. */
	public FixedSizeLabel(String text, Dimension size, Font font) {
		super(text);
		// A null font keeps the label's default font.
		if (null != font) {
			setFont(font);
		}
		fixSize(size);
	}

	private void fixSize(Dimension size) {
		// A null size leaves the label free to size itself.
		if (null == size) {
			return;
		}
		// A copy, so later changes to the caller's Dimension do not resize the label.
		Dimension fixed = new Dimension(size);
		setMinimumSize(fixed);
		setPreferredSize(fixed);
		setMaximumSize(fixed);
	}
}
