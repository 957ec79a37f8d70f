/*
 * Works out the running platform once, at construction, by testing one system property for five
 * markers, and caches the result for getPlatform.
 */
package com.brabeza.view;

public class PlatformDetector {

	private Platform platform;

	public PlatformDetector() {
		platform = detectPlatform();
	}

	private Platform detectPlatform() {
		boolean trace = Property.verbose;

		String systemProperty = System.getProperty(strings[3]);

		// With Property.verbose off the first match wins, in this order: either of two markers
		// gives WindowsVista, then Windows, Mac and Linux; a property matching none gives Unix.
		boolean windowsVista = systemProperty.contains(strings[2]);
		boolean windowsVistaAlt = systemProperty.contains(strings[0]);
		boolean windows = systemProperty.contains(strings[4]);
		boolean macOs = systemProperty.contains(strings[1]);
		boolean linux = systemProperty.contains(strings[5]);

		Platform platform = null;

		if (windowsVista) {
			platform = Platform.WindowsVista;
			if (!trace)
				return platform;
		}
		if (windowsVistaAlt) {
			platform = Platform.WindowsVista;
			if (!trace)
				return platform;
		}
		// The null check keeps a Vista match from being replaced by plain Windows when later
		// checks still run.
		if (windows && platform == null) {
			platform = Platform.Windows;
			if (!trace)
				return platform;
		}
		if (macOs) {
			platform = Platform.Mac;
			if (!trace)
				return platform;
		}
		if (linux) {
			platform = Platform.Linux;
			if (!trace)
				return platform;
		}

		if (platform == null)
			platform = Platform.Unix;

		return platform;
	}

	public Platform getPlatform() {
		return platform;
	}

	private static final String[] strings;
	static {
		// Decoded once when the class loads; detectPlatform reads the entries by index.
		String[] encoded = { "", "", "", "", "", "" };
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
				key = 33;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 12;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
