package com.brabeza.view;

/**
 * What the user is asked when the licence check fails: the check's status
 * (1 no licence file or key, 2 invalid key or feature, 3 expired, 4 missing,
 * 7 current). Only a key that passes the check lets the program go on.
 */
public class StartupPrompts {

	/** For a missing, invalid or expired key, asks for a key, stores it and checks it again; otherwise tells the status. */
	public static boolean runStartupFlow(int status) {
		if (status < 1 || status > 4) {
			Logger2.showError(30, String.valueOf(status));
			return false;
		}
		InputDialog.show(SPVFrame.instance, status == 2 || status == 3, false);
		if (InputDialog.result != 1) {
			return false;
		}
		LicenseFiles.writeLicense(InputDialog.getInputText());
		return AppResources.validateLicense(false, 0, false, InputDialog.getInputText());
	}
}
