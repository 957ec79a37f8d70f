/*
 * Tests AnnotationsUtils on one task of the imported rows document. setUp takes the unique id of
 * the task with id 2. Each test adds, edits or removes annotations through the static utilities
 * and reads them back by that id.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * Annotations on task 1.1 of rows 1, 1.1 and 1.2, added, edited and removed
 * the way the annotation action does it: a new one gets an id, an edit keeps
 * one annotation, a removal by id leaves none.
 */
public class AnnotationsTest {

	private int taskId;

	@Before
	public void setUp() throws Exception {
		ProjectImporter document = Documents.importRows();
		taskId = document.findTask(Integer.valueOf(2)).getTask().getUniqueID().intValue();
		// The counts asserted below assume the task starts each test with no annotations. They
		// rely on this call on the shared manager to give that.
		ShadowDataFileManager.getInstance().setProject(null);
	}

	@Test
	public void anAddedAnnotationGetsAnId() {
		// Id 0 adds a new annotation. In the edit test a nonzero id names the one to replace, so
		// the count stays 1.
		AnnotationsUtils.addAnnotation("a", "first", taskId, 0);

		Vector<Annotation> notes = AnnotationsUtils.getAnnotations(taskId);
		assertEquals(1, notes.size());
		assertTrue(notes.get(0).getId() > 0);
		assertEquals("first", AnnotationsUtils.getFirstAnnotation(taskId).getDescription());
	}

	@Test
	public void anEditChangesTheAnnotationInPlace() {
		AnnotationsUtils.addAnnotation("a", "first", taskId, 0);
		long id = AnnotationsUtils.getFirstAnnotation(taskId).getId();

		AnnotationsUtils.addAnnotation("b", "second", taskId, id);

		Vector<Annotation> notes = AnnotationsUtils.getAnnotations(taskId);
		assertEquals(1, notes.size());
		assertEquals("b", notes.get(0).getTitle());
		assertEquals("second", notes.get(0).getDescription());
	}

	@Test
	public void aRemovedAnnotationIsGone() {
		AnnotationsUtils.addAnnotation("a", "first", taskId, 0);
		AnnotationsUtils.addAnnotation("b", "second", taskId, 0);
		// The first annotation is the one added first ("first"), so removing it by id leaves only
		// "second".
		long id = AnnotationsUtils.getFirstAnnotation(taskId).getId();

		AnnotationsUtils.removeAnnotation(Integer.valueOf(taskId), id);

		Vector<Annotation> notes = AnnotationsUtils.getAnnotations(taskId);
		assertEquals(1, notes.size());
		assertEquals("second", notes.get(0).getDescription());
	}
}
