package com.brabeza;

import static org.junit.Assert.assertEquals;

import net.sf.mpxj.TaskField;

import org.junit.Test;

public class ViewTest {

	@Test
	public void defaultViewShowsItsSixColumnsByFieldId() {
		DetailInfo view = new DetailInfo("view", true, true);
		int[] ids = new int[6];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = view.getColumns2().getItems().get(i).getId();
		}
		assertEquals("[0, 190, 1, 2, 3, 6]", java.util.Arrays.toString(ids));
		assertEquals(TaskField.NAME.getName(), view.getColumn(1).getTitle());
		assertEquals(Alignment.RIGHT, view.getColumn(0).getAlignment());
		assertEquals(225, view.getColumn(1).getWidth());
		assertEquals(ColumnType.NODE, FieldIdMap.forIndex(1).getType());
		assertEquals(ColumnType.DATE_SHORT, FieldIdMap.forIndex(2).getType());
		assertEquals(150, FieldIdMap.idOf(TaskField.TEXT1.getValue()));
	}
}
