/*
 * Installs one handler on java.awt.Desktop at construction; each open-files event records the
 * first file's absolute path and is then passed to every listener, so a listener can already read
 * it through getFileName. The file the program was started for may arrive before any listener is
 * added, and getFileName keeps it for later readers.
 */
package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the files the operating system asks the program to open (on macOS
 * a document opened with the program, also the one it was started for) where
 * Java's desktop support delivers them.
 */
public class MacFileAssociation {

	/**
	 * Copy-on-write, so listeners can be added while another thread is going through them in
	 * filesOpened.
	 */
	private final List<OpenFilesHandler> listeners = new CopyOnWriteArrayList<OpenFilesHandler>();
	private volatile String fileName;

	public MacFileAssociation() {
		try {
			// setOpenFileHandler replaces any handler installed before, so a second instance takes
			// the requests away from the first.
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
					desktop.setOpenFileHandler(new OpenFilesHandler() {
						@Override
						public void openFiles(OpenFilesEvent event) {
							filesOpened(event);
						}
					});
				}
			}
		} catch (RuntimeException e) {
			// headless, or the platform refuses the handler: no requests arrive
		}
	}

	/** Adds a listener told of each request to open files. */
	public void addFileOpenListener(OpenFilesHandler listener) {
		if (null != listener) {
			listeners.add(listener);
		}
	}

	/** The path of the last file the operating system asked to open, or null if none. */
	public String getFileName() {
		return fileName;
	}

	private void filesOpened(OpenFilesEvent event) {
		List<File> files = event.getFiles();
		if (null != files && !files.isEmpty() && null != files.get(0)) {
			fileName = files.get(0).getAbsolutePath();
		}
		for (OpenFilesHandler listener : listeners) {
			listener.openFiles(event);
		}
	}
}
