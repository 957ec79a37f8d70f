/*
 * Holds a search hit as given, without copying: DocumentSearch shares one terms Vector among all
 * hits of a search and gives resource hits the column array {1}.
 */
package com.brabeza;

import java.util.Vector;

/**
 * One record found by a search: the record (a task or an {@link Item}), the
 * fields the terms were found in and the terms.
 */
public class ResultHit {

	private final Object record;
	private final int[] columns;
	private final Vector<String> terms;

	public ResultHit(Object record, int[] columns, Vector<String> terms) {
		this.record = record;
		this.columns = columns;
		this.terms = terms;
	}

	public Object getRecord() {
		return record;
	}

	public int[] getColumns() {
		return columns;
	}

	public Vector<String> getTerms() {
		return terms;
	}
}
