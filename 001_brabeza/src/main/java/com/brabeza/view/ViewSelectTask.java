/*
 * A Runnable whose run calls SPVFrame.switchView with the stored type and no list, so a switch can
 * be queued.
 */
package com.brabeza.view;

/**
 * Switches the main window to the view of a type (0 task tabs, 1 resource
 * sheet, 2 list, 3 report, 4 review, 9 data, 10 graph, 11 timeline) on the
 * event thread.
 */
class ViewSelectTask implements Runnable {

	final SPVFrame frame;
	final int type;

	ViewSelectTask(SPVFrame frame, int type) {
		this.frame = frame;
		this.type = type;
	}

	@Override
	public void run() {
		SPVFrame.switchView(type, null);
	}
}
