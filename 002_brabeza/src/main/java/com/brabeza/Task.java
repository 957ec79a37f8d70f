/*
 * Wraps an MPXJ task and adds what the document works out around it: parent and children,
 * assignments, predecessor links, an inserted sub-project, and a cost, outline number and outline
 * level that may differ from the file. getValue serves table cells by FieldIdMap id, answering the
 * worked-out fields from this object and the rest from MPXJ. Children and links are resolved in a
 * second pass, through project.findTaskByTask, once all wrappers exist. apply writes the
 * worked-out values back to the MPXJ task.
 */
package com.brabeza;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.TaskField;

/** A task of the open document. */
public class Task {

	/**
	 * Static flag shared by all tasks, initially false.
	 */
	static boolean flipState;

	private final net.sf.mpxj.Task task;
	private final ProjectImporter project;
	private boolean external;
	private Task parent;
	/**
	 * Held only from setChildTasks until resolveChildren uses it.
	 */
	private List<net.sf.mpxj.Task> childTasks;
	/**
	 * Null when no child was resolved, never an empty list.
	 */
	private LinkedList<Task> children;
	private LinkedList<Assignment> assignments;
	private Children relations;
	private SubProject subProject;
	private Double cost;
	private String outlineNumber;
	/**
	 * Added to the MPXJ outline level by refreshOutlineLevel; 0 until set.
	 */
	private int baseOutlineLevel;
	/**
	 * Starts as the file's level and changes only in refreshOutlineLevel.
	 */
	private Integer outlineLevel;

	public Task(net.sf.mpxj.Task task, ProjectImporter project) {
		this.task = task;
		this.project = project;
		this.outlineNumber = task.getOutlineNumber();
		this.outlineLevel = task.getOutlineLevel();
	}

	/** The value of a field, by its id in {@link FieldIdMap}. */
	public Object getValue(int id) {
		// Ids 6, 8, 9, 10, 25, 27, 180 and 226 are answered here. All other ids read the MPXJ
		// field for the id, wrap an MPXJ duration in this program's Duration, and turn a missing
		// boolean into false.
		switch (id) {
		case 6:
			return getResourceNames();
		case 8:
			return outlineLevel;
		case 9:
			return relations;
		case 10:
			return outlineNumber;
		case 27:
			// A cost set here wins. Until one is set, the MPXJ cost is returned as a double, so a
			// task with neither gives null.
			if (null == cost && null != task.getCost()) {
				return Double.valueOf(task.getCost().doubleValue());
			}
			return cost;
		case 25:
			// Computed against the current time on each call, so the result can change between
			// calls.
			return Status.of(task, new Date());
		case 180:
			return Priority.of(task.getPriority());
		case 226:
			return Kind.of(task);
		default:
			Object value = task.getCurrentValue(TaskField.getInstance(FieldIdMap.forIndex(id).getFieldId()));
			if (value instanceof net.sf.mpxj.Duration) {
				return new Duration((net.sf.mpxj.Duration) value, project);
			}
			if (null == value && ColumnType.BOOLEAN == FieldIdMap.forIndex(id).getType()) {
				return Boolean.FALSE;
			}
			return value;
		}
	}

	/**
	 * Once an assignment has been added, the names come from the assignments joined by comma and
	 * space in the order added, for example "Design, Test"; before that, the MPXJ text is used.
	 */
	private String getResourceNames() {
		if (null == assignments) {
			return task.getResourceNames();
		}
		StringBuilder names = new StringBuilder();
		for (Assignment assignment : assignments) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(assignment.getResource().getName());
		}
		return names.toString();
	}

	public String getName() {
		return task.getName();
	}

	/** The unique id that the views key their rows by. */
	public Integer getKey() {
		// Rows are keyed by the unique id, not the displayed ID.
		return Integer.valueOf(getId());
	}

	public String getStartText() {
		return task.getStartText();
	}

	public String getEndText() {
		return task.getFinishText();
	}

	public String getDurationText() {
		return task.getDurationText();
	}

	public boolean isActive() {
		return task.getActive();
	}

	/** Whether the task is a blank row of the plan. */
	public boolean isBlank() {
		return task.getNull();
	}

	public boolean isSummary() {
		return task.getSummary();
	}

	public boolean isRoot() {
		return null == parent;
	}

	/** Whether the row stands for an inserted project. */
	public boolean isGroup() {
		return null != subProject;
	}

	/** The inserted project the task stands for, or null. */
	public SubProject getLink() {
		return subProject;
	}

	/** The file of the inserted project, or null. */
	public String getPath() {
		return null == subProject ? null : subProject.getFullPath();
	}

	/** Whether the task links a project file that can be opened. */
	public boolean isEditable() {
		return null != getPath();
	}

	/** Whether the task finishes after its deadline. */
	public Boolean isPastDeadline() {
		Date deadline = task.getDeadline();
		// False when either date is missing; a finish equal to the deadline is not past it.
		return Boolean.valueOf(null != deadline && null != task.getFinish() && task.getFinish().after(deadline));
	}

	/** The deadline, as text. */
	public String getAlertText() {
		Date deadline = task.getDeadline();
		// Uses the default locale's date style.
		return null == deadline ? "" : DateFormat.getDateInstance().format(deadline);
	}

	/** The task's notes. */
	public TaskNotes getGroup() {
		// Builds a new TaskNotes on each call.
		return new TaskNotes(task.getNotes());
	}

	/** The plain text of the task's notes. */
	public String getDetails() {
		return getGroup().getText();
	}

	/** The unique ids of the task's predecessors. */
	public LinkedList<Integer> getPredecessorIds() {
		return relatedIds(task.getPredecessors());
	}

	/** The unique ids of the task's successors. */
	public LinkedList<Integer> getSuccessorIds() {
		return relatedIds(task.getSuccessors());
	}

	/**
	 * Collects target unique ids in list order; a null list gives an empty list.
	 */
	private static LinkedList<Integer> relatedIds(List<Relation> relations) {
		LinkedList<Integer> ids = new LinkedList<Integer>();
		if (null != relations) {
			for (Relation relation : relations) {
				ids.add(relation.getTargetTask().getUniqueID());
			}
		}
		return ids;
	}

	public net.sf.mpxj.Task getTask() {
		return task;
	}

	/** The task's unique id. */
	public int getId() {
		return task.getUniqueID().intValue();
	}

	public Date getStart() {
		return task.getStart();
	}

	public Date getFinish() {
		return task.getFinish();
	}

	public boolean isExternal() {
		return external;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	public Task getParent() {
		return parent;
	}

	public void setParent(Task parent) {
		this.parent = parent;
	}

	/** Keeps the MPXJ child tasks until {@link #resolveChildren} finds their wrappers. */
	public void setChildTasks(List<net.sf.mpxj.Task> tasks) {
		// Copies the list, so later changes to the caller's list are not seen.
		childTasks = new LinkedList<net.sf.mpxj.Task>(tasks);
	}

	/** Finds the wrappers of the child tasks in a document; a task without children has none. */
	public void resolveChildren(ProjectImporter project) {
		if (null == childTasks) {
			return;
		}
		LinkedList<Task> resolved = new LinkedList<Task>();
		// Children with no wrapper in the document are dropped.
		for (net.sf.mpxj.Task child : childTasks) {
			Task wrapper = project.findTaskByTask(child);
			if (null != wrapper) {
				resolved.add(wrapper);
			}
		}
		children = resolved.isEmpty() ? null : resolved;
	}

	public LinkedList<Task> getChildren() {
		return children;
	}

	public SubProject getSubProject() {
		return subProject;
	}

	public void setSubProject(SubProject subProject) {
		this.subProject = subProject;
	}

	public LinkedList<Assignment> getAssignments() {
		return assignments;
	}

	public void addAssignment(Assignment assignment) {
		// The list is made on first use, which switches getResourceNames and apply from the MPXJ
		// text to the assignments.
		if (null == assignments) {
			assignments = new LinkedList<Assignment>();
		}
		assignments.add(assignment);
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public String getOutlineNumber() {
		return outlineNumber;
	}

	public void setOutlineNumber(String outlineNumber) {
		this.outlineNumber = outlineNumber;
	}

	/** The outline level of the task this one is inserted under, for the tasks of a sub-project. */
	public void setBaseOutlineLevel(Integer level) {
		baseOutlineLevel = null == level ? 0 : level.intValue();
	}

	/**
	 * Call after setBaseOutlineLevel: the result is the file's level plus the base. For example,
	 * level 2 under a base of 3 gives 5, and a missing level counts as 0.
	 */
	public void refreshOutlineLevel() {
		Integer own = task.getOutlineLevel();
		outlineLevel = Integer.valueOf((null == own ? 0 : own.intValue()) + baseOutlineLevel);
	}

	/** Builds the task's predecessor links from the MPXJ relations. */
	public void buildRelations(ProjectImporter project) {
		// Always replaces relations with a new list, even for a task without predecessors. Links
		// to tasks not found in the document are left out, and each link keeps the MPXJ relation
		// type's integer value.
		relations = new Children();
		List<Relation> predecessors = task.getPredecessors();
		if (null == predecessors) {
			return;
		}
		for (Relation relation : predecessors) {
			Task target = project.findTaskByTask(relation.getTargetTask());
			if (null != target) {
				relations.add(new ChildLink(target, relation.getType().getValue()));
			}
		}
	}

	/** Whether this task may be made a predecessor of the task with the given unique id. */
	public boolean canLinkTo(Integer uniqueId) {
		// The only check is that the id is not this task's own; uniqueId must not be null.
		return uniqueId.intValue() != getId();
	}

	/** Writes what the document worked out back to the MPXJ task, which the filters read. */
	public void apply(ProjectImporter project) {
		// Outline number and level are always written back. Resource names are written only once
		// assignments exist, and cost only once one was set, so otherwise MPXJ keeps its own
		// values.
		task.setOutlineNumber(outlineNumber);
		task.setOutlineLevel(outlineLevel);
		if (null != assignments) {
			task.setResourceNames(getResourceNames());
		}
		if (null != cost) {
			task.setCost(cost);
		}
	}
}
