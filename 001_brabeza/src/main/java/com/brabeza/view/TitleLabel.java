/*
 * Paints the label's text turned a quarter counter-clockwise, so its preferred size is the plain
 * label's size with width and height swapped; super.paintComponent is never called.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * Caption of the ribbon's narrow side strip: the text is drawn turned a quarter
 * to the left, reading upwards, centred in the strip.
 */
class TitleLabel extends JLabel {

	TitleLabel(RibbonBar owner) {
		super();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.height, size.width);
	}

	@Override
	protected void paintComponent(Graphics g) {
		String text = getText();
		if (text == null || text.isEmpty()) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getFont());
		g2.setColor(getForeground());
		FontMetrics fm = g2.getFontMetrics();
		int textWidth = fm.stringWidth(text);
		// After moving to the bottom edge and rotating, x runs up the component and y runs across
		// it. x then centres the text along the height, and y centres the line across the width
		// plus the ascent for the baseline. Example: a height of 100 and a text width of 60 give x
		// 20.
		g2.translate(0, getHeight());
		g2.rotate(-Math.PI / 2);
		int x = (getHeight() - textWidth) / 2;
		int y = (getWidth() - fm.getHeight()) / 2 + fm.getAscent();
		g2.drawString(text, x, y);
		g2.dispose();
	}
}
