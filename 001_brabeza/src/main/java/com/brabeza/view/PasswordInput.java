package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the security page of the options dialog
 * ({@link OptionsDialog}), of the dialog's field size
 * ({@link OptionsDialog#getFieldSize()}), like the {@link TextInput} fields
 * above it. The dialog shows it only while its check box is ticked
 * ({@link PasswordToggleListener}).
 */
public class PasswordInput extends JPasswordField {

	/**
	 * @param owner the options dialog the field belongs to
	 * @param text the password shown at first, or null for an empty field
	 */
	public PasswordInput(OptionsDialog owner, String text) {
		super(text);
		Dimension size = OptionsDialog.getFieldSize();
		setPreferredSize(size);
		setMaximumSize(size);
	}
}
