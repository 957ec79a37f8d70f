/*
 * Table model of ItemSelectDialog: one row per dialog item, with a check box and four read-only
 * columns built from the item's Task values. Rows and check states are read from the dialog on
 * each call, so the dialog's checked array needs an entry per item. Ticking a box writes it back,
 * collects the checked items into the dialog's selection and hands that selection to
 * PrintSettings.
 */
package com.brabeza.view;

import com.brabeza.Task;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class ItemSelectTableModel extends AbstractTableModel {

    final ItemSelectDialog dialog;

    public ItemSelectTableModel(ItemSelectDialog owner) {
        dialog = owner;
    }

    @Override
    public int getRowCount() {
        return ItemSelectDialog.getItems(dialog).size();
    }

    @Override
    public int getColumnCount() {
        // Columns: check box, value 181, name indented by level, and the dates in values 2 and 3.
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        int flag = PrintSettings.controlFlag;

        switch (columnIndex) {
            case 0:
                return dialog.checked[rowIndex];
            case 1:
                return ((Task) ItemSelectDialog.getItems(dialog).get(rowIndex)).getValue(181) + separator;
            case 2:
                Task task = (Task) ItemSelectDialog.getItems(dialog).get(rowIndex);
                // A missing level counts as 0, so the name is not indented.
                Integer value = (Integer) task.getValue(8);
                if (value == null)
                    value = 0;
                final int level = value;

                final StringBuffer buf = new StringBuffer();
                // Two separators per level: level 2 puts four before the name.
                for (int i = 0; i < level; i++) {
                    buf.append(separator).append(separator);
                    if (flag != 0)
                        return buf;
                }

                buf.append(task.getValue(1).toString());
                return buf;
            case 3:
                // Values 2 and 3 are formatted with the user's date pattern.
                return DatePatterns.formatWithUserPattern((Date) ((Task) ItemSelectDialog.getItems(dialog).get(rowIndex)).getValue(2));
            case 4:
                return DatePatterns.formatWithUserPattern((Date) ((Task) ItemSelectDialog.getItems(dialog).get(rowIndex)).getValue(3));
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            dialog.checked[rowIndex] = (Boolean) aValue;
            // Fired first so the box repaints, then the selection is rebuilt and passed to
            // PrintSettings with false.
            fireTableCellUpdated(rowIndex, columnIndex);
            ItemSelectDialog.collectChecked(dialog, ItemSelectDialog.getSelected(dialog));
            PrintSettings.getInstance().setSelection(ItemSelectDialog.getSelected(dialog), false);
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Boolean makes JTable draw and edit column 0 as a check box.
        if (c == 0)
            return Boolean.class;
        else
            return super.getColumnClass(c);
    }

    private static final String separator;

    static {
        // Computed once, when the class loads.
        separator = decode("");
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by position modulo 5: position 6 takes case 1, so 106.
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }
}
