/*
 * Listener that copies the document's start and finish into static fields on every update, so any
 * code can read the current bounds; both stay null until the first update.
 */
package com.brabeza.view;

import java.util.Date;

import com.brabeza.ProjectImporter;

/**
 * The period of the open document, from its start to its finish, which the
 * views take as their default range.
 */
public class PeriodBounds implements Listener {

	private static Date start;
	private static Date end;

	@Override
	public void update(ProjectImporter document) {
		start = document.getProjectStart();
		end = document.getProjectFinish();
	}

	public static Date getStart() {
		return start;
	}

	public static Date getEnd() {
		return end;
	}
}
