package com.brabeza.view;

/**
 * Exports the view shown to a file the user chooses, in the view's first
 * export format, then closes the progress dialog
 * {@link SPVFrame#exportCurrentView} opened. Views that cannot write
 * themselves out ({@link ExportableView}) write nothing.
 */
class ViewExport {

	/** The first format of the views' exports. */
	private static final int FIRST_FORMAT = 0;

	final Tab view;

	ViewExport(Tab view) {
		this.view = view;
		try {
			if (view instanceof ExportableView) {
				((ExportableView) view).exportData(FIRST_FORMAT);
			}
		} finally {
			if (null != SPVFrame.progressDialog) {
				SPVFrame.progressDialog.dispose();
			}
		}
	}
}
