/*
 * Draws a small grip in the frame's drag layer and keeps it in the bottom-right corner whenever
 * the layered pane resizes. A press records the screen point and the frame size; each drag sets
 * the frame to that size plus the pointer's offset since the press, clamped to the frame's
 * minimum, and validates it.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;

/**
 * Grip in the lower right corner of a window without a system frame: dragging
 * it resizes the window (not below its minimum size).
 */
class ResizeGrip extends JComponent {

	/**
	 * Side of the square grip in pixels; it also sets the grip's offset from the corner and the
	 * spacing of the drawn lines.
	 */
	private static final int SIZE = 12;

	private final JFrame frame;
	private Point start;
	private Dimension startSize;

	ResizeGrip(JFrame frame) {
		super();
		this.frame = frame;
		setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		setSize(SIZE, SIZE);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				start = e.getLocationOnScreen();
				startSize = ResizeGrip.this.frame.getSize();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				resizeTo(e.getLocationOnScreen());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		// The drag layer keeps the grip above the content pane's components.
		frame.getLayeredPane().add(this, JLayeredPane.DRAG_LAYER);
		frame.getLayeredPane().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				placeInCorner();
			}
		});
		placeInCorner();
	}

	private void placeInCorner() {
		JLayeredPane pane = frame.getLayeredPane();
		setLocation(pane.getWidth() - SIZE, pane.getHeight() - SIZE);
	}

	private void resizeTo(Point now) {
		// A drag with no recorded press is ignored.
		if (start == null) {
			return;
		}
		Dimension min = frame.getMinimumSize();
		// For example, an 800-pixel-wide frame dragged 50 pixels left of the press point gets 750,
		// unless its minimum width is larger.
		int width = Math.max(min.width, startSize.width + now.x - start.x);
		int height = Math.max(min.height, startSize.height + now.y - start.y);
		frame.setSize(width, height);
		frame.validate();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(139, 144, 151));
		// Draws diagonals from the right edge to the bottom edge at offsets 3 and 7; at offset 11
		// the line collapses to one pixel in the corner.
		for (int i = 3; i < SIZE; i += 4) {
			g.drawLine(SIZE - 1, i, i, SIZE - 1);
		}
	}
}
