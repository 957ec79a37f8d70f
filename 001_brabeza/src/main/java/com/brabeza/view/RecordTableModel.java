/*
 * Table model that lists the successors of one Task, one row per successor found in the current
 * document. Its two column names come from a static table that the initializer decodes with the
 * same per-position XOR scheme. The constructor registers the DetailsPanel as a listener, so the
 * fireTableDataChanged at the end of loadRows reaches that panel. getColumnClass reads row 0, so
 * callers need at least one loaded row before asking for a column class.
 */
package com.brabeza.view;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Task;

public class RecordTableModel extends AbstractTableModel {
    private static final String[] strings;

    // decodes the string table
    static {
        // Two passes: the first (step -1) stores slot 0, the second (step 0) stores slot 1 and
        // publishes the array.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode: while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] current = buffer;
                    int at = pos;
                    while (true) {
                        char ch = current[at];
                        int key;
                        // Keys cycle with the position modulo 5, so positions 0, 5 and 10 all use
                        // 25.
                        switch (pos % 5) {
                            case 0:
                                key = 25;
                                break;
                            case 1:
                                key = 99;
                                break;
                            case 2:
                                key = 125;
                                break;
                            case 3:
                                key = 1;
                                break;
                            default:
                                key = 55;
                                break;
                        }
                        current[at] = (char) (ch ^ key);
                        pos++;
                        // True for any non-empty string, so one character is decoded per check of
                        // the end condition.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        current = buffer;
                        at = limit;
                    }
                    mode = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    switch (step) {
                        case 0:
                            target[slot] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            nextStep = 0;
                            continue decode;
                    }
                }
                mode = 0;
            }
        }
    }

    /**
     * Column 0 and column 1 take their names from table entries 0 and 1.
     */
    private String columnNames[] = {strings[0], strings[1]};
    /**
     * Each inner Vector is one row; loadRows stores the first two successor values at indices 0
     * and 1 and the successor id at index 2.
     */
    private Vector<Vector> rows = null;

    public RecordTableModel(DetailsPanel parent) {

        // The panel is registered before any rows exist, so it receives every later change event,
        // including the one fired after an empty load.
        addTableModelListener(parent);
        rows = new Vector<Vector>();
    }


    // These methods always need to be implemented.
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    // The default implementations of these methods in
    // AbstractTableModel would work, but we can refine them.
    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.elementAt(row).elementAt(column);
    }

    // JTable uses this method to determine the default renderer/
    // editor for each cell.
    @Override
    public Class getColumnClass(int c) {
        // The class comes from whatever value sits in row 0; with no rows, elementAt(0) throws
        // ArrayIndexOutOfBoundsException.
        return getValueAt(0, c).getClass();
    }

    public void loadRows(Task task) {
        // The flag is read once, so a change to DetailsPanel.interrupted during the loop is not
        // seen.
        boolean interrupted = DetailsPanel.interrupted;
        // Rows are cleared first, so a null task or a task without successors leaves an empty
        // table and still fires the change event.
        clearRows();
        if (null != task) {
            LinkedList<Integer> associatedIds = task.getSuccessorIds();
            if (null != associatedIds) {
                for (Integer id : associatedIds) {
                    // Ids that the document cannot resolve give null and are skipped without
                    // adding a row.
                    Task associatedTask = SPVFrame.getDocument().findTask(id);

                    // Returning here leaves before fireTableDataChanged, so listeners are not told
                    // that the rows were cleared.
                    if (interrupted) return;
                    if (associatedTask != null) {
                        Vector<Object> row = new Vector<Object>();
                        row.add(associatedTask.getValue(0));
                        row.add(associatedTask.getValue(1));
                        // The id sits at index 2, beyond the two columns that getColumnCount
                        // reports.
                        row.add(id);
                        rows.add(row);
                    }
                    if (interrupted) break;
                }
            }
        }
        fireTableDataChanged();
    }

    /**
     * Fires no event itself; callers such as loadRows must notify listeners afterwards.
     */
    void clearRows() {
        rows.clear();
    }


}
