/*
 * Opens a path with the desktop: first as an existing file, then as a URI to browse.
 */
package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;

/** Opens a help page or a linked file with the system on the Mac and Linux. */
class FallbackValidator {

	boolean validateFallback(String path) {
		File file = new File(path);
		// A file that exists is opened with the system's application; if that fails the path is
		// still tried as a URI.
		if (file.exists()) {
			try {
				Desktop.getDesktop().open(file);
				return true;
			} catch (Exception ex) {
				Log.log(ex.toString(), Level.SEVERE);
			}
		}
		try {
			// Text that is not a valid URI, such as one with spaces, throws here; the error is
			// logged and the result is false.
			Desktop.getDesktop().browse(new URI(path));
			return true;
		} catch (Exception ex) {
			Log.log(ex.toString(), Level.SEVERE);
			return false;
		}
	}
}
