package com.brabeza.view;

import javax.swing.JTextField;

/**
 * A text field for a number: it accepts an empty text or a number not below
 * zero ({@link NumberVerifier}); {@link BasePanel#addNumberField} narrows it
 * to a range of whole numbers. The field keeps its preferred size in a row
 * of controls.
 */
public class NumberField extends JTextField {

	/**
	 * @param text the number shown at first
	 * @param columns the width of the field, in characters
	 */
	public NumberField(String text, int columns) {
		super(text, columns);
		setInputVerifier(new NumberVerifier());
		setMaximumSize(getPreferredSize());
	}
}
