/*
 * A list whose model, built with the list itself, supplies the ribbon's tab names.
 */
package com.brabeza.view;

import javax.swing.JList;

/**
 * List of the ribbon's tab names (MenuListModel).
 */
class TabMenu extends JList {

	TabMenu() {
		super();
		setModel(new MenuListModel(this));
	}
}
