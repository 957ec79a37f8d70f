/*
 * Matches file names by their endings for a file chooser: folders always pass, and a file passes
 * when its lower-cased name ends with one of the subclass's extensions.
 */
package com.brabeza.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that takes folders and the files with one of its extensions.
 */
public abstract class FileExtensionFilter extends FileFilter {

	/**
	 * Set by subclasses; while it is empty, only folders pass.
	 */
	protected String[] extensions = new String[0];

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || acceptsName(file.getName().toLowerCase());
	}

	/** Whether a lower-case file name ends with one of the extensions. */
	public boolean acceptsName(String name) {
		for (String extension : extensions) {
			// Names are lower-cased before this test, so an extension with upper-case letters
			// never matches.
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a path ends with one of the extensions, in any case. */
	public boolean hasExtension(String path) {
		return acceptsName(path.toLowerCase());
	}

	/** The first extension, which a name without one is given. */
	public String getExtension() {
		return extensions.length > 0 ? extensions[0] : "";
	}
}
