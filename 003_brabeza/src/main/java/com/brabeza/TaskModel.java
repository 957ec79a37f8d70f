/*
 * Holds one spreadsheet row as the importer reads it. The sheet's fields are fixed at
 * construction, while the level, flags, note, predecessors and up to 30 extra column texts are set
 * afterwards. The tree lives only in each parent's children list. setParent appends to that list
 * and the child keeps no link back, so calling it twice lists the child twice.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One task row of an imported spreadsheet.
 */
public class TaskModel {

	static boolean done;

	/**
	 * Unlike the sheet's other fields this may change later, through setId.
	 */
	private Integer id;
	private final String outlineNumber;
	private final String name;
	private final Date start;
	private final Date finish;
	/** The duration in days. */
	private final double duration;
	/** The work breakdown code; the parent row's outline number is this code without its last segment. */
	String reference;
	private final int percentComplete;
	/**
	 * Starts at 1, the top level, until setLevel is called.
	 */
	private int level = 1;
	/**
	 * Null until setPredecessors is called.
	 */
	private PredecessorList predecessors;
	private boolean summary;
	private boolean milestone;
	private boolean critical;
	private String note;
	/**
	 * Indexes 0 to 29; any other index throws ArrayIndexOutOfBoundsException, and an unset slot
	 * reads null.
	 */
	private final String[] extras = new String[30];
	private final List<TaskModel> children = new ArrayList<TaskModel>();

	public TaskModel(int id, String outlineNumber, String name, Date start, Date finish, double duration,
			String reference, int percentComplete) {
		this.id = Integer.valueOf(id);
		this.outlineNumber = outlineNumber;
		this.name = name;
		this.start = start;
		this.finish = finish;
		this.duration = duration;
		this.reference = reference;
		this.percentComplete = percentComplete;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPredecessors(PredecessorList predecessors) {
		this.predecessors = predecessors;
	}

	public void setSummary(boolean summary) {
		this.summary = summary;
	}

	public void setMilestone(boolean milestone) {
		this.milestone = milestone;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public void setId(int id) {
		this.id = Integer.valueOf(id);
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setExtra(int index, String text) {
		extras[index] = text;
	}

	/** Makes {@code parent} this row's parent, and this row one of its children. */
	public void setParent(TaskModel parent) {
		// The parent must not be null.
		parent.children.add(this);
	}

	public Integer getId() {
		return id;
	}

	public String getOutlineNumber() {
		return outlineNumber;
	}

	public String getName() {
		return name;
	}

	public Date getStart() {
		return start;
	}

	public Date getFinish() {
		return finish;
	}

	public double getDuration() {
		return duration;
	}

	public String getWbs() {
		return reference;
	}

	public Integer getPercentComplete() {
		// Boxed at each call from the stored int.
		return Integer.valueOf(percentComplete);
	}

	public Integer getOutlineLevel() {
		return Integer.valueOf(level);
	}

	public PredecessorList getPredecessorList() {
		return predecessors;
	}

	public boolean isSummary() {
		return summary;
	}

	public boolean isMilestone() {
		return milestone;
	}

	public boolean isCritical() {
		return critical;
	}

	public String getNotes() {
		return note;
	}

	public String getColumnText(int index) {
		// Same index range as setExtra; null where the row gave no text.
		return extras[index];
	}

	public List<TaskModel> getChildren() {
		return children;
	}
}
