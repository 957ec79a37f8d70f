/*
 * Adds nothing to BevelBorder: the bevel type, RAISED or LOWERED, and the four colours go to the
 * superclass unchanged.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/** Border of the ribbon window's menu items (other platforms). */
public class AltMenuItemTheme extends BevelBorder {

	public AltMenuItemTheme(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
		super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
	}
}
