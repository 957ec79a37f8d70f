/*
 * Keeps a list of opened file paths in memory, newest first, with each path at most once.
 */
package com.brabeza.view;

import java.util.ArrayList;

/** The files opened in this run of the program, most recent first. */
public class FileHistory {

	private static final ArrayList<String> files = new ArrayList<String>();

	private FileHistory() {
	}

	/** Puts a file first, taking it out of its earlier place. */
	public static synchronized void add(String path) {
		if (null == path) {
			return;
		}
		// Removing first keeps each path once: adding A, B, A leaves A, B.
		files.remove(path);
		files.add(0, path);
	}
}
