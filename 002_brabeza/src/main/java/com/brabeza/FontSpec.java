/*
 * An immutable set of cell font settings: name, point size, italic, bold, underline, and text and
 * background colours. It is made only through create, and null colours are kept as given.
 */
package com.brabeza;

import java.awt.Color;

/**
 * The font and colours of a cell.
 */
public class FontSpec {

	private final String fontName;
	private final int fontSize;
	private final boolean italic;
	private final boolean bold;
	private final boolean underlined;
	private final Color foreground;
	private final Color background;

	private FontSpec(String fontName, int fontSize, boolean italic, boolean bold, boolean underlined,
			Color foreground, Color background) {
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.italic = italic;
		this.bold = bold;
		this.underlined = underlined;
		this.foreground = foreground;
		this.background = background;
	}

	/**
	 * Always returns a new instance; equals is not overridden, so two fonts with the same settings
	 * are still separate objects.
	 */
	public static FontSpec create(String fontName, int fontSize, boolean italic, boolean bold, boolean underlined,
			Color foreground, Color background) {
		return new FontSpec(fontName, fontSize, italic, bold, underlined, foreground, background);
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isUnderlined() {
		return underlined;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
}
