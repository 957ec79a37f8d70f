/*
 * Finds the installation folder from the location this class was loaded from.
 */
package com.brabeza.view;

import java.io.File;

/**
 * Where the program is installed: the folder its classes are loaded from,
 * which prefixes the paths of its images and data files.
 */
public class LaunchConfig {

	/** The installation folder, ending in a separator; empty where it cannot be told. */
	public String getArgument() {
		try {
			File location = new File(LaunchConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// The parent of the code source location plus a separator is returned, so
			// /opt/app/lib/app.jar gives /opt/app/lib/; any failure is logged and gives an empty
			// string.
			return location.getParentFile().getPath() + File.separator;
		} catch (Exception e) {
			Log.error(e.getMessage());
			return "";
		}
	}
}
