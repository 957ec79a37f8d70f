/*
 * Sets both the preferred and the maximum size to the shared field size, so a layout that honours
 * the maximum cannot widen the field.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the security page of the options dialog
 * ({@link OptionsDialog}: user, key and number), of the dialog's field size
 * ({@link OptionsDialog#getFieldSize()}) so that the column of fields keeps
 * its width.
 */
public class TextInput extends JTextField {

	public TextInput(OptionsDialog owner, String text) {
		super(text);
		Dimension size = OptionsDialog.getFieldSize();
		setPreferredSize(size);
		setMaximumSize(size);
	}
}
