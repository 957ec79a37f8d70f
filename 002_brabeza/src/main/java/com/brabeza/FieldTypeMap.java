package com.brabeza;

/**
 * Numbers the field kinds for switches: the numeric kinds are 1 to 4, the others 0.
 */
class FieldTypeMap {

	static final int[] kindCases = new int[ColumnType.values().length];

	static {
		kindCases[ColumnType.NUMBER.ordinal()] = 1;
		kindCases[ColumnType.CURRENCY.ordinal()] = 2;
		kindCases[ColumnType.DURATION.ordinal()] = 3;
		kindCases[ColumnType.WORK.ordinal()] = 4;
	}
}
