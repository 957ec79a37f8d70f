/*
 * Turns a licence status into the startup key dialog and reports whether the entered key
 * validated.
 */
package com.brabeza.view;

/** What the user is asked when the licence check fails (status 1-4 asks for a key). */
public class StartupPrompts {

	/** For a missing, invalid or expired key, asks for a key, stores it and checks it again; otherwise tells the status. */
	public static boolean runStartupFlow(int status) {
		// A status outside 1 to 4 shows error 30 with the status and returns false without asking.
		if (status < 1 || status > 4) {
			Log.showError(30, String.valueOf(status));
			return false;
		}
		// Statuses 2 and 3 pass true as the dialog's second argument.
		InputDialog.show(SPVFrame.instance, status == 2 || status == 3, false);
		// Any result other than 1 stops before a key is written.
		if (InputDialog.result != 1) {
			return false;
		}
		LicenseFiles.writeLicense(InputDialog.getInputText());
		return AppResources.validateLicense(false, 0, false, InputDialog.getInputText());
	}
}
