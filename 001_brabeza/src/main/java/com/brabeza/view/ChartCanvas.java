/*
 * Records drawing commands as lambdas in a list and replays them onto a Graphics2D later, so a
 * chart is built once and painted on each repaint. Each add call appends its step or, with first
 * set, puts it at the front. Font and colour steps change the graphics for every step after them
 * in playback order.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.ImageObserver;
import java.util.LinkedList;

/**
 * A display list for the charts: each drawing call is kept as an item and
 * {@link #paint(Graphics2D)} plays the items back in order.
 */
public class ChartCanvas {

	/** One kept drawing step. */
	private interface Item {
		void paint(Graphics2D g);
	}

	private final LinkedList<Item> items = new LinkedList<Item>();

	/**
	 * With first true the item goes before everything kept so far; two such calls in a row play in
	 * reverse order, the later one first.
	 */
	private void add(boolean first, Item item) {
		if (first) {
			items.addFirst(item);
		} else {
			items.addLast(item);
		}
	}

	/** Drops every kept item. */
	public void clear() {
		items.clear();
	}

	public void setFont(boolean first, Font font) {
		// The font is captured now and applies to every later item at playback, until another font
		// item.
		add(first, g -> g.setFont(font));
	}

	public void setColor(boolean first, Color color) {
		add(first, g -> g.setColor(color));
	}

	public void drawLine(boolean first, float x1, float y1, float x2, float y2) {
		add(first, g -> g.draw(new Line2D.Float(x1, y1, x2, y2)));
	}

	/** A text whose baseline starts at (x, y). */
	public void addText(boolean first, String text, float x, float y) {
		add(first, g -> g.drawString(text, x, y));
	}

	/**
	 * A text in the given font whose baseline starts at (x, y), turned by
	 * angle (radians) about (centerX, centerY).
	 */
	public void drawRotatedString(boolean first, String text, double x, double y,
			double angle, Font font, Double centerX, Double centerY) {
		add(first, g -> {
			AffineTransform transform = g.getTransform();
			Font previous = g.getFont();
			// Rotation and font are undone after the text, so unlike setFont this item leaves the
			// items after it unaffected.
			g.rotate(angle, centerX, centerY);
			g.setFont(font);
			g.drawString(text, (float) x, (float) y);
			g.setFont(previous);
			g.setTransform(transform);
		});
	}

	public void drawImage(boolean first, Image image, int x, int y, ImageObserver observer) {
		add(first, g -> g.drawImage(image, x, y, observer));
	}

	/** The outline of a rectangle. */
	public void addBox(boolean first, int x, int y, int width, int height) {
		add(first, g -> g.drawRect(x, y, width, height));
	}

	/** A filled rectangle whose corners are rounded by its smaller side. */
	public void addRoundRect(boolean first, int x, int y, int width, int height) {
		// The arc equals the smaller side, so a 20 by 10 rectangle gets arc 10 and its short ends
		// become half circles.
		int arc = Math.min(width, height);
		add(first, g -> g.fillRoundRect(x, y, width, height, arc, arc));
	}

	/** Plays the kept items on a copy of the given graphics. */
	public void paint(Graphics2D graphics) {
		// Playing on a copy leaves the caller's colour, font and transform as they were, whatever
		// the items set; the copy is disposed at the end.
		Graphics2D g = (Graphics2D) graphics.create();
		for (Item item : items) {
			item.paint(g);
		}
		g.dispose();
	}
}
