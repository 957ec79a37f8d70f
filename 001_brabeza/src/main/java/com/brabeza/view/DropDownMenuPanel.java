/*
 * A ribbon panel left transparent, so its parent's background shows through.
 */
package com.brabeza.view;

/** Drop-down menu of the Home tab's dependency group, opened by its menu button. */
public class DropDownMenuPanel extends RibbonBase {

	public DropDownMenuPanel() {
		super();
		setOpaque(false);
	}
}
