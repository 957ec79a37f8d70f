/*
 * Search results tab (type 7): initialize must run before setData or getComponent, since both use
 * the scroll pane it creates, and each setData replaces the viewport with a new paged pane of the
 * results.
 */
package com.brabeza.view;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.DetailInfo;
import com.brabeza.Task;

/**
 * The search results view (type 7): the pages of hits of the last search.
 */
public class OverviewPanel implements Tab {

	private JScrollPane scrollPane;

	public void initialize() {
		scrollPane = new JScrollPane();
	}

	/** Shows the pages of the given results. */
	public void setData(SearchResults results) {
		scrollPane.setViewportView(new PagedResultPane(results));
	}

	@Override
	public int getType() {
		return 7;
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public DetailInfo getModel() {
		// The results list has no detail model, so callers get null.
		return null;
	}

	/** The search results show no single task. */
	@Override
	public void onTaskSelected(Task task) {
	}
}
