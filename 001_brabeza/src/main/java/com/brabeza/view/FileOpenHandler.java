/*
 * Answers the operating system's request to open documents by opening the first of them in the
 * main frame, on the Swing event thread.
 */
package com.brabeza.view;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens the file the operating system asks the program to open (a document
 * double-clicked or dropped on the program), passed on by
 * {@link com.brabeza.mfa.MacFileAssociation}.
 */
class FileOpenHandler implements OpenFilesHandler {

	FileOpenHandler() {
	}

	@Override
	public void openFiles(OpenFilesEvent event) {
		List<File> files = event.getFiles();
		// Only the first file is used; an empty or null list, or a null first file, is ignored.
		if (null == files || files.isEmpty() || null == files.get(0)) {
			return;
		}
		// Decided when the request arrives, so that a file the constructor takes is not opened twice.
		final SPVFrame frame = SPVFrame.instance;
		// With no frame, or one not yet shown, the request is dropped.
		if (null == frame || !frame.isVisible()) {
			return;
		}
		final String path = files.get(0).getAbsolutePath();
		// Opening touches Swing components, so it is queued on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				open(frame, path);
			}
		});
	}

	void open(SPVFrame frame, String path) {
		// The frame resolves the path; only a resolved path is opened.
		SPVFrame.filePath = frame.resolvePath(path);
		if (null != SPVFrame.filePath) {
			frame.openFile();
		}
	}
}
