/*
 * Adds a pixel width and a cell alignment to ColumnInfo's model index and name; both are public
 * and can be changed after construction.
 */
package com.brabeza.view;

/** A column of a list model ({@link ItemTableModel}, and the list view's model). */
public class ListColumnInfo extends ColumnInfo {

	/** Opaque control flag: false in normal operation. */
	public static boolean clearEmpty = false;

	/** The width, in pixels. */
	public int width;

	/** The horizontal alignment of the cells. */
	public int alignment;

	public ListColumnInfo(String name, int width, int alignment, int modelIndex) {
		super(modelIndex, name);
		this.width = width;
		this.alignment = alignment;
	}

	/**
	 * Whether the cells of a resource sheet column are links, which a click
	 * follows ({@link ResultTablePanel#openRecord}): the name column only.
	 */
	public static boolean isLinkColumn(ColumnDescriptor descriptor) {
		// A null descriptor is never a link; otherwise the descriptor's model index must equal
		// ColumnDescriptor.LINK_COLUMN.
		return null != descriptor && descriptor.modelIndex == ColumnDescriptor.LINK_COLUMN;
	}
}
