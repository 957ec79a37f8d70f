package com.brabeza.view;

/**
 * A view that can write itself to a file: the export menu item stays enabled while it shows.
 */
public interface ExportableView {

	/** Writes the view to a file the user chooses, in the given format (0 the first). */
	void exportData(int type);
}
