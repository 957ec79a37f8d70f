/*
 * All three setters must run before render, which reads origin without a null check. Sizes are
 * cast to int, dropping fractions: origin (10, 40), length 300.7 and marker 4.5 in landscape give
 * a 300 by 4 box at (10, 40); portrait swaps width and height.
 */
package com.brabeza.view;

import java.awt.Point;

/**
 * Draws the timeline's axis: a band markerSize pixels thick and length pixels
 * long from the origin, across the chart in landscape and down it in portrait.
 */
public class AxisRenderer {
	private float markerSize;
	private float length;
	private Point origin;

	public void setMarkerSize(float markerSize) {
		this.markerSize = markerSize;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void setOrigin(Point origin) {
		this.origin = origin;
	}

	/** Adds the axis to the canvas in its current colour. */
	public void render(ChartCanvas canvas, Orientation orientation) {
		if (orientation == Orientation.LANDSCAPE) {
			canvas.addBox(false, origin.x, origin.y, (int) length, (int) markerSize);
		} else {
			canvas.addBox(false, origin.x, origin.y, (int) markerSize, (int) length);
		}
	}
}
