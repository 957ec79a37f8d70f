/*
 * A daemon thread that waits until the main window is visible, then opens a startup path on the
 * Swing event thread. Its reader is always closed at the end, whichever way the thread finishes.
 */
package com.brabeza.view;

import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.SwingUtilities;

/** Opens the file handed over at start. */
class StartupFileThread extends Thread {

	/** How long to wait between two looks at whether the window is shown, in milliseconds. */
	private static final long WAIT_STEP = 100L;

	final SPVFrame frame;
	final BufferedReader reader;
	final String line;

	StartupFileThread(SPVFrame frame, BufferedReader reader, String line) {
		super();
		this.frame = frame;
		this.reader = reader;
		this.line = line;
		// As a daemon thread, it does not keep the program alive while it waits.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			// A null or blank line ends the thread at once, and the reader is still closed by the
			// finally block.
			if (null == line || line.trim().isEmpty()) {
				return;
			}
			// The window's constructor is still running when this thread starts.
			while (!frame.isVisible()) {
				// Polls every 100 ms, with no time limit.
				Thread.sleep(WAIT_STEP);
			}
			final String path = line.trim();
			// Opening is handed to the event thread because it works on the window.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					open(path);
				}
			});
		} catch (InterruptedException e) {
			// the program ends
		} finally {
			close();
		}
	}

	void open(String path) {
		SPVFrame.filePath = frame.resolvePath(path);
		if (null == SPVFrame.filePath) {
			// A path that does not resolve schedules a RetryTask on the frame's timer after 100 ms
			// instead of opening.
			SPVFrame.timer.schedule(new RetryTask(frame), 100L);
			return;
		}
		frame.openFile();
	}

	private void close() {
		if (null != reader) {
			try {
				reader.close();
			} catch (IOException e) {
				// nothing more to read
			}
		}
	}
}
