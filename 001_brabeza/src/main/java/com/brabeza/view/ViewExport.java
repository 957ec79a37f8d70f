package com.brabeza.view;

/**
 * Exports the view shown to a file the user chooses, in the view's first
 * export format (the task sheets: HTML; the resource sheet: CSV), then
 * closes the progress dialog {@link SPVFrame#exportCurrentView} opened.
 * Only the task sheets and the resource sheet can write themselves out;
 * for the other views nothing is written.
 */
class ViewExport {

	/** The first format of the views' exports. */
	private static final int FIRST_FORMAT = 0;

	final Tab view;

	ViewExport(Tab view) {
		this.view = view;
		try {
			if (view instanceof EntryTablePanel) {
				((EntryTablePanel) view).exportToFile(FIRST_FORMAT);
			} else if (view instanceof ResultTablePanel) {
				((ResultTablePanel) view).exportData(FIRST_FORMAT);
			}
		} finally {
			if (null != SPVFrame.progressDialog) {
				SPVFrame.progressDialog.dispose();
			}
		}
	}
}
