/*
 * Holds the bands a printer draws around each page: whether the top, middle and bottom bands show,
 * their fixed heights, three slots across the top and nine label and text pairs at the bottom. The
 * bottom pairs form three columns of three lines, stored left column first in one array.
 * setPageInfo rewrites the right column's first two lines with the number and count of the page
 * printed next.
 */
package com.brabeza.view;

/** The bands printed around each page. */
public class HeaderFooterLayout {

	/** Height of the top band: one line of text or an image of at most 24 points. */
	private static final int TOP_BAND_HEIGHT = 30;
	/** Height of the bottom band: three lines of text. */
	private static final int BOTTOM_BAND_HEIGHT = 45;
	private static final int MIDDLE_BAND_HEIGHT = 0;

	private boolean topBandShown = false;
	private boolean middleBandShown = false;
	private boolean bottomBandShown = false;

	private final Slot topLeft = new Slot(this);
	private final Slot topCenter = new Slot(this);
	private final Slot topRight = new Slot(this);

	/**
	 * Index is column times 3 plus line minus 1: 0 to 2 left, 3 to 5 centre, 6 to 8 right, e.g.
	 * getBottomRight2 reads index 7.
	 */
	private final LabelText[] bottom = new LabelText[9];

	public HeaderFooterLayout() {
		// Every pair starts with an empty label and text, so the bottom getters never return null.
		for (int i = 0; i < bottom.length; i++) {
			bottom[i] = new LabelText("", "");
		}
	}

	public boolean isEnabled() {
		// True when at least one band is shown; all three start hidden.
		return topBandShown || middleBandShown || bottomBandShown;
	}

	/** Puts the page number and the page count of the page printed next into the bottom band. */
	public void setPageInfo(int total, int index) {
		bottom[6] = new LabelText(bottom[6].getLabel(), String.valueOf(index + 1));
		bottom[7] = new LabelText(bottom[7].getLabel(), String.valueOf(total));
	}

	public boolean isTopBandShown() {
		return topBandShown;
	}

	public int getTopBandHeight() {
		return TOP_BAND_HEIGHT;
	}

	public boolean isMiddleBandShown() {
		return middleBandShown;
	}

	public int getMiddleBandHeight() {
		return MIDDLE_BAND_HEIGHT;
	}

	public boolean isBottomBandShown() {
		return bottomBandShown;
	}

	public int getBottomBandHeight() {
		return BOTTOM_BAND_HEIGHT;
	}

	public Slot getTopLeft() {
		return topLeft;
	}

	public Slot getTopCenter() {
		return topCenter;
	}

	public Slot getTopRight() {
		return topRight;
	}

	public LabelText getBottomLeft1() {
		return bottom[0];
	}

	public LabelText getBottomLeft2() {
		return bottom[1];
	}

	public LabelText getBottomLeft3() {
		return bottom[2];
	}

	public LabelText getBottomCenter1() {
		return bottom[3];
	}

	public LabelText getBottomCenter2() {
		return bottom[4];
	}

	public LabelText getBottomCenter3() {
		return bottom[5];
	}

	public LabelText getBottomRight1() {
		return bottom[6];
	}

	public LabelText getBottomRight2() {
		return bottom[7];
	}

	public LabelText getBottomRight3() {
		return bottom[8];
	}
}
