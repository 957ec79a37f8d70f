/*
 * Chooses a per-user data directory from the platform, the user's home, an optional environment
 * variable and the developer and application names, then creates it if needed. The constructor
 * sets path and calls ensureDirectory once, keeping the outcome in ready. getError returns the
 * stored exception message, which stays null when no exception occurred. The home property key,
 * the environment variable name and the path segments come from the strings table filled by the
 * static initializer.
 */
package com.brabeza.view;

import java.io.File;

public class UserDataDirectory {
	private String path;
	private Boolean ready;
	private String errorMessage;

	public UserDataDirectory( String developer, String appName) {
		// When verbose is true, no platform branch returns early, so the final assignment sets the
		// path to home plus strings[4] on every platform.
		boolean verbose = BuildFlags.verbose;
		Platform osType = new PlatformDetector().getPlatform();		
		String userHome = System.getProperty(strings[3]);
		String separator = File.separator;

		if ((osType == Platform.WindowsVista) || (osType == Platform.Windows7)) {
			// check if environment variable exist
			String directory = null;
			resolved: {
				// On Vista and Windows 7, the environment variable named by strings[2] takes
				// precedence; if it is unset, the path is built under home with strings[5] and
				// strings[0]. With verbose on, even a found variable is replaced by that
				// home-based path.
				if (((directory = System.getenv(strings[2]))) != null) {
					path = directory + separator + developer + separator + appName;
					if (false == verbose) {
						break resolved;
					}
				}

				path = userHome + separator + strings[5] + separator + strings[0] + separator + developer + separator + appName;
			}
			if (false == verbose) {
				ready = Boolean.valueOf(ensureDirectory());
				return;
			}
		}

		// Plain Windows inserts strings[1] under home, whereas Mac places developer and appName
		// directly under home.
		if (osType == Platform.Windows) {
			path = userHome + separator + strings[1] + separator + developer + separator + appName;
			if (false == verbose) {
				ready = Boolean.valueOf(ensureDirectory());
				return;
			}
		}

		if (osType == Platform.Mac) {
			path = userHome + separator + developer + separator + appName;
			if (false == verbose) {
				ready = Boolean.valueOf(ensureDirectory());
				return;
			}
		}
		
		// Any other platform uses home plus strings[4], with no developer or application name.
		path = userHome + separator + strings[4];
		ready = Boolean.valueOf(ensureDirectory());
	}

	/**
	 * Checks whether or not the document directory exists. If it does, returns
	 * true. If not, creates the folder and all the parent folders, if
	 * necessary. If an exception occurs, returns false and stores the error
	 * message.
	 * 
	 * @return true if the document directory exists or it has been created
	 *         successfully. False otherwise.
	 */
	private boolean ensureDirectory() {
		boolean available = false;
		try {
			// The canonical-path check runs before the directory is tested or created, so an
			// exception from it or from getCanonicalPath ends in the false result.
			PropertyChecker.validateEntries(new File(path).getCanonicalPath());
			File file;
			if (((available = (file = new File(path)).exists())) || (file.mkdirs())) {
				available = true;
			}
		} catch (Exception ex) {
			available = false;
			errorMessage = ex.getMessage();
		}
		return available;
	}

	// Getters
	public String getPath() {
		return path;
	}

	/**
	 * True when the directory existed or was created; false after a failure, with the reason
	 * available from getError.
	 */
	public Boolean getReady() {
		return ready;
	}

	public String getError() {
		return errorMessage;
	}	
	
	private static final String[] strings;
	static {
		// Fills the six slots in order 0 to 5: stage -1 writes slot 0 through the default case,
		// each later stage writes the next slot, and stage 4 publishes the array. Each character
		// is XORed with a key chosen by its position modulo 5.
		String[] decoded = new String[6];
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
							key = 36;
							break;
						case 1:
							key = 25;
							break;
						case 2:
							key = 103;
							break;
						case 3:
							key = 66;
							break;
						default:
							key = 106;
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
						target = decoded;
						slot = 4;
						source = "";
						stage = 3;
						continue decoding;
					case 3:
						target[slot] = text;
						target = decoded;
						slot = 5;
						source = "";
						stage = 4;
						continue decoding;
					case 4:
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
