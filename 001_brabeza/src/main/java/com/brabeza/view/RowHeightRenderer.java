/*
 * Table cell renderer that makes cells look like header cells and forces a set height. Each call
 * copies the header's colors and font, sets the text and a border looked up from UIManager, and
 * returns this same component. getPreferredSize keeps the width computed by the default renderer
 * but replaces the height with rowHeight.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** 
 * Renderer drawn in the style of the table header, with a fixed
 * preferred height
 */
class RowHeightRenderer extends DefaultTableCellRenderer {
	/**
	 * Key for UIManager.getBorder, worked out once when the class loads.
	 */
	private static final String borderKey = decode("");
	final int rowHeight;
	final SPVFrame frame;

	RowHeightRenderer(SPVFrame mainFrame, int rowHeight) {
		super();
		this.frame = mainFrame;
		this.rowHeight = rowHeight;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
							boolean isSelected, boolean hasFocus, int row,
							int column) {
		// Inherit the colors and font from the header component
		if (table != null) {
			JTableHeader header = table.getTableHeader();

			// A table without a header keeps whatever colors and font the renderer already has.
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}

		// Border is looked up from the UIManager
		setText((value == null) ? "" : value.toString());
		setBorder(UIManager.getBorder(borderKey));

		return this;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension preferred = super.getPreferredSize();
		// For example, a preferred size of 80x16 with rowHeight 24 gives 80x24.
		return new Dimension(preferred.width, rowHeight);
	}

	/**
	 * Positional XOR with five keys, so index 5 wraps back to key 15.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 24;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 81;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
