/*
 * Timer task that fades a popup window out in steps of 0.2 opacity, then hides and disposes it.
 */
package com.brabeza.view;

import java.awt.EventQueue;
import java.util.TimerTask;

import javax.swing.JWindow;

/** Timer task that closes a drop-down popup window. */
class CloseWindowTask extends TimerTask {

	private static final float STEP = 0.2f;

	private final JWindow window;

	CloseWindowTask(JWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		// Timer tasks run on the timer's own thread, so the window is touched only on the Swing
		// event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				fade();
			}
		});
	}

	private void fade() {
		// A window already disposed elsewhere just stops the timer.
		if (!window.isDisplayable()) {
			cancel();
			return;
		}
		float opacity = window.getOpacity() - STEP;
		if (opacity > 0f) {
			try {
				window.setOpacity(opacity);
				return;
			} catch (Exception ex) {
			}
		}
		// Reached when the next step would not be above zero, or when setting the opacity threw;
		// the task stops and the window closes at once.
		cancel();
		window.setVisible(false);
		window.dispose();
	}
}
