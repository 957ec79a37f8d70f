/*
 * Immutable pair of a Navigator and the index of its selected task, handed to the details pane.
 */
package com.brabeza.view;

/** What the details pane ({@link DetailsPanel}, view type 5) shows. */
public class DetailView {

	/** The view whose tasks the pane steps through. */
	public final Navigator project;

	/** The index, in that view, of the task shown. */
	public final int selection;

	public DetailView(Navigator navigator, int selection) {
		this.project = navigator;
		this.selection = selection;
	}
}
