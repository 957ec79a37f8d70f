package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.TaskField;

/**
 * A task of the open document: the MPXJ task with what the document works
 * out for it (its place in the tree, outline, assignments, relations, cost).
 */
public class Task {

	static boolean flipState;

	private final net.sf.mpxj.Task task;
	private boolean external;
	private Task parent;
	private List<net.sf.mpxj.Task> childTasks;
	private LinkedList<Task> children;
	private LinkedList<Assignment> assignments;
	private Children relations;
	private SubProject subProject;
	private Double cost;
	private String outlineNumber;
	private int baseOutlineLevel;
	private Integer outlineLevel;

	public Task(net.sf.mpxj.Task task, ProjectImporter project) {
		this.task = task;
		this.outlineNumber = task.getOutlineNumber();
		this.outlineLevel = task.getOutlineLevel();
	}

	/**
	 * The value of a field, by its id in {@link FieldIdMap}.
	 */
	public Object getValue(int id) {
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
			if (null == cost && null != task.getCost()) {
				return Double.valueOf(task.getCost().doubleValue());
			}
			return cost;
		default:
			return task.getCurrentValue(TaskField.getInstance(FieldIdMap.forIndex(id).getFieldId()));
		}
	}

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

	public net.sf.mpxj.Task getTask() {
		return task;
	}

	public Integer getUniqueId() {
		return task.getUniqueID();
	}

	public java.util.Date getStart() {
		return task.getStart();
	}

	public java.util.Date getFinish() {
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
		childTasks = new LinkedList<net.sf.mpxj.Task>(tasks);
	}

	/** Finds the wrappers of the child tasks in a document; a task without children has none. */
	public void resolveChildren(ProjectImporter project) {
		if (null == childTasks) {
			return;
		}
		LinkedList<Task> resolved = new LinkedList<Task>();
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

	public void refreshOutlineLevel() {
		Integer own = task.getOutlineLevel();
		outlineLevel = Integer.valueOf((null == own ? 0 : own.intValue()) + baseOutlineLevel);
	}

	/** Builds the task's predecessor links from the MPXJ relations. */
	public void buildRelations(ProjectImporter project) {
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
		return !uniqueId.equals(getUniqueId());
	}

	/** Writes what the document worked out back to the MPXJ task, which the filters read. */
	public void apply(ProjectImporter project) {
		task.setOutlineNumber(outlineNumber);
		task.setOutlineLevel(outlineLevel);
		if (null != cost) {
			task.setCost(cost);
		}
	}
}
