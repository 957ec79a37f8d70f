/*
 * Lets the user pick an export file in a save dialog and then opens it for writing, through two
 * calls that share static state. choose shows the dialog and keeps the picked file; open adds the
 * format's extension where needed and returns a stream. choose must come first, and after a cancel
 * open returns null. The dialog starts in the folder of the last export, or else in that of the
 * saved last path.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

/** Asks the user for the file a view exports to ({@link ExportableView}) and opens it. */
public class ExportFileChooser {

	/** The extension of each format, by format number. */
	private static final String[] EXTENSIONS = { "", "" };

	/** The folder of the last export of this session. */
	private static File lastFolder = null;

	/** The file last chosen by {@link #choose}, null after a cancel. */
	private static File chosen = null;

	private ExportFileChooser() {
	}

	/** Asks for the file to export to; the format of the filter chosen, -1 on cancel. */
	public static int choose() {
		JFileChooser chooser = new JFileChooser();
		File folder = startFolder();
		if (null != folder) {
			chooser.setCurrentDirectory(folder);
		}
		chooser.setAcceptAllFileFilterUsed(false);
		// One filter per format, in format order, so the index of the chosen filter is the format
		// number.
		FormatFilter[] filters = new FormatFilter[EXTENSIONS.length];
		for (int i = 0; i < filters.length; i++) {
			filters[i] = new FormatFilter(EXTENSIONS[i]);
			chooser.addChoosableFileFilter(filters[i]);
		}
		chooser.setFileFilter(filters[0]);
		// Cleared first, so a cancel never leaves an earlier choice behind for open.
		chosen = null;
		if (chooser.showSaveDialog(SPVFrame.instance) != JFileChooser.APPROVE_OPTION) {
			return -1;
		}
		chosen = chooser.getSelectedFile();
		// indexOf looks for the very filter object; a filter not in the array also gives -1.
		return java.util.Arrays.asList(filters).indexOf(chooser.getFileFilter());
	}

	/** The file chosen by {@link #choose}, open for writing, or null. */
	public static FileOutputStream open(int type) {
		// A type out of range gets a filter without an extension, so nothing is appended.
		FormatFilter filter = new FormatFilter(type >= 0 && type < EXTENSIONS.length ? EXTENSIONS[type] : "");
		File file = chosen;
		if (null == file) {
			return null;
		}
		String path = file.getPath();
		// The extension is added only when the path lacks it, compared without case: with ".csv",
		// "Plan.CSV" keeps its name.
		if (filter.getExtension().length() > 0 && !filter.hasExtension(path)) {
			path = path + filter.getExtension();
		}
		try {
			// The canonical path goes through PropertyChecker.validateEntries before writing; an
			// exception at any step here is logged and gives null.
			File target = new File(path).getCanonicalFile();
			PropertyChecker.validateEntries(target.getPath());
			// Set before the stream opens, so the next dialog starts in this folder.
			lastFolder = target.getParentFile();
			return new FileOutputStream(target);
		} catch (Exception e) {
			Log.error(e.toString());
			return null;
		}
	}

	private static File startFolder() {
		if (null != lastFolder) {
			return lastFolder;
		}
		// With no export yet this session, the saved last path is used if it is a folder, else its
		// parent; any exception gives null and the chooser's default.
		String saved = AppContext.getSaveState().getLastPath();
		if (null == saved || saved.length() == 0) {
			return null;
		}
		try {
			File file = new File(saved).getCanonicalFile();
			PropertyChecker.validateEntries(file.getPath());
			return file.isDirectory() ? file : file.getParentFile();
		} catch (Exception e) {
			return null;
		}
	}

	/** The chooser's filter of one format: folders and files with its extension. */
	private static class FormatFilter extends FileExtensionFilter {

		FormatFilter(String extension) {
			extensions = extension.length() > 0 ? new String[] { extension } : new String[0];
		}

		@Override
		public boolean accept(File file) {
			// A format without an extension accepts every file.
			return extensions.length == 0 || super.accept(file);
		}

		@Override
		public String getDescription() {
			return Text.getString("");
		}
	}
}
