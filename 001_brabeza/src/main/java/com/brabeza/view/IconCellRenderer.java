/*
 * Table cell renderer that draws every cell it is used for as the same icon, loaded from a file
 * under the application directory, with empty text and a border taken from the UIManager defaults.
 */
package com.brabeza.view;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is a cell renderer which is used to display
 * a custom icon.
 */
class IconCellRenderer extends DefaultTableCellRenderer {
    /**
     * Table that owns this renderer, set once by the constructor.
     */
    final ResultTable owner;
    private static final String[] strings;

    IconCellRenderer(ResultTable owner) {
        this.owner = owner;
    }

    /**
     * The cell value, the selection and focus flags, and the row and column are all ignored, so
     * every cell looks alike; a new ImageIcon is built from the file on each call.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {
        Border border = UIManager.getBorder(strings[1]);
        setBorder(border);

        setIcon(new ImageIcon(AppResources.getAppDir() + strings[0]));
        setText("");

        return this;
    }

    static {
        // Decodes the string table.
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with one of five masks, picked by its position modulo 5.
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 96;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
// end IconCellRenderer.java
