/*
 * A plain holder of one filter criterion with public, mutable fields. The five-argument
 * constructor fills valueFieldIndex with FieldIdMap.COUNT.
 */
package com.brabeza;

/**
 * One criterion of a filter: a field, a test and the values it tests against,
 * or, in place of a value, another field.
 */
public class Constraint {

	/** Finish on or after the field 21: the criterion a new document filters with. */
	public static final Constraint DEFAULT = ConstraintFactory.createDefaultConstraint();

	/**
	 * All fields are public and mutable, so a change made to DEFAULT reaches every place that uses
	 * it.
	 */
	public int fieldIndex;
	public Operator operator;
	public Object firstValue;
	public Object secondValue;
	/** Whether the criteria that follow must all match, or any of them. */
	public boolean matchAll;
	/** The field compared with, where there are no values; 230 for none. */
	public int valueFieldIndex;

	/** A criterion that tests against values. */
	public Constraint(int fieldIndex, Operator operator, Object firstValue, Object secondValue, boolean matchAll) {
		// A criterion built from values therefore never names a comparison field.
		this(fieldIndex, operator, firstValue, secondValue, matchAll, FieldIdMap.COUNT);
	}

	public Constraint(int fieldIndex, Operator operator, Object firstValue, Object secondValue, boolean matchAll,
			int valueFieldIndex) {
		this.fieldIndex = fieldIndex;
		this.operator = operator;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.matchAll = matchAll;
		this.valueFieldIndex = valueFieldIndex;
	}
}
