/*
 * Shows a Dataset, through a DataTableModel, in a table with cell, row and column selection. It
 * also copies a rectangular selection to the system clipboard as tab-separated text. Automatic
 * column creation is turned off. rebuildColumns builds one TableColumn per model column and
 * remembers them in the columns list, so the next rebuild can remove them by identifier. Releasing
 * the mouse clears the selection of the table returned by the parent panel.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class CopyableTable extends JTable implements MouseListener {

    DataTableModel model = null;
    ValueCellRenderer cellRenderer = null;

    Dataset data = null;
    Vector<TableColumn> columns = null;

    private SplitTablePanel parent = null;

    private static final String errorMessage = "".intern();

    /**
     * The columns list is created after resetModel, so rebuildColumns can only be called once
     * construction has finished.
     */
    public CopyableTable(SplitTablePanel parentPanel) {
        parent = parentPanel;
        data = (Dataset) parentPanel.getTableModel();
        resetModel();
        columns = new Vector<TableColumn>();
    }


    /**
     * Each call replaces the model and creates a new renderer bound to it, so rebuildColumns must
     * run afterwards for new columns to use that renderer. Auto-resize is off, so columns keep
     * their own widths.
     */
    public void resetModel() {
        model = new DataTableModel(data);
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(AppResources.grayColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        cellRenderer = new ValueCellRenderer(model);
        addMouseListener(this);

    }

    /**
     * Sets the model's mode, then removes the columns added last time before adding fresh ones.
     * Each new column uses the shared renderer, has no editor, and is matched to the model through
     * its modelIndex and identifier.
     */
    public void rebuildColumns(final int mode) {
        int flag = Dataset.state;
        model.setMode(mode);
        for (int i = 0; i < columns.size(); i++) {
            removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
            if (flag != 0) {
                break;
            }

        }
        if (flag == 0) {
            columns.removeAllElements();
        }

        for (int i = 0; i < model.getColumnCount(); i++) {

            ColumnInfo ci = model.getColumnInfo(i);
            // 40 is just the initial width
            TableColumn tc = new TableColumn(ci.modelIndex, 40, cellRenderer, null);
            tc.setIdentifier(ci.identifier);
            columns.add(tc);
            addColumn(tc);
            if (flag != 0) {
                return;
            }

        }
        revalidate();
        repaint();

    }

    /**
     * Copying works only if the selected rows and the selected columns each form one unbroken
     * range. For rows {2,3,4}, the count is 3 and 4−2 = 2 = 3−1, so it passes. For rows {2,4}, 4−2
     * = 2 ≠ 1, so an error is logged and nothing is copied.
     */
    public void copySelectionToClipboard() {
        int flag = Dataset.state;
        // Check to ensure we have selected only a contiguous block of
        // cells
        StringBuffer sbf = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        if (numrows == 0 || numcols == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
            Log.log(20, errorMessage);
            return;
        }

        rows:
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // Selected column indexes are view positions, so each one is converted before the
                // model is read.
                int col = convertColumnIndexToModel(colsselected[j]);
                Object value = model.getValueAt(rowsselected[i], col);
                if (flag != 0) {
                    break rows;
                }

                // Date and null cells are written as empty text, and the tab separators are still
                // added, so the grid shape is kept.
                if (value != null) {
                    if (!(value instanceof Date)) {
                        sbf.append(value);
                    } else {
                        sbf.append("");
                    }
                } else {
                    sbf.append("");
                }

                if (j < numcols - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");

        }
        StringSelection selection = new StringSelection(sbf.toString());
        // The selection serves as both the clipboard contents and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                selection, selection);

    }


    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        parent.getTable().clearSelection();
    }

}
