/*
 * Gives switch case numbers by column-kind ordinal: kindCases numbers the four numeric kinds 1 to
 * 4, indexes numbers node, resources, short date and link 1 to 4, and every other kind is 0.
 */
package com.brabeza;

/** Numbers the field kinds for switches. */
public class FieldTypeMap {

	static final int[] kindCases = new int[ColumnType.values().length];
	public static final int[] indexes = new int[ColumnType.values().length];

	static {
		kindCases[ColumnType.NUMBER.ordinal()] = 1;
		kindCases[ColumnType.CURRENCY.ordinal()] = 2;
		kindCases[ColumnType.DURATION.ordinal()] = 3;
		kindCases[ColumnType.WORK.ordinal()] = 4;
		indexes[ColumnType.NODE.ordinal()] = 1;
		indexes[ColumnType.RESOURCES.ordinal()] = 2;
		indexes[ColumnType.DATE_SHORT.ordinal()] = 3;
		indexes[ColumnType.LINK.ordinal()] = 4;
	}
}
