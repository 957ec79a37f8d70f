/*
 * A Runnable that opens a file chooser over the loading frame so the user can point at the
 * document's sub-project file. The chooser starts in the folder of SPVFrame.filePath and
 * preselects the file the document names, and FileChooserAction handles the choice.
 */
package com.brabeza.view;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks the user where the external data file of the document being loaded
 * is, when it is not at the path the document names.
 */
class LocateFileTask implements Runnable {

	/** The window loading the document; it checks the file chosen. */
	final SPVFrame reader;

	LocateFileTask(SPVFrame reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		try {
			JFileChooser chooser = new JFileChooser();
			if (null != SPVFrame.filePath) {
				File folder = new File(SPVFrame.filePath).getParentFile();
				if (null != folder && folder.isDirectory()) {
					chooser.setCurrentDirectory(folder);
				}
			}
			com.brabeza.ProjectImporter document = SPVFrame.getDocument();
			String external = null == document ? null : document.getSubProjectFileName();
			if (null != external && external.trim().length() > 0) {
				// Only the file's name is kept, so the chooser looks for it in the current folder
				// rather than at the stored path.
				chooser.setSelectedFile(new File(new File(external).getName()));
			}
			chooser.setFileFilter(reader.fileFilter);
			chooser.addActionListener(new FileChooserAction(this));
			chooser.showOpenDialog(reader);
		} finally {
			// Closed without a choice, or the choice could not be used: the loading thread stops waiting.
			if (null == SPVFrame.pendingPath) {
				SPVFrame.pendingPath = "";
			}
		}
	}
}
