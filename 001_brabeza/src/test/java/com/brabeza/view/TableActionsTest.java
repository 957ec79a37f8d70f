package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.Task;

/**
 * Cell actions of a task table and the views list, over the document of rows
 * 1 (summary), 1.1 and 1.2.
 */
public class TableActionsTest {

	private static TaskTableModel loaded() throws Exception {
		TaskTableModel model = new TaskTableModel();
		model.load(Documents.importRows());
		model.selectAll();
		return model;
	}

	@Test
	public void followingANameCellShowsThatTasksDetails() throws Exception {
		TaskTableModel model = loaded();
		final Task[] shown = new Task[1];
		CellActionHandler handler = new CellActionHandler() {
			@Override
			public void insertEntry(Task task) {
				shown[0] = task;
			}
		};
		TableActions.handleCellAction(model, 1, 1, handler, null);
		assertSame(model.getRow(1), shown[0]);
		assertEquals("task 2", shown[0].getName());
	}

	@Test
	public void aTaskThatIsNoSummaryDoesNotFold() throws Exception {
		TaskTableModel model = loaded();
		ResultTable table = new ResultTable();
		table.setModel(model);
		assertFalse(TableActions.toggleRowSelection(model, table, 1, 1));
		assertEquals(3, model.getRowCount());
	}

	@Test
	public void theViewsListKeepsOneEntryPerName() {
		ButtonListPanel panel = new ButtonListPanel();
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
		panel.addItem("view", action);
		panel.addItem("view", action);
		ItemListModel list = new ItemListModel(panel);
		assertEquals(1, list.getSize());
		assertEquals("view", list.getElementAt(0).toString());
		panel.clearItems();
		assertEquals(0, list.getSize());
	}
}
