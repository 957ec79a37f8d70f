/*
 * Reads a project document into the program's own model of tasks, resources, assignments,
 * calendars, views and filters, and writes it back out as MSPDI XML. open clears the per-document
 * and static state, then loadProject picks a reader by the lower-cased file suffix. Project files
 * go through loadFile, which wraps the MPXJ ProjectFile and runs a fixed order of steps: outline
 * renumbering, assignment linking, cost roll-up, predecessor linking, task apply, custom fields,
 * filters, views and date format. Spreadsheet input goes through importFromModel, which builds a
 * new ProjectFile first. mergeSubproject loads further files with fresh importers and splices
 * their tasks and resources into this one, with ids moved by offsets held in static fields shared
 * by every instance. Filters built from Constraint lists are stored in the ProjectFile and queried
 * through the nested FilterSet.
 */
package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.common.NumberHelper;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.AbstractProjectReader;

public class ProjectImporter {
	/**
	 * Static, so every importer in the JVM draws filter ids from one counter; nextFilterId
	 * advances it and open sets it back to 0xf000 (61440).
	 */
	private static int s_nextFilterId;
	/**
	 * Stays NONE until loadFile reads a file and is set back to NONE when reading fails; it
	 * decides whether views are loaded, whether task-update properties are read and whether
	 * sub-project tasks are recorded.
	 */
	private SourceType m_sourceType = SourceType.NONE;
	private TaskRegistry m_taskRegistry = null;
	private ResourceRegistry m_resourceRegistry = null;
	private FilterSet m_filterSet = null;
	private LinkedList<Assignment> m_assignments = null;
	/**
	 * open sets this to null so that loadFile starts a new list; a second loadFile on the same
	 * instance without open would append to the old calendars.
	 */
	private LinkedList<WorkCalendar> m_calendars = null;
	private NumberFormat m_currencyFormat = null;
	private Locale m_locale = null;
	/**
	 * Hours unless an MPP-type file's header names other default work units.
	 */
	private TimeUnitType m_workUnits = TimeUnitType.HOURS;
	private FieldMap m_fieldMap = null;
	/**
	 * The opened path up to and including its last separator, found with the system property named
	 * by STRINGS[3]; loadFile uses it to look for a sub-project file that is missing at its stored
	 * path.
	 */
	private static String s_projectDirectory;
	private Date m_projectStart = null;
	private Date m_projectFinish = null;
	private LinkedList<DetailInfo> m_views = null;
	/**
	 * open clears this; after a top-level load, a true value makes loadFile renumber the outline,
	 * and renumberOutline clears it again.
	 */
	private boolean m_outlineNeedsRenumber = false;
	private static String s_sharedPath;
	private ProjectHeader m_projectHeader = null;
	/**
	 * Zero-based: loadFile stores the header's Day value minus one, so a Day value of 2 becomes 1.
	 */
	private int m_weekStartDay = 1;
	private DateStyle m_dateFormat = null;
	/**
	 * Custom property name to value, set only from the top-level file; while it is null,
	 * getDocumentProperty returns "" for every key.
	 */
	private HashMap<Object,Object> m_documentProperties = null;
	private Vector<ImportMessage> m_messages = new Vector<ImportMessage>();
	private String m_sourcePath = null;
	/**
	 * Scratch list reused by buildFilter, which clears it first; open creates it, so filters can
	 * be built only after open has run on this instance.
	 */
	private LinkedList<Constraint> m_filterCriteria = null;
	/**
	 * Ids of the boolean custom fields, collected by applyDocumentFilter when the task filter
	 * property asks for it.
	 */
	private ArrayList<Integer> m_filterIds = new ArrayList<Integer>();
	private boolean m_filtersApplied = false;
	/**
	 * Set once an SPP file has loaded; mergeSubproject passes it as allowSpp, so later sub-project
	 * loads may be SPP files too.
	 */
	private static boolean s_subprojectLoaded;
	/**
	 * Tasks that point at a sub-project file, gathered over the top-level load and every merge.
	 */
	private static LinkedList<Task> s_subprojectTasks;
	private ProjectFileWrapper m_projectFile;
	private boolean m_subprojectMerged;
	/**
	 * Added to the unique ids of resources merged from each sub-project. It starts at 0x00800000
	 * (8388608) and grows by 0x00400000 (4194304) after each merge, so resource 5 of the first
	 * merged file becomes 8388613 and of the second 12582917.
	 */
	private static int s_uniqueIdOffset;
	public static int sentinelFlag;
	public static int runMode;
	private static final String[] STRINGS;

	// Builds the masked string table, then sets the static defaults.
	static {
		String[] strings = new String[26];
		strings[0] = decodeString(toMaskedChars(""));
		strings[1] = decodeString(toMaskedChars(""));
		strings[2] = decodeString(toMaskedChars(""));
		strings[3] = decodeString(toMaskedChars(""));
		strings[4] = decodeString(toMaskedChars(""));
		strings[5] = decodeString(toMaskedChars(""));
		strings[6] = decodeString(toMaskedChars(""));
		strings[7] = decodeString(toMaskedChars(""));
		strings[8] = decodeString(toMaskedChars(""));
		strings[9] = decodeString(toMaskedChars(""));
		strings[10] = decodeString(toMaskedChars(""));
		strings[11] = decodeString(toMaskedChars(""));
		strings[12] = decodeString(toMaskedChars(""));
		strings[13] = decodeString(toMaskedChars(""));
		strings[14] = decodeString(toMaskedChars(""));
		strings[15] = decodeString(toMaskedChars(""));
		strings[16] = decodeString(toMaskedChars(""));
		strings[17] = decodeString(toMaskedChars(""));
		strings[18] = decodeString(toMaskedChars(""));
		strings[19] = decodeString(toMaskedChars(""));
		strings[20] = decodeString(toMaskedChars(""));
		strings[21] = decodeString(toMaskedChars(""));
		strings[22] = decodeString(toMaskedChars(""));
		strings[23] = decodeString(toMaskedChars(""));
		strings[24] = decodeString(toMaskedChars(""));
		strings[25] = decodeString(toMaskedChars(""));
		STRINGS = strings;
		s_nextFilterId = 0xf000;
		s_projectDirectory = null;
		s_sharedPath = decodeString(toMaskedChars(""));
		s_subprojectLoaded = false;
		s_subprojectTasks = new LinkedList<Task>();
		s_uniqueIdOffset = 0x00800000;
	}

	/**
	 * Only the field map and view list exist after construction; the registries, assignments and
	 * project file stay null until a load, so getters that read them fail before open.
	 */
	public ProjectImporter() {
		m_fieldMap = new FieldMap();
		m_views = new LinkedList<DetailInfo>();
	}
	
	/**
	 * Writes the wrapped ProjectFile as MSPDI XML through ProjectFileWrapper.save.
	 */
	public void save(String path) throws ImportException {
		if (!isWritable()) {
			throw new ImportException(new Exception(STRINGS[24]));
		}
		try {
			m_projectFile.save(path);
		} catch (Throwable e) {
			throw new ImportException(new Exception(STRINGS[23]));
		}
	}
	
	public boolean isWritable() {
		return true;
	}

	public ProjectImporter open(String path, boolean allowSpp) throws ImportException {
		m_outlineNeedsRenumber = false;
		// With no separator in the path, lastIndexOf gives -1 and the +1 makes the prefix empty.
		ProjectImporter.s_projectDirectory = path.substring(0, path.lastIndexOf(System.getProperty(STRINGS[3])) + 1);
		
		if (null != m_documentProperties) {
			m_documentProperties.clear();
		}
		// These statics outlive any one importer, so each open puts them back to their start
		// values before reading.
		s_nextFilterId = 0xf000;
		m_filterCriteria = new LinkedList<Constraint>();
		m_filterCriteria.add(Constraint.DEFAULT);
		m_filterIds.clear();
		m_filtersApplied = false;
		s_subprojectLoaded = false;
		s_subprojectTasks.clear();
		m_subprojectMerged = false;
		s_uniqueIdOffset = 0x00800000;
		m_calendars = null;
		m_views.clear();
		m_projectStart = null;
		m_projectFinish = null;
		// An empty offset marks a top-level load; sub-project loads from mergeSubproject pass a
		// non-empty one.
		return loadProject(path, "", allowSpp);
	}
	
	private ProjectImporter loadProject(String path, String offset, boolean allowSpp) throws ImportException {
		
		// New registries on every call, so a second load on the same instance drops the first
		// file's tasks, resources and filters; importFromModel relies on the resource registry
		// made here.
		m_taskRegistry = new TaskRegistry(this);
		m_resourceRegistry = new ResourceRegistry(this);
		m_filterSet = new FilterSet(this);
		String lowerPath = path.toLowerCase();
		m_sourcePath = path;

		// Three suffixes go to the MPXJ readers; two other suffixes go to the spreadsheet
		// importers, and any other suffix throws with STRINGS[15].
		if (lowerPath.endsWith(STRINGS[13]) || lowerPath.endsWith(STRINGS[14]) || lowerPath.endsWith(STRINGS[16])) {
			loadFile(path, offset, allowSpp);
			System.gc();
			return this;
		}
		
		if (lowerPath.endsWith(STRINGS[12])) {
			ExcelImporter reader = new ExcelImporter();
			ImportData project;
			try {
				project = reader.importFile(path);
			} catch (Exception e) {
				// Reader failures are wrapped with their own message kept.
				throw new ImportException(e, e.getMessage());
			}
			importFromModel(project);
			System.gc();
			return this;
		}
		
		if (lowerPath.endsWith(STRINGS[11])) {
			SpreadsheetParser reader = new SpreadsheetParser();
			ImportData project;
			try {
				project = reader.parseFile(path);
			} catch (Exception e) {
				throw new ImportException(e, e.getMessage());
			}
			importFromModel(project);
			System.gc();
			return this;
		}

		throw new ImportException(new Exception(), STRINGS[15]);
	}
	
	private void loadFile(String path, String idsOffset, boolean allowSpp) throws ImportException {
		File f = new File(path);
		
		// A missing file is an error for the top-level load; for a sub-project load it is looked
		// for again by its file name under the top-level project's directory.
		if (!f.exists()) {
			if (idsOffset.length() > 0) {
				int i = path.lastIndexOf(System.getProperty(STRINGS[3])) + 1;
				path = ProjectImporter.s_projectDirectory + path.substring(i);
				f = new File(path);
			} else {
				throw new ImportException(new Exception(STRINGS[15]));
			}
		}

		try {
			// The canonical path is checked before anything is read; a rejected path throws
			// IOException, which the generic handler below wraps.
			ProjectImporter.validateFilePath(f.getCanonicalPath());
			path = f.getCanonicalPath();
			// The STRINGS[14] suffix selects the MSPDI XML reader; every other accepted suffix
			// uses MPPReader with note formatting kept.
			if (path.toLowerCase().endsWith(STRINGS[14])) {
				AbstractProjectReader reader = new MSPDIReader();
				m_projectFile = new ProjectFileWrapper(this, reader.read(new File(path)));
			} else {
				MPPReader reader = new MPPReader();
				reader.setPreserveNoteFormatting(true);
				m_projectFile = new ProjectFileWrapper(this, reader.read(new File(path)));
			}
			m_projectHeader = m_projectFile.getProjectHeader();
			String fileType = path.toLowerCase();
			// Two suffixes count as MPP-type files, and only these read document properties, week
			// start, SPP status and work units.
			if (fileType.endsWith(STRINGS[13]) || fileType.endsWith(STRINGS[16])) {
				m_sourceType = SourceType.MPP;
				
				if (null != m_projectHeader) {
					Map docProperties = getDocumentSummaryInformation(m_projectHeader);
					// Document properties and week start are taken only from the top-level file,
					// so a sub-project never overrides them.
					if (idsOffset.length() == 0) {
						m_documentProperties = buildPropertyMap(docProperties);
						Day dayEnum = m_projectHeader.getWeekStartDay();
						if (null != dayEnum) {
							m_weekStartDay = dayEnum.getValue() - 1;
						}
					}
					// A non-empty STRINGS[22] document property marks the file as SPP; such a file
					// is refused unless allowSpp is true.
					if (getDocumentPropertyText(STRINGS[22]).length() > 0) {
						if (!allowSpp) {
							throw new ImportException(new Exception(STRINGS[20]));
						}
						m_sourceType = SourceType.SPP;
						// applyDocumentFilter reads m_projectFile, so it must run after the
						// wrapper is assigned above.
						applyDocumentFilter();
						ProjectImporter.s_subprojectLoaded = true;
					}
					m_workUnits = TimeUnitType.getInstance(m_projectHeader.getDefaultWorkUnits());
				}
			} else if (fileType.endsWith(STRINGS[14])) {
				m_sourceType = SourceType.MSPDI;
			}

		} catch (ImportException e) {
			throw e;
		} catch (Exception e) {
			String msg = "";
			// Sub-project failures name the path that failed; a top-level failure also resets the
			// source type to NONE.
			if (idsOffset.length() > 0) {
				msg = STRINGS[21] + path;
				throw new ImportException(e, msg);
			}
			m_sourceType = SourceType.NONE;

			throw new ImportException(e);
		}
		
		// A fresh list; linkAssignments fills it later in the top-level steps.
		m_assignments = new LinkedList<Assignment>();
		
		if (null == m_calendars) {
			m_calendars = new LinkedList<WorkCalendar>();
		}
	
		for (ProjectCalendar projectCal: m_projectFile.getCalendars()) {
			WorkCalendar wc = new WorkCalendar(projectCal, this);
			m_calendars.add(wc);
		}

		// For a top-level load, an ordinary task is registered only when its unique id is new, and
		// a duplicate is skipped completely. A task carrying a non-zero sub-project unique id is
		// registered as external when its ID is non-zero. A sub-project load registers nothing
		// here, and mergeSubproject builds those tasks itself.
		for (net.sf.mpxj.Task mpxTask: m_projectFile.getAllTasks()) {
			boolean hasSubProject = mpxTask.getSubProject() != null;
			Task task = null;
			Integer spUniqueId = mpxTask.getSubprojectTaskUniqueID();
			boolean notSubproject = null == spUniqueId || spUniqueId.intValue() == 0;

			if (notSubproject && idsOffset.length() == 0) {
				if (TaskRegistry.isNewUniqueId(m_taskRegistry, mpxTask.getUniqueID())) {
					task = new Task(mpxTask, this);
					m_taskRegistry.add(task);
				} else {
					continue;
				}
			} else if (!notSubproject && idsOffset.length() == 0) {
				if (mpxTask.getID().intValue() != 0) {
					if (TaskRegistry.isNewUniqueId(m_taskRegistry, mpxTask.getUniqueID())) {
						task = new Task(mpxTask, this);
						task.setExternal(true);
						m_taskRegistry.add(task);
					}
				}
			}
			if (null == task) {
				continue;
			}
			// The wrapper keeps the MPXJ children for now; resolveChildren turns them into
			// wrappers once every task is registered.
			addChildTasks(mpxTask, task);
			net.sf.mpxj.Task parentTask = mpxTask.getParentTask();
			if (null != parentTask) {
				// findTask finds only parents registered earlier in the loop, so a parent that
				// comes later in the file is not set here.
				Task parent = findTask(parentTask.getUniqueID());
				if (null != parent) {
					task.setParent(parent);
				}
			}
			spUniqueId = mpxTask.getSubprojectTaskUniqueID();
			// Only tasks of a top-level, non-SPP load are recorded as holding a sub-project for a
			// later mergeSubproject.
			if (hasSubProject && (null == spUniqueId || spUniqueId.intValue() == 0) && idsOffset.length() == 0 && m_sourceType != SourceType.SPP) {
				SubProject sub = mpxTask.getSubProject();
				if (sub != null) {
					task.setSubProject(sub);
					s_subprojectTasks.add(task);
				}
			}
			// For MSPDI the project span is the earliest start and latest finish over the
			// registered tasks; other types take it from the header after the loop.
			if(m_sourceType == SourceType.MSPDI) {
				if (null == m_projectStart || task.getStart() != null && task.getStart().before(m_projectStart)) {
					m_projectStart = task.getStart();
				}
				if (null == m_projectFinish || task.getFinish() != null && task.getFinish().after(m_projectFinish)) {
					m_projectFinish = task.getFinish();
				}
			}
		}
		
		// Runs after every task is registered so child lookups can succeed; getTasksInOrder
		// returns a copy.
		LinkedList<Task> tasks = m_taskRegistry.getTasksInOrder();
		for (Task task: tasks) {
			task.resolveChildren(this);
		}
		// Moves the file's id counters past the tasks read, so items added later get unused ids.
		m_projectFile.finishTaskLoad();

		for(net.sf.mpxj.Resource mpxResource: m_projectFile.getAllResources()) {
			ResourceWrapper resource = new ResourceWrapper(mpxResource, this);
			// Resources without a name are left out, and their assignments are dropped later
			// because findByResource cannot match them.
			if (null != resource.getName()) {
				m_resourceRegistry.add(resource);
			}
		}

		if (idsOffset.length() == 0) {
			
			// Everything from here runs only for the top-level load; sub-project loads stop at the
			// registries.
			if (m_outlineNeedsRenumber) {
				renumberOutline(tasks);
			}
	
			linkAssignments();
			
			rollUpTopLevelCosts();
			
			// Must follow linkAssignments, which fills each resource's assignment list. A resource
			// whose total is 0.0 gets each of its assignments' totals passed to its total's add.
			for(ResourceWrapper resource : m_resourceRegistry.getResources()) {
				if (resource.getTotal().doubleValue() == 0.0) {
					for(Assignment assignment : resource.getAssignments()) {
						resource.getTotal().add(assignment.getTotal().doubleValue());
					}
				}
			}
	
			linkPredecessors();
			
			applyAllTasks();
			
			FieldIdMap.load(m_projectFile.getCustomFields());
			
			m_filterSet.load(m_projectFile.getFilters());
			
			loadViews();
			
			applyDateFormat();
		
		}

		// Sub-project loads always take the header dates, which mergeSubproject then compares with
		// this document's span.
		if (m_sourceType != SourceType.MSPDI || idsOffset.length() > 0) {
			m_projectStart = m_projectFile.getProjectHeader().getStartDate();
			m_projectFinish = m_projectFile.getProjectHeader().getFinishDate();
		}
				
		finishLoad();
	}

	private void rollUpTopLevelCosts() {
		LinkedList<Task> tasks = m_taskRegistry.getTasksInOrder();
		for (Task task : tasks) {
			// Value 8 serves as the outline level throughout this class; only tasks at level 1
			// start a roll-up, and the recursion reaches the rest.
			Object outlineLevel = task.getValue(8);
			if (outlineLevel != null && outlineLevel.equals(new Integer(1))) {
				rollUpCost(task);
			}
		}
	}

	/**
	 * Rejects a path when any of its segments matches one of the two
	 * forbidden patterns.
	 */
	public static void validateFilePath(String file) throws IOException {
		String badPathPattern2
				= STRINGS[2];
		String badPathPattern1 = STRINGS[4];
		
		Pattern p = Pattern.compile(badPathPattern1);
		Pattern p2 = Pattern.compile(badPathPattern2);
		// Quoting makes the separator a literal and not a regex.
		String regex = Pattern.quote(System.getProperty(STRINGS[3]));
		String[] substrings = file.split(regex);
		String lastp = "";
		
		for (String current : substrings) {
			Matcher m = p.matcher(current);
			Matcher m2 = p2.matcher(current);
			
			// find() matches anywhere inside a segment, so a pattern need not cover the whole
			// segment to reject the path.
			if (m.find() || m2.find()) {
				throw new IOException(STRINGS[1]);
			}
		}
	}

	/**
	 * Post-order: each child is rolled up before its value 27 is read. A parent's cost is its
	 * children's costs plus its own assignments' costs; for example, children at 100.0 and 50.0
	 * plus one assignment at 20.0 give 170.0. A leaf takes the MPXJ task cost, or 0 when that is
	 * null.
	 */
	private void rollUpCost(Task task) {
		LinkedList<Task> children = task.getChildren();
		if (children != null && children.size() > 0) {
			double cost = 0;
			for (Task child : children) {
				rollUpCost(child);
				Double childCost = (Double) child.getValue(27);
				if (childCost != null) {
					cost += childCost;
				}
			}
			if (task.getAssignments() != null) {
				for (Assignment assignment : task.getAssignments()) {
					Double assignmentCost = assignment.getCost();
					if (assignmentCost != null) {
						cost += assignmentCost;
					}
				}
			}
			task.setCost(new Double(cost));
		} else if (task.getTask().getCost() != null) {
			task.setCost(new Double(task.getTask().getCost().doubleValue()));
		} else {
			task.setCost(new Double(0));
		}
	}

	/**
	 * Builds an MPXJ ProjectFile from the spreadsheet model, registers tasks and resources as it
	 * goes, then wraps the file and links the result as loadFile does.
	 */
	private void importFromModel(ImportData importProject) throws ImportException {

		ProjectFile project = new ProjectFile();

		// Set before the wrapper is made, so the wrapper's constructor keeps this format instead
		// of one taken from the file.
		m_currencyFormat = new DecimalFormat(STRINGS[17]);
		m_currencyFormat.setCurrency(Currency.getInstance(Locale.getDefault()));

		net.sf.mpxj.ProjectCalendar projectCalendar = project.addDefaultBaseCalendar();
		
		WorkCalendar defaultCalendar = new WorkCalendar(this);
		projectCalendar.setName(defaultCalendar.getName());
		projectCalendar.setUniqueID(1);

		// Days 1 to 7 map to Day values; a day is non-working when the default calendar gives it
		// zero working time.
		for(int index = 1; index <= 7; index++) {
			DayType type;
			if (defaultCalendar.getWorkingTime(index) == 0) {
				type = DayType.NON_WORKING;
			} else {
				type = DayType.WORKING;
			}
			projectCalendar.setWorkingDay(Day.getInstance(index), type);
		}

		m_calendars = new LinkedList<WorkCalendar>();
		m_calendars.add(defaultCalendar);
		
		HashMap<TaskModel, net.sf.mpxj.Task> mpxjTaskByRow = new HashMap<TaskModel, net.sf.mpxj.Task>();
		HashMap<Task, TaskModel> rowByTask = new HashMap<Task, TaskModel>();
		// English is set before the wrapper is made, so the wrapper does not replace it with the
		// default locale.
		m_locale = Locale.ENGLISH;
		
		// Replaces the task registry made by loadProject; the resource registry made there is kept
		// and filled below.
		m_taskRegistry = new TaskRegistry(this);
		
		for(TaskModel modelTask : importProject.getTasks()) {
			
			net.sf.mpxj.Task mpxjTask = project.addTask();
			copyTaskFields(modelTask, mpxjTask);
			mpxjTaskByRow.put(modelTask, mpxjTask);
			Task fastmapTask = new Task(mpxjTask, this);
			rowByTask.put(fastmapTask, modelTask);
			m_taskRegistry.add(fastmapTask);
			
			// The project span is widened by every task; each model task needs a start and a
			// finish.
			if (null == m_projectStart || fastmapTask.getStart().before(m_projectStart))
			{
				m_projectStart = fastmapTask.getStart();
			}
			if (null == m_projectFinish || fastmapTask.getFinish().after(m_projectFinish))
			{
				m_projectFinish = fastmapTask.getFinish();
			}
		}

		project.getProjectHeader().setStartDate(m_projectStart);
		project.getProjectHeader().setFinishDate(m_projectFinish);
		// The first 30 header names become the aliases of the custom fields at indexes 150 to 179,
		// so headers needs at least 30 entries.
		for (int i = 0; i < 30; i++) {
			project.setTaskFieldAlias(TaskField.getInstance(FieldIdMap.forIndex(150 + i).getFieldId()), importProject.headers[i]);
		}
		
		// A second pass, because getTaskByID finds a predecessor only after every task has been
		// added; ids that match no task are skipped.
		for(TaskModel modelTask : importProject.getTasks()) {
			PredecessorList modelList = modelTask.getPredecessorList();
			net.sf.mpxj.Task mpxjTask = mpxjTaskByRow.get(modelTask);
			if (null != modelList) {
				for (PredecessorModel modelPred : modelList.getPredecessors()) {
					
					net.sf.mpxj.Task taskPred = project.getTaskByID(modelPred.getTaskId());
					if (null != taskPred) {
						mpxjTask.addPredecessor(taskPred, RelationType.getInstance(modelPred
								.getType()), null);
					}
				}
			}
		}

		Duration zero = Duration.getInstance(0.0, TimeUnit.HOURS);
		Rate rate = new Rate(0.0, TimeUnit.HOURS);
		AccrueType accrueAt = AccrueType.PRORATED;
		// Each resource gets zero rates and work, prorated accrual, empty group, code and notes,
		// and the default calendar; ID and unique id are both the model id.
		for (ResourceModel modelResource : importProject.getResources()) {
			net.sf.mpxj.Resource mpxjResource = project.addResource();
			mpxjResource.setID(modelResource.getId());
			mpxjResource.setUniqueID(modelResource.getId());
			mpxjResource.setName(modelResource.getName());
			// The initials are the name's first character, so an empty name makes substring throw.
			mpxjResource.setInitials(modelResource.getName().substring(
					0, 1));
			mpxjResource.setGroup("");
			mpxjResource.setMaxUnits(0);
			mpxjResource.setStandardRate(rate);
			mpxjResource.setOvertimeRate(rate);
			mpxjResource.setCostPerUse(0);
			mpxjResource.setAccrueAt(accrueAt);
			mpxjResource.setWork(zero);
			mpxjResource.setCode("");
			mpxjResource.setNotes("");
			mpxjResource.setResourceCalendar(projectCalendar);
			ResourceWrapper wrappedResource = new ResourceWrapper(mpxjResource, this);
			m_resourceRegistry.add(wrappedResource);
		}
		
		m_assignments = new LinkedList<Assignment>();
		
		// Assignments whose task id matches no registered task are skipped. Each one is tied to
		// its resource by unique id only and gets 100 units, a flat contour, the task's dates and
		// work, and zero cost; actual work is copied only when the task is 100% complete.
		for(AssignmentModel assignment : importProject.getAssignments()) {
			
			Task taskFast = findTask(assignment.getTask().getId());
			if (null != taskFast) {
				net.sf.mpxj.Task mpxjTask = taskFast.getTask();
				if (null != mpxjTask) {
					ResourceAssignment mpxjAssignment = mpxjTask.addResourceAssignment((net.sf.mpxj.Resource)null);
					mpxjAssignment.setResourceUniqueID(assignment.getResource().getId());
					mpxjAssignment.setStart(mpxjTask.getStart());
					mpxjAssignment.setFinish(mpxjTask.getFinish());
					mpxjAssignment.setUnits(new Double(100f));
					mpxjAssignment.setWork(mpxjTask.getWork());
					mpxjAssignment.setWorkContour(WorkContour.FLAT);
					mpxjAssignment.setCost(0d);
					if (mpxjTask.getPercentageComplete().equals(100)) {
						mpxjAssignment.setActualWork(mpxjTask.getWork());
					}
				}
			}
		}
		
		// Wrapped only after tasks, resources and assignments are in the file, since linking reads
		// them through the wrapper.
		m_projectFile = new ProjectFileWrapper(this, project);
		FieldIdMap.load(m_projectFile.getCustomFields());
		
		linkAssignments();
		linkPredecessors();
		
		List<net.sf.mpxj.Task> fastmapTasks = new LinkedList<net.sf.mpxj.Task>();
		// For each task, the resource names are set from value 6. The child list is then rebuilt
		// from the model's children, each child wrapper getting this task as parent. The same list
		// object is cleared and refilled on each pass.
		for (Task task : m_taskRegistry.getTasksInOrder()){
			task.getTask().setResourceNames((String) task.getValue(6));
			
			fastmapTasks.clear();
			TaskModel modelTask = rowByTask.get(task);
			if (null != modelTask) {
				for(TaskModel modelChild : modelTask.getChildren()) {
					net.sf.mpxj.Task mpxjChild = mpxjTaskByRow.get(modelChild);
					if (null != mpxjChild) {
						Task fmChild = findTaskByTask(mpxjChild);
						if (null != fmChild) {
							fmChild.setParent(task);
						}
						fastmapTasks.add(mpxjChild);
					}
				}
			}
			task.setChildTasks(fastmapTasks);

			task.resolveChildren(this);
		}
		
		// Set last, so a failure above leaves the previous source type in place.
		m_sourceType = SourceType.SXLS;
	}

	private void copyTaskFields(TaskModel modelTask, net.sf.mpxj.Task mpxTask) {
		mpxTask.setName(modelTask.getName());
		// ID and unique id are both the model id, which is why predecessor ids from the model can
		// be looked up with getTaskByID.
		mpxTask.setID(modelTask.getId());
		mpxTask.setUniqueID(modelTask.getId());
		mpxTask.setStart(modelTask.getStart());
		mpxTask.setFinish(modelTask.getFinish());
		// Capped at 100, so a model value of 120 becomes 100; it feeds both percent complete and
		// percent work complete.
		int percent = Math.min(modelTask.getPercentComplete().intValue(), 100);
		mpxTask.setPercentageComplete(percent);
		mpxTask.setPercentageWorkComplete(percent);
		mpxTask.setSummary(modelTask.isSummary());
		mpxTask.setOutlineNumber(modelTask.getOutlineNumber());
		String wbs = modelTask.getWbs();
		// A null or empty WBS falls back to the outline number.
		if (null == wbs || wbs.length() == 0) {
			mpxTask.setWBS(modelTask.getOutlineNumber());
		} else {
			mpxTask.setWBS(wbs);
		}
		mpxTask.setOutlineLevel(modelTask.getOutlineLevel());
		// Any progress sets the actual start, and only full completion sets the actual finish.
		if (percent > 0) {
			mpxTask.setActualStart(modelTask.getStart());
			if (percent == 100) {
				mpxTask.setActualFinish(modelTask.getFinish());
			}
		}
		// The model duration is read as days and used as the work too.
		Duration duration = Duration.getInstance(modelTask.getDuration(),
				TimeUnit.DAYS);
		mpxTask.setDuration(duration);
		mpxTask.setWork(duration);
		mpxTask.setMilestone(modelTask.isMilestone());
		mpxTask.setNotes(modelTask.getNotes());
		mpxTask.setPriority(Priority.getInstance(Priority.MEDIUM));
		mpxTask.setType(TaskType.FIXED_UNITS);
		mpxTask.setCritical(modelTask.isCritical());
		String colText;
		// Column i goes to the custom field at index 150 + i, matching the aliases set in
		// importFromModel; null texts leave the field unset.
		for(int i = 0; i < 30; i++) {
			colText = modelTask.getColumnText(i);
			if (colText != null) {
				mpxTask.set(TaskField.getInstance(FieldIdMap.forIndex(150 + i).getFieldId()), colText);
			}
		}
	}

	private void applyDocumentFilter() {
		ProjectHeader header = m_projectFile.getProjectHeader();
		
		if (null != header) {
			// Rebuilt from the header here because this can run during a sub-project load, where
			// m_documentProperties is not filled.
			HashMap docProperties = buildPropertyMap(getDocumentSummaryInformation(header));
			
			String taskFilterName = (String) docProperties.get(STRINGS[6]);
			
			// When the STRINGS[6] property equals STRINGS[8] after lower-casing, filtering counts
			// as applied and the id of every BOOLEAN custom field is collected.
			if (null != taskFilterName && taskFilterName.toLowerCase().equals(STRINGS[8])) {
				m_filtersApplied = true;
				for (FieldIdMap field : FieldIdMap.getAll()) {
					switch (field.getType()) {
					case BOOLEAN:
						m_filterIds.add(Integer.valueOf(field.getId()));
						break;
					default:
						break;
					}
				}
			}
			
			String filterName = (String) docProperties.get(STRINGS[7]);
			Filter filter = m_projectFile.getFilterByName(filterName);
			
			// When the file has no filter under the STRINGS[7] name but a FilterType has that
			// name, a filter is built from that type's list criteria under that name and looked up
			// again.
			if (filter == null) {
				for (FilterType filterType : FilterType.values()) {
					if (filterType.getName().equals(filterName)) {
						filterName = createNamedFilter(filterName, filterType.getListFilterCriteria());
						break;
					}
				}
				
				filter = m_projectFile.getFilterByName(filterName);
			}
			
			m_projectFile.setActiveFilter(filter);
		}
	}

	private void renumberOutline(LinkedList<Task> tasks) {
		// Cleared first so the renumbering runs once per request.
		m_outlineNeedsRenumber = false;
		Task last = null;
		Integer lastOl, curOl;
		for (Task task : tasks) {
			// Tasks before the first one with a non-zero level are skipped; that first task gets
			// an empty outline number and becomes the reference.
			if (null == last) {
				Integer ol = (Integer)task.getValue(8);
				
				if (ol == null || ol.intValue() == 0) {
					continue;
				}
				
				task.setOutlineNumber("");
				last = task;
				
				continue;
			}
			lastOl = (Integer) last.getValue(8);

			// A missing level counts as 0 on either side of the comparison.
			if (lastOl == null) {
				lastOl = Integer.valueOf(0);
			}
			
			curOl = (Integer) task.getValue(8);
			
			if (curOl == null) {
				curOl = Integer.valueOf(0);
			}
			
			String lastWbs = last.getOutlineNumber();
			
			try {
				if (lastOl.equals(curOl)) {
					int lastIdx = lastWbs.lastIndexOf("");
					if (lastIdx > -1) {
						int num = Integer.parseInt(lastWbs.substring(lastIdx + 1));
						num++;
						String wbs = lastWbs.substring(0, lastIdx + 1);
						task.setOutlineNumber(wbs + String.valueOf(num));
					} else {
						int num = Integer.parseInt(lastWbs);
						num++;
						task.setOutlineNumber(String.valueOf(num));
					}
				} else {
					if (lastOl.intValue() > curOl.intValue()) {
						String truncated = truncateOutline(lastWbs, curOl);
						int lastIdx = truncated.lastIndexOf("");
						if (lastIdx > -1) {
							int num = Integer.parseInt(truncated.substring(lastIdx + 1));
							num++;
							StringBuffer newWbs = new StringBuffer(truncated);
							newWbs.replace(lastIdx + 1, newWbs.length(), String.valueOf(num));
							truncated = newWbs.toString();
							task.setOutlineNumber(truncated);
						} else {
							int num = Integer.parseInt(truncated);
							num++;
							task.setOutlineNumber(String.valueOf(num));
						}
					} else {
						// A deeper level appends STRINGS[25] to the previous task's number.
						task.setOutlineNumber(lastWbs + STRINGS[25]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			last = task;
		}
	}

	/**
	 * Keeps the first curOl dot-separated parts: "1.2.3" with 2 gives "1.2" and with 1 gives "1".
	 * It returns "" when the number has no more than curOl parts, such as "1.2" with 2.
	 */
	private String truncateOutline(String lastWbs, Integer curOl) {
		int count = 0;
		int i = 0;
		while (i < lastWbs.length()) {
			if (count == curOl.intValue()) {
				return lastWbs.substring(0, i - 1);
			}
			if (lastWbs.charAt(i) == '.') {
				count++;
			}
			i++;
		}
		return "";
	}

	private void linkAssignments() {
		// Detaches every assignment linked by an earlier call from its task and resource, so
		// relinking after a merge does not leave duplicates.
		for (Assignment assignment : m_assignments) {
			assignment.getTask().getAssignments().remove(assignment);
			assignment.getResource().getAssignments().remove(assignment);
		}
		m_assignments.clear();
		// Covers the file's assignments and those merged in; an assignment is wrapped only when
		// both its task and its resource are known, and the rest are dropped.
		for (ResourceAssignment assn : m_projectFile.getAllResourceAssignments()) {
			Task task = m_taskRegistry.findByTask(assn.getTask());
			ResourceWrapper resource = m_resourceRegistry.findByResource(assn.getResource());
			if (null != task && null != resource) {
				Assignment assignment = new Assignment(assn, this);
				task.addAssignment(assignment);
				assignment.setTask(task);
				resource.addAssignment(assignment);
				assignment.setResource(resource);
				m_assignments.add(assignment);
			}
		}
	}

	private void linkPredecessors() {
		for (Task task : m_taskRegistry.getTasksInOrder()) {
			// buildRelations fills value 9, which is read right after.
			task.buildRelations(this);
			Children relations = (Children) task.getValue(9);
			if (null != relations) {
				for (ChildLink relation : relations.getRelations()) {
					try {
						Task relatedTask = relation.getTask();
						// A predecessor is added only when the related task allows the link and
						// its id is not already among this task's predecessor ids, which keeps
						// repeated calls after merges from adding the same link again.
						if (null != relatedTask && relatedTask.canLinkTo(Integer.valueOf(task.getId()))
								&& !task.getPredecessorIds().contains(Integer.valueOf(relatedTask.getId()))) {
							task.getTask().addPredecessor(relatedTask.getTask(),
									                             RelationType.getInstance(relation.getType()),
									                             null);
						}
					} catch (Exception e) {
						// relations that cannot be resolved are skipped
					}
				}
			}
		}
	}
	
	public LinkedList<ResourceWrapper> getResources() {
		return m_resourceRegistry.getResources();
	}
	
	public LinkedList<Task> getTasks() {
		return m_taskRegistry.getTasks();
	}

	public LinkedList<Task> getTasksInOrder() {
		return m_taskRegistry.getTasksInOrder();
	}

	public LinkedList<Assignment> getAssignments() {
		return m_assignments;
	}
	
	public Set<String> getResourceNames() {
		return m_resourceRegistry.getResourceNames();
	}
	
	public LinkedList<ResourceWrapper> getResourcesNamed(String name) {
		return m_resourceRegistry.getResourcesByName(name);
	}

	public LinkedList<WorkCalendar> getCalendars() {
		return m_calendars;
	}

	public WorkCalendar getCalendar(String name) {
		if (null == name) {
			// A null name looks up the calendar named STRINGS[0]; the first calendar with an equal
			// name wins, and null means none matched.
			name = STRINGS[0];
		}
		for (WorkCalendar wc : m_calendars) {
			if (name.equals(wc.getName())) {
				return wc;
			}
		}
		return null;
	}

	public NumberFormat getCurrencyFormat() {
		return m_currencyFormat;
	}
	
	/** The format of work values: plain numbers in the document's locale. */
	public NumberFormat getWorkFormat() {
		return NumberFormat.getNumberInstance(null == m_locale ? Locale.getDefault() : m_locale);
	}

	/** A new search of the document. */
	public DocumentSearch createSelection() {
		return new DocumentSearch();
	}

	public Locale getLocale() {
		return m_locale;
	}

	public TimeUnitType getWorkUnits() {
		return m_workUnits;
	}

	public Task findTask(Integer uniqueId) {
		return m_taskRegistry.findById(uniqueId);
	}
	
	public Task findTaskByTask(net.sf.mpxj.Task mpxTask) {
		return m_taskRegistry.findByTask(mpxTask);
	}
	
	public FieldMap getFieldMap() {
		return m_fieldMap;
	}
	
	public Date getProjectFinish() {
		return m_projectFinish;
	}
	
	public Date getProjectStart() {
		return m_projectStart;
	}
	
	private void loadViews() {
		// Source types without view information leave m_views empty.
		if (!m_sourceType.containsViewInformation()){
			return;
		}
		
		List<View> views = m_projectFile.getViews();
		
		HashMap viewNames = DetailInfo.getViewTypes(views);

		ViewState viewState = m_projectFile.getViewState();

		// Only views whose names are among the view types, and of those only Gantt views with a
		// table, become DetailInfo entries. The selected unique ids from the saved view state go
		// only to the view it names; the others get null.
		for (View view : views) {

			if (viewNames.containsKey(view.getName())) {
				if (view instanceof SplitView9) {
				}
				if (view instanceof GanttChartView) {
					GanttChartView ganttView = (GanttChartView) view;
					if (null != ganttView.getTable()) {
						List<Integer> selected = null;
						boolean isFiltered = false;
						if (viewState != null) {
							String viewStateName = viewState.getViewName();
							if (viewStateName != null && viewStateName.equals(ganttView.getName())) {
								selected = viewState.getUniqueIdList();
								isFiltered = true;
							}
						}
						DetailInfo newView = new DetailInfo(ganttView, selected, this);
						
						m_views.add(newView);
					}
				}

			}
		}
			
	}
	
	public LinkedList<DetailInfo> getViews() {
		return m_views;
	}
	
	public static void setSharedPath(String sharedPath) {
		ProjectImporter.s_sharedPath = sharedPath;
	}

	public static String getSharedPath() {
		return ProjectImporter.s_sharedPath;
	}

	public String getProjectName() {
		// The header's name, else its title, which may itself be null or empty; without a header,
		// as after a spreadsheet import, the file name after the last separator of the source
		// path.
		if (null != m_projectHeader) {
			String name = m_projectHeader.getName();
			if (null == name || name.length() == 0) {
				name = m_projectHeader.getProjectTitle();
			}
			return name;
		}
		
		int i = m_sourcePath.lastIndexOf(System.getProperty(STRINGS[3])) + 1;
		return m_sourcePath.substring(i);
	}


	public String getDocumentSummaryProperty() {
		try {
			// A missing property gives "".
			return getDocumentPropertyText(STRINGS[19]);
		} catch (ClassCastException e) {
			return "";
		}
	}

	public String getTaskUpdateProperty() {
		try {
			// Source types that cannot send task updates always give "".
			if (!m_sourceType.canSendTaskUpdate()) {
				return "";
			}
			return getDocumentPropertyText(STRINGS[5]);
		} catch (ClassCastException e) {
			return "";
		}
	}
	
	public boolean isTaskUpdateSuppressed() {
		try {
			// Suppressed whenever the source type cannot send task updates, or when the STRINGS[9]
			// property equals STRINGS[10] ignoring case.
			if (!m_sourceType.canSendTaskUpdate()) {
				return true;
			}
			String value = getDocumentPropertyText(STRINGS[9]);
			return value == null || value.equalsIgnoreCase(STRINGS[10]);
		} catch (ClassCastException e) {
			return true;
		}
	}
	
	public Object getDocumentProperty(String key) {
		// buildPropertyMap stores no null values, so a found key always yields an object and
		// getDocumentPropertyText's toString has something to call.
		if (null != m_documentProperties && m_documentProperties.containsKey(key)) {
			return m_documentProperties.get(key);
		}
		return "";
	}
	
	public String getDocumentPropertyText(String key) {
		return getDocumentProperty(key).toString();
	}
	
	/**
	 * Lays the custom document properties out as the document summary keeps
	 * them: their names by index under key 200, each value under 200 plus the
	 * name's index.
	 */
	private static HashMap<Integer, Object> getDocumentSummaryInformation(ProjectHeader header) {
		HashMap<Integer, Object> summary = new HashMap<Integer, Object>();
		HashMap<Long, Object> names = new HashMap<Long, Object>();
		Map<String, Object> properties = header.getCustomProperties();
		if (null != properties) {
			for (Map.Entry<String, Object> property : properties.entrySet()) {
				// Indexes run from 1 in the map's iteration order, so two properties give names
				// {1, 2} and values under 201 and 202.
				long index = names.size() + 1;
				names.put(Long.valueOf(index), property.getKey());
				summary.put(Integer.valueOf(200 + (int) index), property.getValue());
			}
		}
		// The name map goes in even when there are no properties, so buildPropertyMap always finds
		// key 200; values start at 201 and never collide with it.
		summary.put(Integer.valueOf(200), names);
		return summary;
	}

	/**
	 * Maps custom property names (stored under key 200) to the values stored
	 * under 200 plus the name's index.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<Object,Object> buildPropertyMap(Map docProperties ) {
		
		HashMap<Object, Object> props = new HashMap<Object, Object>();
		
		// The int 200 is boxed to an Integer, which matches the Integer keys written by
		// getDocumentSummaryInformation.
		HashMap<Long,Object> names = (HashMap<Long,Object>)docProperties.get(200);
		if (null == names) {
			return props;
		} else {
			
		for (Long key : names.keySet()) {
			int index = 200 + (int)key.longValue();
			Object property = names.get(key);
			Object value = docProperties.get(index);
			// Entries with a null name or value are skipped.
			if (null != property && null != value) {
				props.put(property, value);
			}
		}
		}
		return props;
	}

	private void applyAllTasks() {
		// Applies tasks in registration order, not outline order; getRegisteredTasks gives the
		// registry's own list.
		applyTasks(TaskRegistry.getRegisteredTasks(m_taskRegistry));
	}
	
	private void applyTasks(LinkedList<Task> tasks) {
		for (Task task : tasks) {
			task.apply(this);
		}
	}
	
	public String getSourcePath() {
		return m_sourcePath;
	}
	
	public int getWeekStartDay() {
		return m_weekStartDay;
	}

	private void applyDateFormat() {
		ProjectDateFormat format = m_projectHeader.getDateFormat();
		// A header without a date format falls back to DD_MM_YY; the header's date order and
		// separator are then copied onto the style.
		int dateFormat = format == null ? DateStyle.DD_MM_YY.getValue() : format.getValue();
		m_dateFormat = DateStyle.getInstance(dateFormat);

		switch (m_projectHeader.getDateOrder()) {
			case DMY:
				m_dateFormat.setDateOrder(DateOrder.DMY);
				break;
			case MDY:
				m_dateFormat.setDateOrder(DateOrder.MDY);
				break;
			case YMD:
				m_dateFormat.setDateOrder(DateOrder.YMD);
				break;
			default:
				break;
		}
		m_dateFormat.setDateSeparator(String.valueOf(m_projectHeader.getDateSeparator()));
	}

	public DateStyle getDateStyle() {
		return m_dateFormat;
	}
	
	public double getMinutesPerDay() {
		if (m_projectHeader != null) {
			return m_projectHeader.getMinutesPerDay().doubleValue();
		}
		// Without a header, as after a spreadsheet import, a day is 480 minutes.
		return 60d * 8d;
	}

	double getMinutesPerWeek() {
		if (m_projectHeader != null) {
			return m_projectHeader.getMinutesPerWeek().doubleValue();
		}
		// Without a header, a week is 2400 minutes.
		return 60d * 40d;
	}
	
	public ArrayList<Integer> getFilterIds() {
		return m_filterIds;
	}

	public boolean isFilterApplied() {
		return m_filtersApplied;
	}
	
	public boolean isSpp() {
		return m_sourceType == SourceType.SPP;
	}

	public ProjectImporter mergeSubproject(Task task, String path) throws ImportException {
		SubProject sub;
		net.sf.mpxj.Task mpxTask;
		ProjectImporter opened;
		
		// A null task loads another file as a whole project. Its resources with a non-zero id that
		// are not already present are added, its assignments are appended, everything is relinked
		// and the document counts as merged. The loaded importer is returned.
		if (task == null) {
			opened = new ProjectImporter().loadProject(path, "", false);
			// FieldIdMap.load is static, and the nested top-level load ran it for the other file,
			// so it is loaded again from this document's fields.
			FieldIdMap.load(m_projectFile.getCustomFields());
			
			for (ResourceWrapper resource : opened.getResources()) {
				if (!getResources().contains(resource) && resource.getId() != 0) {
					m_resourceRegistry.add(resource);
				}
			}
			
			m_projectFile.addResourceAssignments(opened.m_projectFile.getAllResourceAssignments());

			linkAssignments();

			m_subprojectMerged = true;
			
			return opened;
		}
		
		mpxTask = task.getTask();
		// The task must hold a sub-project, and a task that itself came from a sub-project gives
		// null.
		if(task.getSubProject() == null) {
			throw new ImportException(new Exception(),	STRINGS[18]);
		}

		Integer uniqueId = mpxTask.getSubprojectTaskUniqueID();
		if (null != uniqueId && uniqueId.intValue() != 0) {
			return null;
		}
		
		int offset = mpxTask.getSubprojectTasksUniqueIDOffset();
		// The non-empty offset makes loadFile register no tasks, so the loop below builds every
		// task; an SPP file is accepted only after an SPP load has happened.
		opened = new ProjectImporter().loadProject(path, String.valueOf(offset), s_subprojectLoaded);
		
		// The loaded file's resource sub-project is taken over only while no whole project has
		// been merged.
		if (!m_subprojectMerged) {
			SubProject subProject = opened.m_projectFile.getSubProject();
			if (subProject != null) {
				m_projectFile.setSubProject(subProject);
			}
		}
		
		LinkedList<net.sf.mpxj.Task> topLevelTasks = null;
		if (opened.m_sourceType != SourceType.NONE) {
			topLevelTasks = new LinkedList<net.sf.mpxj.Task>();
			for (net.sf.mpxj.Task child : opened.m_projectFile.getAllTasks()) {
				
				uniqueId = child.getSubprojectTaskUniqueID();

				int childID = child.getID().intValue();
				
				// ID 0 tasks and tasks that come from a nested sub-project are left out.
				if (childID == 0 || (null != uniqueId && uniqueId.intValue() != 0)) {
					continue;
				}
				
				// Unique ids move by the task's offset, so with an offset of 1000 unique id 7
				// becomes 1007; this is done before the wrapper is made.
				child.setUniqueID(Integer.valueOf(offset + child.getUniqueID().intValue()));
				Task childTask = new Task(child, this);
				
				sub = null;
				boolean hasSubProject = child.getSubProject() != null;
				if (hasSubProject && (null == uniqueId || uniqueId.intValue() == 0) && m_sourceType != SourceType.SPP) {
					sub = child.getSubProject();
					if (sub != null) {
						childTask.setSubProject(sub);
						ProjectImporter.s_subprojectTasks.add(childTask);
					}
				}
				
				String outlineNumber = "";
				// Non-external tasks read their outline number text from value 10 and take their
				// base level from the parent task's value 8.
				if (!childTask.isExternal()) {
					outlineNumber = (String) childTask.getValue(10);
					childTask.setBaseOutlineLevel((Integer)task.getValue(8));
				}
				
				int childUniqueId = childTask.getId();
				
				// The parent is set before refreshOutlineLevel, which needs it to recompute the
				// level.
				childTask.setParent(task);
				
				childTask.refreshOutlineLevel();
				
				// Registered in the loaded importer's registry, which is later added to this one
				// after the parent task.
				if (TaskRegistry.isNewUniqueId(opened.m_taskRegistry, child.getUniqueID())) {
					opened.m_taskRegistry.add(childTask);
				}
				
				addChildTasks(child, childTask);
				boolean multiOL = outlineNumber.indexOf("") > -1;
				if (!multiOL || null == childTask.getParent()) {
					topLevelTasks.add(childTask.getTask());
				}
				
				// The new outline number is the parent task's followed by the child's.
				String newOl = task.getOutlineNumber() + "" + childTask.getOutlineNumber();
				childTask.setOutlineNumber(newOl);
			}
		}
		
		// The parent's child list is replaced only when at least one top-level task was found.
		if (null != topLevelTasks) {
			if(topLevelTasks.size() > 0) {
				task.setChildTasks(topLevelTasks);
				task.resolveChildren(opened);
			}
		}
		
		for(Task newTask : opened.m_taskRegistry.getTasksInOrder()) {
			newTask.resolveChildren(opened);
		}
		
		// Tasks with no MPXJ parent, or with parent unique id 0, hang under the sub-project task;
		// the rest get their parent's wrapper from the loaded registry.
		for (Task newTask : opened.m_taskRegistry.getTasks()) {
			net.sf.mpxj.Task parentTask = newTask.getTask().getParentTask();
			
			if (null == parentTask || parentTask.getUniqueID().equals(Integer.valueOf(0))) {
				newTask.setParent(task);
			} else {
				newTask.setParent(opened.m_taskRegistry.findByTask(parentTask));
			}
		}
		
		m_taskRegistry.addSubprojectTasks(task, opened.m_taskRegistry.getTasks());
		
		// Only resources with an ID above 0 are added, each with its unique id moved by the
		// current static offset.
		for(ResourceWrapper resource : opened.m_resourceRegistry.getResources()) {
			int resID = resource.getId();
			if (resID > 0) {
				if (s_uniqueIdOffset > 0) {
					resource.setUniqueId(Integer.valueOf(s_uniqueIdOffset + resource.getUniqueId()));
				}
				m_resourceRegistry.add(resource);
			}
		}
		
		// Widens this document's span; both importers need a start and a finish set by now.
		if (opened.m_projectStart.before(m_projectStart)) {
			m_projectStart = opened.m_projectStart;
		}
		if (opened.m_projectFinish.after(m_projectFinish)) {
			m_projectFinish = opened.m_projectFinish;
		}
		
		m_projectFile.addResourceAssignments(opened.m_projectFile.getAllResourceAssignments());
		linkAssignments();
		linkPredecessors();
		
		// Moved after each merge so the next sub-project's resources get a distinct id range.
		s_uniqueIdOffset += 0x00400000;
		return opened;
	}
	
	/**
	 * Copies the MPXJ children into a new list and hands it over only when there is at least one,
	 * so a leaf's child list is left untouched.
	 */
	private void addChildTasks(net.sf.mpxj.Task parent, Task task) {
		List<net.sf.mpxj.Task> children = parent.getChildTasks();
		List<net.sf.mpxj.Task> topLevelChildren = new LinkedList<net.sf.mpxj.Task>();
		if (null != children && children.size() > 0) {
			for(net.sf.mpxj.Task child : children) {
				topLevelChildren.add(child);
			}
			if (topLevelChildren.size() > 0) {
				task.setChildTasks(topLevelChildren);
			}
		}
	}

	
	public boolean hasFilter(String qualifiedName) {
		return m_filterSet.containsFilter(qualifiedName);
	}
	
	private void finishLoad() {
	}
	
	public String createFilter(Constraint c) {
		// A one-constraint list, so the clause becomes the filter's whole criteria with no AND or
		// OR node.
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(c);
		return createFilterFromCriteria(criteria);
	}

	private int nextFilterId() {
		// Skips any id whose decimal text is already a filter name in the file; if 61440 is taken,
		// 61441 is tried next.
		Integer id = new Integer(ProjectImporter.s_nextFilterId++);
		while (m_projectFile.getFilterByName(id.toString()) != null) {
			id = new Integer(ProjectImporter.s_nextFilterId++);
		}
		return id.intValue();
	}

	public String createFilterFromCriteria(LinkedList<Constraint> criteria) {
		int id = nextFilterId();
		// The filter's name is its id as decimal text.
		return buildFilter(id, String.valueOf(id), criteria);
	}
	
	public String createNamedFilter(String name, LinkedList<Constraint> criteria) {
		return buildFilter(nextFilterId(), name, criteria);
	}

	private String buildFilter(int id, String name, LinkedList<Constraint> criteria) {
		Filter filter = new Filter();

		filter.setID(id);
		filter.setName(name);
		
		// The criteria are copied into the shared scratch list, so this method cannot be
		// re-entered while it runs.
		m_filterCriteria.clear();
		m_filterCriteria.addAll(criteria);
		
		GenericCriteria combo = null;
		GenericCriteria clause = null;
		
		int index = 0;
		for (Constraint constraint : m_filterCriteria) {
			++index;
			// With more than one constraint, the first constraint's matchAll picks an AND or OR
			// node as the root, and every clause goes under it; for three constraints with
			// matchAll false, the result is an OR node with three clauses. A single constraint
			// becomes the root itself, and an empty list leaves the criteria null, which FilterSet
			// treats as letting every task pass.
			if (index == 1 && index < m_filterCriteria.size()) {
				GenericCriteria operator = m_projectFile.createCriteria();
				if (constraint.matchAll) {
					operator.setOperator(TestOperator.AND);
				} else {
					operator.setOperator(TestOperator.OR);
				}

				if (combo == null) {
					combo = operator;
				} else {
					combo.addCriteria(operator);
				}
			}
			
			clause = m_projectFile.createCriteria();
			clause.setLeftValue(TaskField.getInstance(FieldIdMap.forIndex(constraint.fieldIndex).getFieldId()));

			// With no values given and a value field index other than COUNT, the clause compares
			// against another field. A FieldValueHolder is unwrapped. Both cases write back into
			// the Constraint object itself.
			if (constraint.firstValue == null && constraint.secondValue == null && constraint.valueFieldIndex != FieldIdMap.COUNT) {
				constraint.firstValue = TaskField.getInstance(FieldIdMap.forIndex(constraint.valueFieldIndex).getFieldId());
			} else if (constraint.firstValue instanceof FieldValueHolder) {
				constraint.firstValue = ((FieldValueHolder)constraint.firstValue).getValue();
			}
			clause.setRightValue(0, constraint.firstValue);
			clause.setRightValue(1, constraint.secondValue);
			clause.setOperator(constraint.operator.getTestOperator());
			
			if (combo == null) {
				combo = clause;
			} else {
				combo.addCriteria(clause);
			}
		}
		filter.setCriteria(combo);
		// FilterSet.matches reads this flag, so every filter built here also passes a summary task
		// when one of its subtasks passes.
		filter.setShowRelatedSummaryRows(true);
		// Stored in the ProjectFile, where FilterSet.find looks when its own map has no such name.
		m_projectFile.addFilter(filter);
		
		return name;
	}

	public boolean matchesSearch(Task task, String qualifiedName) {
		return m_filterSet.matches(task, qualifiedName);
	}

	public boolean hasTaskValue(Task task, String qualifiedName) {
		return m_filterSet.hasValue(task, qualifiedName);
	}
	
	public boolean hasViewNamed(String name) {
		return m_filterSet.containsView(name);
	}
	
	public String getSubProjectFileName() {
		SubProject sub = m_projectFile.getSubProject();
		if (sub != null) {
			return sub.getFileName();
		}
		return null;
	}
	
	public boolean hasUnmergedSubProject() {
		return !m_subprojectMerged && m_projectFile.getSubProject() != null;
	}
	
	/**
	 * Package access to private state for the program's other classes; the two setters return the
	 * value they store.
	 */
	static SourceType getSourceType(ProjectImporter importer) {
		return importer.m_sourceType;
	}
	
	static ResourceRegistry getResourceRegistry(ProjectImporter importer) {
		return importer.m_resourceRegistry;
	}
	
	static TaskRegistry getTaskRegistry(ProjectImporter importer) {
		return importer.m_taskRegistry;
	}
	
	static Locale setLocale(ProjectImporter importer, Locale locale) {
		importer.m_locale = locale;
		return locale;
	}
	
	static NumberFormat setCurrencyFormat(
			ProjectImporter importer, NumberFormat format) {
		importer.m_currencyFormat = format;
		return format;
	}
	
	static FilterSet getFilterSet(ProjectImporter importer) {
		return importer.m_filterSet;
	}
	
	static boolean isSubprojectMerged(ProjectImporter importer) {
		return importer.m_subprojectMerged;
	}

	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		// Only a one-character string is XORed with 0x3a here, before decodeString applies its own
		// key; longer strings pass through unchanged.
		if (chars.length == 1) {
			chars[0] ^= 0x3a;
		}
		return chars;
	}

	// Reverses the XOR masking of the string table.
	private static String decodeString(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key cycles over five values by position, so index 7 uses 0x5a.
			switch (index % 5) {
			case 0: key = 0x31;
				break;
			case 1: key = 0x57;
				break;
			case 2: key = 0x5a;
				break;
			case 3: key = 0x05;
				break;
			default: key = 0x3a;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interned, so equal results share one instance.
		return new String(chars).intern();
	}

	/**
	 * The document's tasks, by unique id, by MPXJ task and in file order.
	 */
	static class TaskRegistry {
		/**
		 * Keyed by unique id; a later add with the same id replaces the entry here while both
		 * lists keep both tasks, which is why loadFile checks isNewUniqueId first.
		 */
		private final HashMap<Integer, Task> m_byId = new HashMap<Integer, Task>();
		private final HashMap<net.sf.mpxj.Task, Task> m_byTask = new HashMap<net.sf.mpxj.Task, Task>();
		/**
		 * Registration order, which is what applyAllTasks walks.
		 */
		private final LinkedList<Task> m_tasks = new LinkedList<Task>();
		/**
		 * Display order: file order, with sub-project tasks placed after the task they hang under.
		 */
		private final LinkedList<Task> m_ordered = new LinkedList<Task>();

		TaskRegistry(ProjectImporter importer) {
		}

		static boolean isNewUniqueId(TaskRegistry registry, Integer uniqueId) {
			return null == registry.findById(uniqueId);
		}

		static LinkedList<Task> getRegisteredTasks(TaskRegistry registry) {
			return registry.m_tasks;
		}

		void add(Task task) {
			m_byId.put(Integer.valueOf(task.getId()), task);
			m_byTask.put(task.getTask(), task);
			m_tasks.add(task);
			m_ordered.add(task);
		}

		/** Puts the tasks of a sub-project into the order after the task they are inserted under. */
		void addSubprojectTasks(Task parent, List<Task> tasks) {
			// When the parent is not in the order, indexOf gives -1 and the tasks go to the front.
			// With the order A, B, C and parent A, adding X and Y gives A, X, Y, B, C.
			int index = m_ordered.indexOf(parent) + 1;
			for (Task task : tasks) {
				m_byId.put(Integer.valueOf(task.getId()), task);
				m_byTask.put(task.getTask(), task);
				m_tasks.add(task);
				m_ordered.add(index++, task);
			}
		}

		LinkedList<Task> getTasks() {
			// A copy, so callers can change the registry while iterating, as mergeSubproject does.
			return new LinkedList<Task>(m_tasks);
		}

		LinkedList<Task> getTasksInOrder() {
			// Also a copy.
			return new LinkedList<Task>(m_ordered);
		}

		Task findById(Integer uniqueId) {
			return m_byId.get(uniqueId);
		}

		Task findByTask(net.sf.mpxj.Task task) {
			return m_byTask.get(task);
		}
	}

	/**
	 * The document's resources.
	 */
	static class ResourceRegistry {
		private final LinkedList<ResourceWrapper> m_resources = new LinkedList<ResourceWrapper>();

		ResourceRegistry(ProjectImporter importer) {
		}

		void add(ResourceWrapper resource) {
			m_resources.add(resource);
		}

		LinkedList<ResourceWrapper> getResources() {
			// The live list: changes through it change the registry.
			return m_resources;
		}

		/** The wrapper of an MPXJ resource, or else the resource of the same unique id (a pool's). */
		ResourceWrapper findByResource(net.sf.mpxj.Resource resource) {
			if (null == resource) {
				return null;
			}
			// Identity is tried first; only when no wrapper holds this very object is a match by
			// unique id accepted.
			for (ResourceWrapper wrapper : m_resources) {
				if (wrapper.getResource() == resource) {
					return wrapper;
				}
			}
			for (ResourceWrapper wrapper : m_resources) {
				if (null != resource.getUniqueID() && wrapper.getUniqueId() == resource.getUniqueID().intValue()) {
					return wrapper;
				}
			}
			return null;
		}

		/** The names of the resource groups. */
		Set<String> getResourceNames() {
			// A TreeSet, so the names come sorted and without duplicates; empty and null groups
			// are left out.
			Set<String> names = new java.util.TreeSet<String>();
			for (ResourceWrapper resource : m_resources) {
				if (null != resource.getGroup() && resource.getGroup().length() > 0) {
					names.add(resource.getGroup());
				}
			}
			return names;
		}

		/** The resources of a resource group. */
		LinkedList<ResourceWrapper> getResourcesByName(String name) {
			LinkedList<ResourceWrapper> named = new LinkedList<ResourceWrapper>();
			for (ResourceWrapper resource : m_resources) {
				// Matches on the group, not the resource's name.
				if (name.equals(resource.getGroup())) {
					named.add(resource);
				}
			}
			return named;
		}
	}

	/**
	 * The document's filters: those of the file and those made from criteria.
	 */
	static class FilterSet {
		private final ProjectImporter m_importer;
		private final HashMap<String, Filter> m_filters = new HashMap<String, Filter>();

		FilterSet(ProjectImporter importer) {
			m_importer = importer;
		}

		void load(List<Filter> filters) {
			for (Filter filter : filters) {
				m_filters.put(filter.getName(), filter);
			}
		}

		private Filter find(String name) {
			// The local map holds the filters loaded from the file; the ProjectFile is tried next
			// so that filters added later by buildFilter are found too.
			Filter filter = m_filters.get(name);
			if (null == filter && null != m_importer.m_projectFile) {
				filter = m_importer.m_projectFile.getFilterByName(name);
			}
			return filter;
		}

		boolean containsFilter(String name) {
			return null != find(name);
		}

		/** Whether a task passes a filter, or one of its subtasks does where the filter shows related summary rows. */
		boolean matches(Task task, String name) {
			if (hasValue(task, name)) {
				return true;
			}
			// hasValue is true when no filter is found, so here a filter always exists; the
			// children are then checked recursively.
			if (find(name).getShowRelatedSummaryRows() && null != task.getChildren()) {
				for (Task child : task.getChildren()) {
					if (matches(child, name)) {
						return true;
					}
				}
			}
			return false;
		}

		/** Whether the task itself passes a filter; every task passes an unknown one. */
		boolean hasValue(Task task, String name) {
			Filter filter = find(name);
			// A missing filter, or one with no criteria, lets every task pass.
			return null == filter || null == filter.getCriteria() || filter.evaluate(task.getTask(), null);
		}

		/** Whether a filter lets every task pass: all its tests are "is any value". */
		boolean containsView(String name) {
			Filter filter = find(name);
			return null == filter || isAnyValue(filter.getCriteria());
		}

		private static boolean isAnyValue(GenericCriteria criteria) {
			// Null criteria, and AND or OR nodes with no parts, count as any value.
			if (null == criteria) {
				return true;
			}
			if (criteria.getOperator() == TestOperator.AND || criteria.getOperator() == TestOperator.OR) {
				for (GenericCriteria part : criteria.getCriteriaList()) {
					if (!isAnyValue(part)) {
						return false;
					}
				}
				return true;
			}
			return criteria.getOperator() == TestOperator.IS_ANY_VALUE;
		}
	}

	/**
	 * Holds the MPXJ project file (a final class) with the document's own state on it.
	 */
	static class ProjectFileWrapper {
		private final ProjectFile m_file;
		private final List<ResourceAssignment> m_merged = new ArrayList<ResourceAssignment>();

		ProjectFileWrapper(ProjectImporter importer, ProjectFile file) {
			m_file = file;
			// Currency format and locale are set only when still unset, so values chosen by
			// importFromModel are kept.
			if (null == importer.getCurrencyFormat()) {
				setCurrencyFormat(importer, CurrencyFormats.getDecimalFormat(file));
			}
			if (null == importer.getLocale()) {
				setLocale(importer, Locale.getDefault());
			}
			// Each task's percent complete is set again through NumberHelper.getInteger.
			for (net.sf.mpxj.Task task : file.getAllTasks()) {
				task.setPercentageComplete(NumberHelper.getInteger(task.getPercentageComplete()));
			}
		}

		ProjectHeader getProjectHeader() {
			return m_file.getProjectHeader();
		}

		List<ProjectCalendar> getCalendars() {
			return m_file.getCalendars();
		}

		List<net.sf.mpxj.Task> getAllTasks() {
			return m_file.getAllTasks();
		}

		List<net.sf.mpxj.Resource> getAllResources() {
			return m_file.getAllResources();
		}

		/** The file's assignments and those of the files merged into the document. */
		List<ResourceAssignment> getAllResourceAssignments() {
			// A new list on every call: the file's own assignments first, then all those merged
			// in.
			List<ResourceAssignment> all = new ArrayList<ResourceAssignment>(m_file.getAllResourceAssignments());
			all.addAll(m_merged);
			return all;
		}

		void addResourceAssignments(List<ResourceAssignment> assignments) {
			// The merged list only grows; linkAssignments reads it on every call.
			m_merged.addAll(assignments);
		}

		List<View> getViews() {
			return m_file.getViews();
		}

		ViewState getViewState() {
			return m_file.getViewState();
		}

		List<Filter> getFilters() {
			return m_file.getAllTaskFilters();
		}

		Filter getFilterByName(String name) {
			return m_file.getFilterByName(name);
		}

		void addFilter(Filter filter) {
			m_file.addFilter(filter);
		}

		GenericCriteria createCriteria() {
			return new GenericCriteria(m_file);
		}

		void setActiveFilter(Filter filter) {
		}

		Map<TaskField, String> getCustomFields() {
			// The alias map holds the task custom fields and their names, which FieldIdMap.load
			// reads.
			return m_file.getTaskFieldAliasMap();
		}

		SubProject getSubProject() {
			// The resource sub-project, used as the document's sub-project.
			return m_file.getResourceSubProject();
		}

		void setSubProject(SubProject subProject) {
			m_file.setResourceSubProject(subProject);
		}

		/** Moves the file's id counters past the tasks read, so that what the document adds gets new ids. */
		void finishTaskLoad() {
			m_file.updateUniqueCounters();
		}

		void save(String path) throws IOException {
			// MSPDIWriter writes the file as MSPDI XML to the given path.
			new MSPDIWriter().write(m_file, path);
		}
	}
}
