/*
 * Searches resources, then tasks, for whitespace-separated terms, matching case-insensitively by
 * substring; a nonzero criteria demands every term, zero accepts any one. The groups list is
 * cleared at the start of each search and handed out live by getGroups, so it reflects only the
 * last call.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

/** A search of the document. */
public class DocumentSearch {

	/**
	 * Task fields checked, in this order: four fixed ids, then the 30 ids 150 to 179 (FIELDS[33]
	 * is 179).
	 */
	private static final int[] FIELDS = new int[34];

	static {
		FIELDS[0] = 1;
		FIELDS[1] = 10;
		FIELDS[2] = 6;
		FIELDS[3] = 184;
		for (int i = 0; i < 30; i++) {
			FIELDS[4 + i] = 150 + i;
		}
	}

	private final LinkedList<String> groups = new LinkedList<String>();

	/** Finds the records that hold the terms of a text. */
	public Vector<ResultHit> search(String text, int criteria, DateOrder order, ProjectImporter document) {
		groups.clear();
		Vector<String> terms = new Vector<String>();
		// A leading blank makes split yield an empty first token, which the length check drops;
		// blank or empty text leaves no terms and so an empty result.
		for (String term : text.toLowerCase(Locale.ROOT).split("\\s+")) {
			if (term.length() > 0) {
				terms.add(term);
			}
		}
		Vector<ResultHit> hits = new Vector<ResultHit>();
		if (terms.isEmpty()) {
			return hits;
		}
		for (ResourceWrapper resource : document.getResources()) {
			int position = find(resource.getText(), terms, criteria != 0);
			if (position >= 0) {
				// The position is stored on the resource object itself, so the next search that
				// matches it overwrites it.
				resource.setPosition(position);
				hits.add(new ResultHit(resource, new int[] { 1 }, terms));
			}
		}
		for (Task task : document.getTasksInOrder()) {
			for (int field : FIELDS) {
				Object value = task.getValue(field);
				if (value instanceof String && find((String) value, terms, criteria != 0) >= 0) {
					// Each matching field gives its own hit, so a task matching in three fields
					// appears three times.
					hits.add(new ResultHit(task, new int[] { field }, terms));
					String title = FieldIdMap.forIndex(field).getTitle();
					if (!groups.contains(title)) {
						groups.add(title);
					}
				}
			}
		}
		return hits;
	}

	/** Where the first term found stands in the text, or -1 where the terms do not match. */
	private static int find(String text, Vector<String> terms, boolean all) {
		// Terms are already lower-case; the position indexes this lowered copy, whose length can
		// differ from text for a few characters. Example: text "Alpha beta" with terms [beta, alp]
		// finds 6, then 0, and returns 0.
		String lower = text.toLowerCase(Locale.ROOT);
		int first = -1;
		for (String term : terms) {
			int at = lower.indexOf(term);
			if (at < 0 && all) {
				return -1;
			}
			if (at >= 0 && (first < 0 || at < first)) {
				first = at;
			}
		}
		return first;
	}

	/** The titles of the fields the last search found terms in. */
	public LinkedList<String> getGroups() {
		return groups;
	}
}
