/*
 * Opens a path either as a URI in the desktop browser or as a file with the desktop's default
 * handler. openPath tries the browser first when the path starts with one marker. It then strips
 * fixed-length prefixes, turns a marker into spaces and looks for the file as written. Failing
 * that, it resolves the path against the project file's folder, climbing one folder per leading
 * marker. The helpers log failures at SEVERE and report them as null or false.
 */
package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class PathOpener {

	/**
	 * Returns null when the text is not a valid URI, which openPath takes as a reason to try it as
	 * a file.
	 */
	private URI toUri(String path) {
		URI uri = null;

		try {
			uri = new URI(path);
		} catch (URISyntaxException e) {
			Log.log(getClass().getName() + strings[1] + e.getMessage(), Level.SEVERE);
		}
		return uri;
	}

	private boolean browseUri(URI uri) {
		boolean browsing = true;
		try {
			Desktop.getDesktop().browse(uri);
		} catch (IOException ex) {
			browsing = false;
			Log.log(getClass().getName() + strings[0] + ex.getMessage(), Level.SEVERE);
		}
		return browsing;
	}

	private boolean openFile(File canonicalFile) {
		boolean success = true;
		try {
			Desktop.getDesktop().open(canonicalFile);
		} catch (IOException ex) {
			success = false;
			Log.log(getClass().getName() + strings[0] + ex.getMessage(), Level.SEVERE);
		}
		return success;
	}

	public static boolean trace;

	public boolean openPath(String path, String projectFilename) {
		boolean trace = PathOpener.trace;
		boolean opened = true;
		URI uri = null;
		if (path.startsWith(strings[3])) {
			uri = toUri(path);
			if (uri != null)
				opened = browseUri(uri);
		}

		// Only a successful browse ends here; a parse failure or a failed browse falls through to
		// the file attempts.
		if (uri != null) {
			if (opened)
				return opened;
		}

		try {

			// Each matching prefix is removed by a fixed count of characters: 7 for the first
			// pair, 8 for the second.
			if (path.startsWith(strings[7]))
				path = path.substring(7);

			else if (path.startsWith(strings[5]))
				path = path.substring(7);

			if (path.startsWith(strings[6]))
				path = path.substring(8);
			else if (path.startsWith(strings[8]))
				path = path.substring(8);

			String subPath = path.replace(strings[4], " ");

			File canonicalFile = new File(subPath).getCanonicalFile();
			if (canonicalFile.exists()) {
				try {
					opened = openFile(canonicalFile);
					return opened;
				} catch (Exception ex) {
					opened = false;
					if (!trace)
						return opened;
				}
			}

			/* otherwise resolve the path against the project file's folder */
			canonicalFile = new File(projectFilename);
			String parent = canonicalFile.getParentFile().getCanonicalPath();
			// Each leading marker moves parent up one folder and drops three characters from
			// subPath.
			while (true) {
				if (subPath.startsWith(strings[2])) {
					parent = new File(parent).getParentFile().getCanonicalPath();
					subPath = subPath.substring(3);
					if (trace)
						break;
					continue;
				}
				if (!parent.endsWith(""))
					parent = parent + "";
				break;
			}
			if (subPath.startsWith("")) {
				subPath = subPath.substring(1);
			}
			subPath = parent + subPath;
			canonicalFile = new File(subPath).getCanonicalFile();
			if (canonicalFile.exists()) {
				opened = openFile(canonicalFile);
				if (!trace)
					return opened;
			}
			return false;
		} catch (Exception ex) {
			opened = false;
		}

		return opened;
	}

	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	/* xor every character with a five-byte repeating key */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 96;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
