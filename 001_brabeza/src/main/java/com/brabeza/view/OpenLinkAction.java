/*
 * Popup action that opens a link taken from a task's notes, checking the path against the open
 * document's source path as a fallback base.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ProjectImporter;

/**
 * Popup menu action of the details pane's notes ({@link DetailsPanel}): opens
 * a file link found in the task's notes.
 */
class OpenLinkAction extends AbstractAction {

	/** The link to open. */
	final String link;

	OpenLinkAction(String name, String link, String description) {
		super(name);
		this.link = link;
		putValue(SHORT_DESCRIPTION, description);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// A null or empty link does nothing.
		if (null == link || link.length() == 0) {
			return;
		}
		ProjectImporter document = SPVFrame.getDocument();
		// Without a document or a source path, the link is checked against an empty base.
		String base = null == document || null == document.getSourcePath() ? "" : document.getSourcePath();
		AppResources.verifyPathWithFallback(link, base);
	}
}
