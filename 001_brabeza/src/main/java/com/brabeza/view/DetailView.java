package com.brabeza.view;

/**
 * What the details pane ({@link DetailsPanel}, view type 5) shows: a view
 * whose tasks can be stepped through and the index of the task to show in
 * it. The views hand one to {@code SPVFrame.switchView(5, ...)}; the pane
 * focuses that index in the view ({@link DetailsPanel#load}) and shows the
 * focused task, and builds a new one each time it steps to another task, for
 * the navigation history.
 */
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
