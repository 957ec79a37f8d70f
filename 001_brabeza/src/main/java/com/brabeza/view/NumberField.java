/*
 * Text field whose input passes through a number verifier and which never grows wider than its
 * preferred size in box layouts.
 */
package com.brabeza.view;

import javax.swing.JTextField;

/** A text field for a number. */
public class NumberField extends JTextField {

	public NumberField(String text, int columns) {
		super(text, columns);
		setInputVerifier(new NumberVerifier());
		setMaximumSize(getPreferredSize());
	}
}
