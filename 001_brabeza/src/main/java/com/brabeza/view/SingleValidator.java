/*
 * Opens a path with the desktop. Text that parses as a URI with a scheme longer than one character
 * is browsed, and anything else is opened as a local file.
 */
package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;

/**
 * Opens a help page or a linked file with the system on Windows (before
 * Vista).
 */
class SingleValidator {

	boolean validate(String path) {
		try {
			URI uri = new URI(path);
			// A one-letter scheme is not browsed; for example, C:/docs parses with scheme C and
			// falls through to be opened as a file.
			if (null != uri.getScheme() && uri.getScheme().length() > 1) {
				Desktop.getDesktop().browse(uri);
				return true;
			}
		} catch (Exception ex) {
			// not an address: open it as a file
		}
		try {
			Desktop.getDesktop().open(new File(path));
			return true;
		} catch (Exception ex) {
			// A failure to open is logged as severe and reported as false.
			Log.log(ex.toString(), Level.SEVERE);
			return false;
		}
	}
}
