package com.brabeza.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.brabeza.DateOrder;
import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.ResultHit;

public class SearchPagesTest {

	@Test
	public void pagesShowTheHitsAndALinkLeadsToItsTask() throws Exception {
		ProjectImporter document = Documents.importRows();
		SPVFrame.document = document;
		Vector<ResultHit> hits = document.createSelection().search("task", 0, DateOrder.DMY, document);
		PagedResultPane pane = new PagedResultPane(new SearchResults(hits, 1, -1));
		pane.refresh(new SearchResults(hits, 1, -1));
		assertTrue(pane.getText().contains("task 2"));

		RecordCursor cursor = new RecordCursor(null);
		cursor.select(document.findTask(3));
		DetailView view = new DetailView(cursor, cursor.getData());
		assertSame(document.findTask(3), view.project.getFocusedTask());
	}
}
