package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ReportRowTest {

	private static ReportRow row(int number, String wbs) {
		return new ReportRow(number, wbs, "task " + number, null, null, 1.0, wbs, 0);
	}

	@Test
	public void linkedRowsFormATaskTreeInRowOrder() {
		ReportRow top = row(1, "1");
		ReportRow first = row(2, "1.1");
		ReportRow second = row(3, "1.2");
		ReportRow grandChild = row(4, "1.2.1");
		first.setParent(top);
		second.setParent(top);
		grandChild.setParent(second);

		assertEquals(Arrays.asList(first, second), top.getChildren());
		assertEquals(Arrays.asList(grandChild), second.getChildren());
		assertTrue(first.getChildren().isEmpty());
	}
}
