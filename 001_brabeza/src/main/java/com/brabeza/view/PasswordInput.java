/*
 * Password field sized to the options dialog's shared field size, for both preferred and maximum,
 * so box layouts keep it as wide as the dialog's text fields.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the security page of the options dialog
 * ({@link OptionsDialog}), of the dialog's field size
 * ({@link OptionsDialog#getFieldSize()}), like the {@link TextInput} fields
 * above it.
 */
public class PasswordInput extends JPasswordField {

	public PasswordInput(OptionsDialog owner, String text) {
		super(text);
		Dimension size = OptionsDialog.getFieldSize();
		setPreferredSize(size);
		setMaximumSize(size);
	}
}
