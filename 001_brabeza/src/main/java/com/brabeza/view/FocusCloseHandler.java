/*
 * Closes a dropdown's popup window when it loses focus, unless some dropdown button is currently
 * pressed. It first resets ribbon button state and then turns popup mode off. Next it schedules a
 * CloseWindowTask on a new Timer that starts at once and repeats every 5 ms. Finally it clears the
 * shared popupWindow reference.
 */
package com.brabeza.view;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Timer;

import javax.swing.JWindow;

class FocusCloseHandler extends FocusAdapter {
	final DropDownButton owner;
	final JWindow window;

	FocusCloseHandler(DropDownButton owner, JWindow window) {
		super();
		this.owner = owner;
		this.window = window;
	}

	public void focusLost(FocusEvent e) {
		RibbonButton.reset();
		if ( DropDownButton.pressedButton != null ) return;
		owner.getPopupRibbon().setPopupMode(false);

		if (e == null || e.getOppositeComponent() == null) {
			new Timer().schedule(new CloseWindowTask(window), 0, 5);
			DropDownButton.popupWindow = null;
		} else {
			new Timer().schedule(new CloseWindowTask(window), 0, 5);
			DropDownButton.popupWindow = null;
			return;
		}
	}
}
