/*
 * Unchanging holder of a results vector plus the view mode, sort column and page it was shown
 * with. The three-argument constructor starts at page 1. The vector is kept by reference, so later
 * changes to it show through getResults.
 */
package com.brabeza.view;

import java.util.Vector;

import com.brabeza.ResultHit;

/** What the search results view (type 7) shows. */
public class SearchResults {

	private final Vector<ResultHit> results;
	private final int viewMode;
	private final int sortColumn;
	private final int page;

	public SearchResults(Vector<ResultHit> results, int viewMode, int sortColumn) {
		this(results, viewMode, sortColumn, 1);
	}

	public SearchResults(Vector<ResultHit> results, int viewMode, int sortColumn, int page) {
		this.results = results;
		this.viewMode = viewMode;
		this.sortColumn = sortColumn;
		this.page = page;
	}

	public Vector<ResultHit> getResults() {
		return results;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getSortColumn() {
		return sortColumn;
	}

	public int getPage() {
		return page;
	}
}
