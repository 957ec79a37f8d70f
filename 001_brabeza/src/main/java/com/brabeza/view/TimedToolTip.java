/*
 * A Swing timer that fires once starts when the tip joins the component hierarchy and stops when
 * it leaves. Only its initial delay matters, because it never repeats.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolTip;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

/**
 * Tool tip of the task sheet's table ({@link ResultTable#createToolTip}) that
 * hides itself a given number of seconds after it shows ({@link #setDelay}),
 * whatever the tool tip manager's dismiss delay.
 */
public class TimedToolTip extends JToolTip implements ActionListener {

	/** Fires once, the delay after the tip shows. */
	private final Timer timer;

	/** The delay, in milliseconds; 0 for none. */
	private int delay = 0;

	public TimedToolTip() {
		super();
		timer = new Timer(0, this);
		timer.setRepeats(false);
	}

	public void setDelay(int seconds) {
		// Example: 5 gives 5000 ms, while 0 or a negative count turns the timer off; a tip already
		// showing restarts its count from now.
		delay = seconds > 0 ? seconds * 1000 : 0;
		timer.setInitialDelay(delay);
		if (delay == 0) {
			timer.stop();
		} else if (isShowing()) {
			timer.restart();
		}
	}

	/** The tip is shown: the count starts. */
	@Override
	public void addNotify() {
		super.addNotify();
		if (delay > 0) {
			timer.restart();
		}
	}

	/** The tip is hidden: the count stops. */
	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	/** The delay is over: hides the tip, as the tool tip manager does when switched off. */
	@Override
	public void actionPerformed(ActionEvent event) {
		ToolTipManager manager = ToolTipManager.sharedInstance();
		// If tips have been switched off elsewhere they stay off, since toggling would turn them
		// back on.
		if (manager.isEnabled()) {
			manager.setEnabled(false);
			manager.setEnabled(true);
		}
	}
}
