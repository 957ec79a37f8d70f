/*
 * Supplies named settings from a properties file, which is loaded on the first lookup and kept in
 * a shared static Properties object. getSetting calls readSetting, which rejects keys outside a
 * fixed list, loads the file once through loadFile and resolveFilePath, and stores the defaultFor
 * value for any key the file lacks before returning it. Each candidate file path is passed to
 * PropertyChecker.validateEntries first. Key names, defaults and path parts all come from a string
 * table built by decodeChars when the class loads.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings {

	/**
	 * Stays null until the first readSetting call; after that it holds the loaded entries plus
	 * every default stored so far for this class.
	 */
	private static Properties props;
	private static boolean ready;

	private static String baseName;
	private static String fileExtension;

	public static final String FILE_SEPARATOR;

	/**
	 * Built from entries of STRINGS, so the static block must fill STRINGS before this array is
	 * created.
	 */
	public static final String[] propertyNames;

	public static final String osName;
	public static final String userDirectory;
	public static final String tempDirectory;

	/**
	 * Holds the text "0", built from the integer 0.
	 */
	public static final String defaultValue;

	private static final Vector<SettingItem> items;
	private static final Map<String, Vector<SettingItem>> itemsByKey;

	public static int state;

	// Decoded string table used for setting keys, defaults and paths
	private static final String[] STRINGS;

	static {
		// Each of the 82 slots is decoded separately, and STRINGS is assigned before any field
		// below reads from it.
		String[] strings = new String[82];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decodeChars(toXorChars(""));
		}
		STRINGS = strings;
		props = null;
		ready = false;
		baseName = decodeChars(toXorChars(""));
		fileExtension = decodeChars(toXorChars(""));
		FILE_SEPARATOR = System.getProperty(decodeChars(toXorChars("")));
		propertyNames = new String[]{STRINGS[50],
				STRINGS[8],
				STRINGS[29],
				STRINGS[6]
			};
		osName = Text.getString(decodeChars(toXorChars("")));
		userDirectory = Text.getString(decodeChars(toXorChars("")));
		tempDirectory = Text.getString(decodeChars(toXorChars("")));
		defaultValue = Integer.toString(0);
		items = new Vector<>();
		itemsByKey = new HashMap<>();
	}

	/**
	 * Never throws: an unknown key or a load failure inside readSetting is logged with the key
	 * name and turns into an empty string.
	 */
	public static String getSetting(final String name) {
		try {
			return readSetting(name);
		} catch (Exception ex) {
			Log.log(Text.getString(STRINGS[1]) + STRINGS[2] + name);
			return "";
		}
	}

	/**
	 * This function loads settings. If properties are not loaded yet,
	 * it will load properties file
	 *
	 * @param SettingName - Key that will be used to retrieve the
	 *                    properties
	 *
	 * @return The value of requested setting
	 *
	 * @exception Exception
	 */
	private static String readSetting(final String SettingName) throws Exception {

		// The key check runs before the lazy load, so an unknown name never triggers file access.
		if (isKnownKey(SettingName)==false) {
			StringBuffer sb = new StringBuffer(
					Text.getString(STRINGS[0]));
			sb.append(SettingName);
			throw new Exception(sb.toString());
		}

		// Because props is set before loadFile runs, a failed load is not retried later; lookups
		// then work on whatever was loaded and fall back to defaults.
		if (props == null) {

			props = new Properties();

			// An IOException is dropped here, so a missing or unreadable file leaves each later
			// key answered by defaultFor.
			try {
				loadFile();
			} catch (IOException e) {
			}
		}

		// The default is written into props and not just returned, so later reads of the same key
		// find it without another defaultFor call.
		if (!props.containsKey(SettingName)) {
			storeDefault(SettingName);
		}

		return props.getProperty(SettingName);
	}

	/**
	 * Accepts only exact, case-sensitive matches against the listed table entries; a null key
	 * throws NullPointerException.
	 */
	private static boolean isKnownKey(String key) {
		return key.equals(STRINGS[45]) ||
				key.equals(STRINGS[7]) ||
				key.equals(STRINGS[51]) ||
				key.equals(STRINGS[5]) ||
				key.equals(STRINGS[16]) ||
				key.equals(STRINGS[59]) ||
				key.equals(STRINGS[54]) ||
				key.equals(STRINGS[47]) ||
				key.equals(STRINGS[53]) ||
				key.equals(STRINGS[41]) ||
				key.equals(STRINGS[49]) ||
				key.equals(STRINGS[40]) ||
				key.equals(STRINGS[18]) ||
				key.equals(STRINGS[37]) ||
				key.equals(STRINGS[35]) ||
				key.equals(STRINGS[43]) ||
				key.equals(STRINGS[36]) ||
				key.equals(STRINGS[28]) ||
				key.equals(STRINGS[57]) ||
				key.equals(STRINGS[31]) ||
				key.equals(STRINGS[25]) ||
				key.equals(STRINGS[52]) ||
				key.equals(STRINGS[50]) ||
				key.equals(STRINGS[8]) ||
				key.equals(STRINGS[29]) ||
				key.equals(STRINGS[6]) ||
				key.equals(STRINGS[55]) ||
				key.equals(STRINGS[11]) ||
				key.equals(STRINGS[34]) ||
				key.equals(STRINGS[19]) ||
				key.equals(STRINGS[56]) ||
				key.equals(STRINGS[9]) ||
				key.equals(STRINGS[12]) ||
				key.equals(STRINGS[20]) ||
				key.equals(STRINGS[13]) ||
				key.equals(STRINGS[39]) ||
				key.equals(STRINGS[44]) ||
				key.equals(STRINGS[30]) ||
				key.equals(STRINGS[42]) ||
				key.equals(STRINGS[10]) ||
				key.equals(STRINGS[46]) ||
				key.equals(STRINGS[32]) ||
				key.equals(STRINGS[27]) ||
				key.equals(STRINGS[58]) ||
				key.equals(STRINGS[23]) ||
				key.equals(STRINGS[17]) ||
				key.equals(STRINGS[22]) ||
				key.equals(STRINGS[21]) ||
				key.equals(STRINGS[48]) ||
				key.equals(STRINGS[26]) ||
				key.equals(STRINGS[24]) ||
				key.equals(STRINGS[38]) ||
				key.equals(STRINGS[33]) ||
				key.equals(STRINGS[14]) ||
				key.equals(STRINGS[15]);
	}

	/**
	 * This function returns a proposed default value for each known setting key.
	 */
	public static String defaultFor(final String Key) {
		// Checks keys in order and returns the first match. Several keys map to an empty string,
		// and a few map to system values (userDirectory, tempDirectory, osName) or to a
		// DatePatterns pattern.
		if (Key.equals(STRINGS[16]) ||
				Key.equals(STRINGS[18])) {
			return "";
		} else if (Key.equals(STRINGS[22])) {
			return STRINGS[65];
		} else if (Key.equals(STRINGS[38])) {
			return "";
		} else if (Key.equals(STRINGS[5])) {
			return defaultValue;
		} else if (Key.equals(STRINGS[54])) {
			return STRINGS[79];
		} else if (Key.equals(STRINGS[59])) {
			return DatePatterns.patternFor(DatePatterns.KEY_DD_MM_YY, STRINGS[79]);
		} else if (Key.equals(STRINGS[37]) ||
				Key.equals(STRINGS[57]) ||
				Key.equals(STRINGS[33]) ||
				Key.equals(STRINGS[14])) {
			return "";
		} else if (Key.equals(STRINGS[35])) {
			return STRINGS[72];
		} else if (Key.equals(STRINGS[28])) {
			return userDirectory;
		} else if (Key.equals(STRINGS[25])) {
			return tempDirectory;
		} else if (Key.equals(STRINGS[43]) ||
				Key.equals(STRINGS[36])) {
			return "";
		} else if (Key.equals(STRINGS[52])) {
			return osName;
		} else if (Key.equals(STRINGS[20])) {
			return STRINGS[73];
		} else if (Key.equals(STRINGS[13])) {
			return STRINGS[74];
		} else if (Key.equals(STRINGS[39])) {
			return STRINGS[73];
		} else if (Key.equals(STRINGS[44])) {
			return STRINGS[74];
		} else if (Key.equals(STRINGS[30])) {
			return STRINGS[73];
		} else if (Key.equals(STRINGS[42])) {
			return STRINGS[74];
		} else if (Key.equals(STRINGS[55])) {
			return STRINGS[78];
		} else if (Key.equals(STRINGS[11])) {
			return STRINGS[64];
		} else if (Key.equals(STRINGS[34])) {
			return STRINGS[68];
		} else if (Key.equals(STRINGS[19])) {
			return STRINGS[68];
		} else if (Key.equals(STRINGS[56])) {
			return STRINGS[67];
		} else if (Key.equals(STRINGS[9])) {
			return STRINGS[76];
		} else if (Key.equals(STRINGS[12])) {
			return "";
		} else if (Key.equals(STRINGS[10])) {
			return STRINGS[70];
		} else if (Key.equals(STRINGS[46])) {
			return STRINGS[80];
		} else if (Key.equals(STRINGS[32])) {
			return STRINGS[69];
		} else if (Key.equals(STRINGS[27])) {
			return STRINGS[81];
		} else if (Key.equals(STRINGS[58])) {
			return STRINGS[75];
		} else if (Key.equals(STRINGS[23])) {
			return STRINGS[66];
		} else if (Key.equals(STRINGS[31])) {
			return "";
		} else if (Key.equals(STRINGS[17])) {
			return "";
		} else if (Key.equals(STRINGS[48])) {
			return STRINGS[77];
		} else if (Key.equals(STRINGS[15])) {
			return STRINGS[71];
		} else {
			// Any key not listed above, known or not, gets an empty default.
			return "";
		}
	}

	/**
	 * Stores the default value of the given setting in the loaded properties.
	 *
	 * @param settingName
	 */
	static void storeDefault(final String settingName) {
		// Needs props to be non-null, which readSetting ensures before calling this; a call made
		// before any lookup would throw NullPointerException.
		props.setProperty(settingName, defaultFor(settingName));
	}

	/**
	 * This method loads the file
	 *
	 * @exception IOException
	 *                    <b>Attention:</b> Exception must be caught by the caller
	 */
	private static void loadFile() throws IOException {
		// With validation on, this may return an empty string when no settings file is found,
		// which then leads to the failing load below.
		String filePath = resolveFilePath(true);
		File file = null;

		// If the path check throws, the File is built from an empty path instead.
		try {
			PropertyChecker.validateEntries(new File(filePath).getCanonicalPath());
			file = new File(filePath);
		} catch (Exception e) {
			file = new File("");
		}

		// When the target file is absent but a file at the older path exists, that file is renamed
		// to the target before loading.
		if (!file.exists()) {
			File oldPosFormat = new File(STRINGS[60]);
			if (oldPosFormat.exists()) {
				oldPosFormat.renameTo(file);
			}
		}

		// Every failure here, including the path check, is rethrown as an IOException that keeps
		// only the original message.
		try {
			PropertyChecker.validateEntries(new File(filePath).getCanonicalPath());
			props.load(new FileInputStream(new File(filePath)));
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Removes all space characters from the given text.
	 *
	 * @param token
	 */
	private static String stripSpaces(String token) {
		// Only the plain space character is removed; tabs and other whitespace remain, so "my
		// settings" becomes "mysettings".
		StringBuffer sb = new StringBuffer();
		int length = token.length();

		for (int i = 0; i < length; i++) {
			char c = token.charAt(i);

			if (c == ' ') {
				continue;
			}

			sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Determines the path for Settings file.
	 *
	 * @return the path to Settings file, or an empty string when validation
	 *         was requested and no settings file was found
	 */
	public static String resolveFilePath(boolean validatePath) {
		// The file name starts from a table default and is replaced by the system property when
		// that property is set.
		String fileName = STRINGS[63];

		try {
			String property = System.getProperty(STRINGS[62]);
			if (property != null) {
				fileName = property;
			}
		} catch (Exception e) {
		}

		String basePath = getBasePath();
		String fallbackPath = STRINGS[61] + Settings.FILE_SEPARATOR;

		// Spaces are stripped before the extension is added, so an extension is never altered by
		// this step.
		fileName = stripSpaces(fileName) + fileExtension;

		// If we get an empty base path, use the fallback directory
		String path = (basePath.equals("") ? fallbackPath : basePath) + fileName;

		File possibleFile = null;

		// A path that fails validation is treated the same as a file that does not exist.
		try {
			PropertyChecker.validateEntries(new File(path).getCanonicalPath());
			possibleFile = new File(path);
		} catch (Exception e) {
			possibleFile = null;
		}

		// Without validation the computed path is returned as is, whether or not the file exists.
		if (validatePath && (possibleFile == null || !possibleFile.exists())) {
			// Requested a validating of the file on the disk and that file
			// doesn't exists

			try {
				File plainPathFile = new File(fallbackPath + baseName + fileExtension);
				PropertyChecker.validateEntries(plainPathFile.getCanonicalPath());

				// When the plain file under the fallback directory exists, the computed path is
				// still what gets returned; otherwise the result is an empty string.
				if (plainPathFile.exists()) {
					return path;
				} else {
					return "";
				}
			} catch (Exception e) {
				return "";
			}
		} else {
			return path;
		}
	}

	public static String getBasePath() {
		// Joins a system property value and a fixed folder name, each followed by FILE_SEPARATOR,
		// so the result always ends with a separator.
		return System.getProperty(STRINGS[3]) + FILE_SEPARATOR + STRINGS[4] + FILE_SEPARATOR;
	}

	/**
	 * Only a one-character input is flipped with 8 here; longer and empty inputs pass through
	 * unchanged, so a single character is XORed twice in total.
	 */
	private static char[] toXorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 8;
		}
		return chars;
	}

	private static String decodeChars(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters: index 7 gives 7 % 5 = 2, so that character is
			// XORed with 66.
			switch (i % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the shared String instance, so equal decoded texts are one object.
		return new String(chars).intern();
	}
}
