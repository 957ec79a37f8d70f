/*
 * Draws each item of the annotation dialog's icon combo box as the icon at the same position in
 * the dialog's icon array, without text.
 */
package com.brabeza.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows the items of the annotation dialog's icon combo box (icon names) as
 * their icons, loaded by the dialog in the order of the items.
 */
class IconListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The super call sets the colours and border for selection and focus before the icon
		// replaces the content.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// index -1 is the combo box's own field: the selected item
		int i = index >= 0 ? index : AnnotationDialog.getComboBox().getSelectedIndex();
		ImageIcon[] icons = AnnotationDialog.getIcons();
		// No icon when the array is missing or the index falls outside it, e.g. -1 when the combo
		// box has no selection.
		setIcon(icons != null && i >= 0 && i < icons.length ? icons[i] : null);
		setText("");
		return this;
	}
}
