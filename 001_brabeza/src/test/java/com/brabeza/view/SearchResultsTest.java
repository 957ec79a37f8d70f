package com.brabeza.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import com.brabeza.ResultHit;

/** A new search's results start on the first page, numbered 1 as the page bar counts. */
public class SearchResultsTest {

	@Test
	public void newSearchStartsOnPageOne() {
		assertEquals(1, new SearchResults(new Vector<ResultHit>(), 0, -1).getPage());
	}
}
