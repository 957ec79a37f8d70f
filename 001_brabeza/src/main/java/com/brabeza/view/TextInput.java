package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the security page of the options dialog
 * ({@link OptionsDialog}: user, key and number), of the dialog's field size
 * ({@link OptionsDialog#getFieldSize()}) so that the column of fields keeps
 * its width. Enter in the field goes to the dialog's default button.
 */
public class TextInput extends JTextField {

	/**
	 * @param owner the options dialog the field belongs to
	 * @param text the text shown at first, or null for an empty field
	 */
	public TextInput(OptionsDialog owner, String text) {
		super(text);
		Dimension size = OptionsDialog.getFieldSize();
		setPreferredSize(size);
		setMaximumSize(size);
	}
}
