/*
 * Tests a ProjectImporter that Documents builds from three spreadsheet rows. The tests follow the
 * document through import, cost roll-up, filters, relinking, merging and saving as MSPDI XML,
 * which MSPDIReader then reads back. Each test starts from a fresh document: row 1 sums up rows 2
 * (done) and 3 (a milestone after 2), and resource A works on both. Private steps such as
 * rollUpCost, linkPredecessors and linkAssignments are reached by reflection through Documents.
 * Renaming them therefore breaks these tests at run time, not at compile time.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest {

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards, so the saved files never
	 * meet across tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ProjectImporter document;

	@Test
	public void rowsBecomeTaskTreeWithRelationsAndAssignments() throws Exception {
		document = Documents.importRows();
		Task top = document.findTask(1);
		Task first = document.findTask(2);
		Task second = document.findTask(3);

		// Task order follows the rows, parent before children.
		assertEquals(Arrays.asList(top, first, second), document.getTasksInOrder());
		assertEquals(Arrays.asList(first, second), top.getChildren());
		assertSame(top, second.getParent());
		// A leaf reports null children, not an empty list.
		assertEquals(null, first.getChildren());
		// Field ids are passed as bare numbers; field 10 reads back the row's outline text.
		assertEquals("1.2", second.getValue(10));
		assertEquals(Integer.valueOf(2), second.getValue(8));

		// The sheet's predecessor id 2 becomes a finish-to-start relation on the MPXJ tasks. Field
		// 9 holds the same link, pointing back to the wrapper of task 2.
		Relation relation = second.getTask().getPredecessors().get(0);
		assertSame(first.getTask(), relation.getTargetTask());
		assertEquals(RelationType.FINISH_START, relation.getType());
		assertSame(first, ((Children) second.getValue(9)).getRelations().get(0).getTask());

		ResourceWrapper resource = document.getResources().get(0);
		assertEquals("A", resource.getName());
		assertEquals(2, resource.getAssignments().size());
		// 40.0 is the row's 5.0 days at eight hours a day.
		assertEquals(40.0, resource.getAssignments().get(0).getTotal(), 0.0);
		assertEquals("A", second.getValue(6));
		// Day numbers start at 1 for Sunday, so 2 is Monday, with the default 480-minute day.
		assertEquals(480.0, document.getCalendars().get(0).getWorkingTime(2), 0.0);
		assertEquals(0.0, document.getCalendars().get(0).getWorkingTime(1), 0.0);
	}

	/** A row whose predecessor names no row of the sheet still imports, without that link. */
	@Test
	public void predecessorOfNoRowIsLeftOut() throws Exception {
		TaskModel row = Documents.row(1, "1", 1, 0);
		PredecessorList predecessors = new PredecessorList();
		predecessors.add(new PredecessorModel(9));
		row.setPredecessors(predecessors);
		ImportData data = new ImportData();
		data.rows.add(row);
		document = Documents.importData(data);
		// Nothing is linked, so the MPXJ task's predecessor list stays null rather than empty.
		assertEquals(null, document.findTask(1).getTask().getPredecessors());
	}

	@Test
	public void summaryCostAddsUpItsSubtasks() throws Exception {
		document = Documents.importRows();
		document.findTask(2).getTask().setCost(Double.valueOf(10));
		document.findTask(3).getTask().setCost(Double.valueOf(25));
		// The subtask costs 10 and 25 roll up to 35, which field 27 of the summary reads.
		Documents.call(document, "rollUpCost", Task.class, document.findTask(1));
		assertEquals(35.0, (Double) document.findTask(1).getValue(27), 0.0);
	}

	@Test
	public void filterFromCriteriaKeepsMatchingTasksAndTheirSummaries() throws Exception {
		document = Documents.importRows();
		LinkedList<Constraint> done = new LinkedList<Constraint>();
		// Field 5 equal to 100 matches only row 2, the one imported at 100 percent.
		done.add(new Constraint(5, Operator.EQUALS, Integer.valueOf(100), null, true, FieldIdMap.COUNT));
		String name = document.createFilterFromCriteria(done);

		assertTrue(document.hasFilter(name));
		assertTrue(document.hasTaskValue(document.findTask(2), name));
		assertFalse(document.hasTaskValue(document.findTask(3), name));
		assertFalse(document.hasTaskValue(document.findTask(1), name));
		// The summary does not match on its own value, but it is still found by search because a
		// subtask of it matches.
		assertTrue(document.matchesSearch(document.findTask(1), name));
		assertFalse(document.hasViewNamed(name));

		LinkedList<Constraint> any = new LinkedList<Constraint>();
		any.add(new Constraint(0, Operator.IS_ANY_VALUE, null, null, true, FieldIdMap.COUNT));
		// A criterion of any value gives a name that hasViewNamed knows, unlike the field filter
		// above.
		assertTrue(document.hasViewNamed(document.createFilterFromCriteria(any)));
	}

	/** The batch conversion's step after opening: the document is written as MSPDI XML, which reads back. */
	@Test
	public void savedDocumentReadsBackWithItsTasksAndLinks() throws Exception {
		document = Documents.importRows();
		File target = new File(folder.getRoot(), "saved.xml");
		document.save(target.getPath());

		ProjectFile saved = new MSPDIReader().read(target);
		net.sf.mpxj.Task milestone = saved.getTaskByID(Integer.valueOf(3));
		assertEquals("task 3", milestone.getName());
		assertEquals("task 2", milestone.getPredecessors().get(0).getTargetTask().getName());
		// IDs, names, links and the child order of the summary all survive the round trip.
		assertEquals(Arrays.asList(saved.getTaskByID(Integer.valueOf(2)), milestone), saved.getTaskByID(Integer.valueOf(1)).getChildTasks());
	}

	/** Import and every merge link the tasks again: a lagged link stays one link, in the document and in the saved file. */
	@Test
	public void laggedLinkStaysOneLinkAfterLinkingAndSave() throws Exception {
		document = Documents.importRows();
		net.sf.mpxj.Task first = document.findTask(2).getTask();
		net.sf.mpxj.Task milestone = document.findTask(3).getTask();
		// Swaps the zero-lag link for a one-day-lag link between the same two tasks.
		milestone.removePredecessor(first, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));
		milestone.addPredecessor(first, RelationType.FINISH_START, Duration.getInstance(1, TimeUnit.DAYS));
		// Runs the relinking again, as import and each merge do; it must not add a second relation
		// beside the lagged one.
		Documents.call(document, "linkPredecessors");

		assertEquals(1, milestone.getPredecessors().size());
		assertEquals(1, ((Children) document.findTask(3).getValue(9)).getRelations().size());
		File target = new File(folder.getRoot(), "linked.xml");
		document.save(target.getPath());
		assertEquals(1, new MSPDIReader().read(target).getTaskByUniqueID(Integer.valueOf(3)).getPredecessors().size());
	}

	/** A merge's steps once the other file is read (reading by path stops on a hidden string): assignments linked once, the other file's kept out of the saved file. */
	@Test
	public void mergeNeitherDoublesAssignmentsNorSavesTheOtherFiles() throws Exception {
		document = Documents.importRows();
		File before = new File(folder.getRoot(), "before.xml");
		document.save(before.getPath());
		// A second import supplies the other file, whose assignments are added to this document's
		// file.
		Object other = Documents.get(Documents.importRows(), "m_projectFile");
		Object file = Documents.get(document, "m_projectFile");
		((ProjectImporter.ProjectFileWrapper) file).addResourceAssignments(
				((ProjectImporter.ProjectFileWrapper) other).getAllResourceAssignments());
		Documents.call(document, "linkAssignments");

		assertEquals(2, document.getResources().get(0).getAssignments().size());
		assertEquals("A", document.findTask(2).getValue(6));
		File target = new File(folder.getRoot(), "merged.xml");
		document.save(target.getPath());
		// The saved file has as many assignments as before the merge, so the added ones are left
		// out.
		assertEquals(new MSPDIReader().read(before).getAllResourceAssignments().size(),
				new MSPDIReader().read(target).getAllResourceAssignments().size());
	}

	/** The completed preset keeps a done task of an MSPDI file, whose reader gives percentages as BigInteger. */
	@Test
	public void completedPresetKeepsDoneTaskReadFromMspdi() throws Exception {
		document = Documents.importRows();
		File target = new File(folder.getRoot(), "done.xml");
		document.save(target.getPath());
		ProjectFile read = new MSPDIReader().read(target);
		// Swaps in the file read from MSPDI so the filter sees the reader's values.
		Documents.set(document, "m_projectFile", new ProjectImporter.ProjectFileWrapper(document, read));

		String done = document.createFilterFromCriteria(FirstPresetCriteria.create());
		// New wrappers around the read tasks: unique id 2 was imported at 100 percent, and 3 at 0.
		assertTrue(document.hasTaskValue(new Task(read.getTaskByUniqueID(Integer.valueOf(2)), document), done));
		assertFalse(document.hasTaskValue(new Task(read.getTaskByUniqueID(Integer.valueOf(3)), document), done));
	}
}
