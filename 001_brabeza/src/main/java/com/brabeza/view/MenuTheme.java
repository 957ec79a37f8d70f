/*
 * A BevelBorder subtype that adds nothing; its constructor passes the bevel type and four colours
 * straight to BevelBorder.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/** Border of the ribbon window's popup menus (Windows look). */
public class MenuTheme extends BevelBorder {

	public MenuTheme(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
		super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
	}
}
