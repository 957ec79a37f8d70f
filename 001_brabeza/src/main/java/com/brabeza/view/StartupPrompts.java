package com.brabeza.view;

/**
 * What the user is told when the licence check fails: the check's status
 * (1 no licence file or key, 2 invalid key or feature, 3 expired, 4 missing,
 * 7 current). Nothing here lets the program go on.
 */
public class StartupPrompts {

	/** Tells the user the licence status; the check stays failed. */
	public static boolean runStartupFlow(int status) {
		Logger2.showError(30, String.valueOf(status));
		return false;
	}
}
