/*
 * A BevelBorder with no behaviour of its own; the bevel type and the outer and inner highlight and
 * shadow colours go unchanged to BevelBorder.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/** Bevel border of the ribbon window's menu items (Windows look) and of its tab area. */
public class MenuItemTheme extends BevelBorder {

	public MenuItemTheme(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
		super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
	}
}
