/*
 * Does its work in the constructor. A view that is an ExportableView exports to the chosen file,
 * and the finally block disposes the progress dialog even if choosing or exporting throws.
 */
package com.brabeza.view;

/** Exports the view shown in the format of the filter chosen, then closes the progress dialog. */
class ViewExport {

	final Tab view;

	ViewExport(Tab view) {
		this.view = view;
		try {
			if (view instanceof ExportableView) {
				((ExportableView) view).exportData(ExportFileChooser.choose());
			}
		} finally {
			if (null != SPVFrame.progressDialog) {
				SPVFrame.progressDialog.dispose();
			}
		}
	}
}
