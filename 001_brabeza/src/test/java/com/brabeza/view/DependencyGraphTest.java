package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.lang.reflect.Field;

import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.Task;

/**
 * The dependency graph of the document of rows 1 (summary), 1.1 and 1.2
 * (after 1.1), built as the graph menu item builds it.
 */
public class DependencyGraphTest {

	@Test
	public void graphShowsEachTaskAndLinksItToItsPredecessor() throws Exception {
		// the boxes take the application font, which start-up sets
		Field font = AppResources.class.getDeclaredField("font");
		font.setAccessible(true);
		font.set(null, new Font(Font.DIALOG, Font.PLAIN, 12));
		ProjectImporter document = Documents.importRows();
		SPVFrame.document = document;
		DependencyGraphPanel graph = new DependencyGraphPanel();
		graph.initialize();
		graph.update(document);

		graph.rebuildGraph(0);
		graph.getTree().reset();
		graph.getTree().refresh();

		Task first = document.findTask(2);
		Task second = document.findTask(3);
		assertEquals(3, graph.getTree().nodes.size());
		TaskNode node = graph.findNode(second);
		assertEquals(1, node.children.size());
		assertSame(first, node.children.getFirst().task);
		assertEquals(0, graph.findNode(first).rowIndex);
		assertEquals(1, node.rowIndex);
		assertTrue(graph.getTree().nodes.get(second).getY() > graph.getTree().nodes.get(first).getY());
	}
}
