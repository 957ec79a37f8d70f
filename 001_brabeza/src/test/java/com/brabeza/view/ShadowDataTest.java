/*
 * Builds an SPVProjectData by hand. It has one TaskData with an annotation and a TimelineData with
 * an orientation, a start date and two tasks. The data is written with the simpleframework
 * Persister to a temporary file and read into a new object. The test then compares the values one
 * by one.
 */
package com.brabeza.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.simpleframework.xml.load.Persister;

import com.brabeza.Documents;
import com.brabeza.ProjectImporter;
import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.TaskData;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The shadow data of rows 1, 1.1 and 1.2 (an annotation on 1.1, a timeline
 * showing 1.1 and 1.2 upright from its start) written to a file and read back
 * with the serializer the shadow data file manager uses.
 */
public class ShadowDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void shadowDataIsReadBackAsWritten() throws Exception {
		ProjectImporter document = Documents.importRows();
		Task first = document.findTask(Integer.valueOf(2));
		SPVProjectData project = new SPVProjectData();
		TaskData taskData = new TaskData();
		// Task data is keyed by the task's unique id, the same id the read object's findTask is
		// given below.
		taskData.setId(first.getTask().getUniqueID().intValue());
		Annotation annotation = new Annotation();
		annotation.setTitle("a");
		annotation.setDescription("note");
		taskData.addAnnotation(annotation);
		project.addTask(taskData);
		TimelineData timeline = new TimelineData();
		timeline.setOrientation(Orientation.PORTRAIT);
		timeline.setStartDate(first.getStart());
		Vector<Task> shown = new Vector<Task>();
		shown.add(first);
		shown.add(document.findTask(Integer.valueOf(3)));
		// Tasks are set as Task objects but come back as the Integer ids 2 and 3. The last
		// assertion fixes that conversion.
		timeline.setTasksShown(shown);
		project.setTimeline(timeline);
		File file = new File(folder.getRoot(), "shadow");

		new Persister().write(project, file);
		SPVProjectData read = new Persister().read(SPVProjectData.class, file);

		Annotation readAnnotation = read.findTask(taskData.getId()).getAnnotations().get(0);
		// The test never sets the annotation's id, so this checks that whatever id it got survives
		// the round trip.
		assertEquals(annotation.getId(), readAnnotation.getId());
		assertEquals("a", readAnnotation.getTitle());
		assertEquals("note", readAnnotation.getDescription());
		assertEquals(Orientation.PORTRAIT, read.getTimeline().getOrientation());
		// Date.equals compares milliseconds, so the start date must come back exact.
		assertEquals(first.getStart(), read.getTimeline().getStartDate());
		assertArrayEquals(new Integer[] { 2, 3 }, read.getTimeline().getTasksShown());
	}
}
