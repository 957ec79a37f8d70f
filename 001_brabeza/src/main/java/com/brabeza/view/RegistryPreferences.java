/*
 * Static helper that wraps a root key number in a JNA HKEY and reads one string value; on any
 * platform other than Windows it throws UnsupportedOperationException instead.
 */
package com.brabeza.view;

import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

/**
 * Reads text values of the Windows registry, through JNA's registry calls.
 */
class RegistryPreferences {

	/**
	 * Reads the value named name of the key path key under the predefined key
	 * root (its number, such as 0x80000002 for HKEY_LOCAL_MACHINE).
	 */
	static String readValue(int root, String key, String name) {
		if (!Platform.isWindows()) {
			throw new UnsupportedOperationException();
		}
		return Advapi32Util.registryGetStringValue(new WinReg.HKEY(root), key, name);
	}
}
