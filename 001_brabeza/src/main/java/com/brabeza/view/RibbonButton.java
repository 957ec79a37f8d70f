/*
 * Ribbon button that draws a rounded gradient highlight under its normal painting while it is the
 * one button under the mouse. A single static field holds the lit button for all instances, so
 * entering one button unlights the previous one. reset clears the highlight from outside.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Flat button of the ribbon and its menus: it paints its own background while
 * the mouse is over it.
 */
public class RibbonButton extends JButton {

	private static RibbonButton hovered;

	public RibbonButton() {
		super();
	}

	/** Clears the lit button. */
	public static void reset() {
		RibbonButton button = hovered;
		hovered = null;
		if (button != null) button.repaint();
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_ENTERED) {
			RibbonButton old = hovered;
			hovered = this;
			// The previous button is repainted so its highlight is erased, since it no longer
			// matches hovered.
			if (old != null && old != this) old.repaint();
			repaint();
		} else if (e.getID() == MouseEvent.MOUSE_EXITED && hovered == this) {
			reset();
		}
		super.processMouseEvent(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (hovered == this && isEnabled()) {
			Graphics2D g2 = (Graphics2D) g.create();
			int width = getWidth();
			int height = getHeight();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Pressing changes only the gradient's top colour; the bottom colour stays the same.
			Color top = getModel().isPressed() ? new Color(194, 213, 242) : new Color(232, 239, 247);
			g2.setPaint(new GradientPaint(0f, 0f, top, 0f, height - 1, new Color(209, 225, 244)));
			g2.fillRoundRect(0, 0, width - 1, height - 1, 4, 4);
			g2.setPaint(new Color(164, 190, 222));
			g2.drawRoundRect(0, 0, width - 1, height - 1, 4, 4);
			g2.dispose();
		}
		// The super call paints after the highlight, so the text and icon land on top of it.
		super.paintComponent(g);
	}
}
