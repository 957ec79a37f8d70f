package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;

/**
 * Opens a help page or a linked file with the system on the Mac and Linux: an
 * existing file goes to the program the system gives its file type; failing
 * that, the path goes to the browser as an address. Called by
 * {@link AppResources#verifyFileSupported}.
 */
class FallbackValidator {

	/**
	 * @param path the file path or address
	 * @return true if the system took it
	 */
	boolean validateFallback(String path) {
		File file = new File(path);
		if (file.exists()) {
			try {
				Desktop.getDesktop().open(file);
				return true;
			} catch (Exception ex) {
				Logger2.log(ex.toString(), Level.SEVERE);
			}
		}
		try {
			Desktop.getDesktop().browse(new URI(path));
			return true;
		} catch (Exception ex) {
			Logger2.log(ex.toString(), Level.SEVERE);
			return false;
		}
	}
}
