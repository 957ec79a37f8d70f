/*
 * Builds a per-user data directory path from the user's home directory, a developer name and an
 * application name, adding extra path segments that depend on the detected platform, and makes
 * sure the directory exists on disk. The constructor picks the path and then calls ensureDirectory
 * once, storing the outcome in exists; getPath and getOsType expose the result. The home property
 * key and the path segments come from the strings table, which the static initializer fills before
 * any constructor can run.
 */
package com.brabeza.view;

import java.io.File;

public class AppDataDirectory {
	private String path;
	private Boolean exists;
	private String errorMessage;
	private Platform osType;
	static boolean debug;
	
	public AppDataDirectory( String developer, String appName)	{
		// When verbose is true, neither Windows branch returns early, so control reaches the final
		// assignment and the path becomes home/developer/appName on every platform.
		boolean verbose = BuildFlags.verbose;
		osType = new PlatformDetector().getPlatform();		
		String userHome = System.getProperty(strings[0]);
		String separator = File.separator;

		// Vista and Windows 7 insert two fixed segments, strings[1] and strings[3], between home
		// and developer; plain Windows inserts the single segment strings[2].
		if ((osType == Platform.WindowsVista) || (osType == Platform.Windows7))	{
			path = userHome + separator + strings[1] + separator + strings[3] + separator + developer + separator + appName;
			if (false==verbose) {
					exists = Boolean.valueOf(ensureDirectory());
					return;
			}
		} 
		else if (osType == Platform.Windows) {
			path = userHome + separator + strings[2] + separator + developer + separator + appName;
			if (false==verbose) {
				exists = Boolean.valueOf(ensureDirectory());
				return;
			}
		}

		path = userHome + separator + developer + separator + appName;
		exists = Boolean.valueOf(ensureDirectory());
	}

	/**
	 * Returns true if the directory already exists or mkdirs creates it with all missing parents;
	 * any exception, including one from validateEntries on the canonical path, yields false and
	 * keeps its message in errorMessage.
	 */
	private boolean ensureDirectory()	{
		boolean result = false;
		try	{
			PropertyChecker.validateEntries(new File(path).getCanonicalPath());
			File file;
			if (((result = (file = new File(path)).exists())) || (file.mkdirs())) {
				result = true;
			}
		} catch (Exception ex)	{
			result = false;
			errorMessage = ex.getMessage();
		}

		return result;
	}

	public Platform getOsType()	{
		return osType;
	}

	public String getPath()	{
		return path;
	}

	private static final String[] strings;

	static {
		// Fills the four slots in order 0 to 3: stage starts at -1, so the default case writes
		// slot 0, and each later stage writes the next slot until stage 2 publishes the array.
		// Each character is XORed with a key picked by its position modulo 5.
		String[] decoded = new String[4];
		String[] target = decoded;
		int slot = 0;
		String source = "";
		int stage = -1;
		decoding: while (true) {
			int current = stage;
			char[] chars = source.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char value = work[index];
						int key;
						switch (position % 5) {
						case 0:
							key = 6;
							break;
						case 1:
							key = 51;
							break;
						case 2:
							key = 122;
							break;
						case 3:
							key = 82;
							break;
						default:
							key = 56;
							break;
						}
						work[index] = (char) (value ^ key);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= position) {
					String text = new String(buffer).intern();
					switch (current) {
					case 0:
						target[slot] = text;
						target = decoded;
						slot = 2;
						source = "";
						stage = 1;
						continue decoding;
					case 1:
						target[slot] = text;
						target = decoded;
						slot = 3;
						source = "";
						stage = 2;
						continue decoding;
					case 2:
						target[slot] = text;
						strings = decoded;
						break decoding;
					default:
						target[slot] = text;
						target = decoded;
						slot = 1;
						source = "";
						stage = 0;
						continue decoding;
					}
				}
				state = 0;
			}
		}
	}

}
