/*
 * Each constant holds a FieldIdMap id (189, 11, 7, 191); getName reads the MPXJ field name through
 * that id, and getListFilterCriteria builds one equals-true constraint on it with FieldIdMap.COUNT
 * as the no-field id.
 */
package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.TaskField;

/**
 * The standard filters a document may name without defining them: each
 * keeps the tasks whose flag field is set, and is named after that field.
 */
public enum FilterType {
	CRITICAL(189),
	MILESTONE(11),
	SUMMARY(7),
	MARKED(191);

	private final int fieldIndex;

	private FilterType(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	public String getName() {
		return TaskField.getInstance(FieldIdMap.forIndex(fieldIndex).getFieldId()).getName();
	}

	public LinkedList<Constraint> getListFilterCriteria() {
		LinkedList<Constraint> criteria = new LinkedList<Constraint>();
		criteria.add(new Constraint(fieldIndex, Operator.EQUALS, Boolean.TRUE, null, true, FieldIdMap.COUNT));
		return criteria;
	}
}
