/*
 * Builds and manages the Swing table of result records. createTable creates the ResultTableModel
 * and JTable kept in static fields, restores column order and widths from AppContext or falls back
 * to ten default columns, and wraps the table in a scroll pane. Releasing the mouse on the header
 * saves the layout back in the same format, and copySelection puts a contiguous selected block on
 * the clipboard as tab-separated text. exportData streams every row through writeCsv or writeText,
 * and a click or Alt-mode Enter on column 1 opens that row's Item. createTable must run first,
 * because every other method dereferences the static table and model.
 */
package com.brabeza.view;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.ProjectImporter;
import com.brabeza.DetailInfo;
import com.brabeza.Item;
import com.brabeza.Task;

/**
 * Панель, содержащая таблицу со списком записей
 */
public class ResultTablePanel implements Tab, ExportableView, PrintableView, Refresher, MouseListener, MouseMotionListener, KeyListener, Listener {
    private static final String[] strings;
    private JScrollPane scrollPane = null;
    /**
     * Static so that the static onTableClick and openRecord can reach them; a later createTable
     * call replaces the model and table for every instance.
     */
    private static ResultTableModel tableModel;
    private static JTable table;

    /**
     * Scratch field that the column loops overwrite; it holds whichever column was touched last.
     */
    private TableColumn column = null;

    /**
     * Assigned at the end of createTable and read by saveColumnLayout to get columns by view
     * index.
     */
    DefaultTableColumnModel columnModel;

    // decodes the string table
    static {
        // Thirteen passes fill slots 0 to 12: the first pass (step -1) stores slot 0, and step k
        // stores slot k + 1.
        String[] decoded = new String[13];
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
                        // The key depends only on the position modulo 5, so positions 3, 8 and 13
                        // share key 60.
                        switch (pos % 5) {
                            case 0:
                                key = 72;
                                break;
                            case 1:
                                key = 106;
                                break;
                            case 2:
                                key = 83;
                                break;
                            case 3:
                                key = 60;
                                break;
                            default:
                                key = 1;
                                break;
                        }
                        current[at] = (char) (ch ^ key);
                        pos++;
                        // Non-zero for any non-empty string, so the end check runs after each
                        // decoded character.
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
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            nextStep = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            nextStep = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            nextStep = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            nextStep = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            encoded = "";
                            nextStep = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = decoded;
                            slot = 7;
                            encoded = "";
                            nextStep = 6;
                            continue decode;
                        case 6:
                            target[slot] = value;
                            target = decoded;
                            slot = 8;
                            encoded = "";
                            nextStep = 7;
                            continue decode;
                        case 7:
                            target[slot] = value;
                            target = decoded;
                            slot = 9;
                            encoded = "";
                            nextStep = 8;
                            continue decode;
                        case 8:
                            target[slot] = value;
                            target = decoded;
                            slot = 10;
                            encoded = "";
                            nextStep = 9;
                            continue decode;
                        case 9:
                            target[slot] = value;
                            target = decoded;
                            slot = 11;
                            encoded = "";
                            nextStep = 10;
                            continue decode;
                        case 10:
                            target[slot] = value;
                            target = decoded;
                            slot = 12;
                            encoded = "";
                            nextStep = 11;
                            continue decode;
                        case 11:
                            target[slot] = value;
                            strings = decoded;
                            // The static table and model start as null and stay so until
                            // createTable assigns them.
                            tableModel = null;
                            table = null;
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

    @Override
    public int getType() {
        return 1;
    }

    public void createTable() {
        // Snapshot of the interrupt flag taken once, so the column loops do not see later changes.
        boolean interrupted = ColumnDescriptor.interrupted;

        tableModel = new ResultTableModel();
        table = new JTable();
        // With automatic column creation off, setModel builds no columns, which leaves the order
        // and widths to the loops below.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(tableModel);

        table.setRowHeight(19);
        table.setGridColor(AppResources.grayColor);
        // Auto-resize is off, so the restored widths are kept as given and wide tables scroll
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // One handler serves as the cell renderer of every column and, further down, as the
        // table's mouse listener.
        ResultCellHandler handler = new ResultCellHandler(tableModel);

        setup: {
            try {
                // The two lists are read as pairs: with order [2, 0, 1] and widths [80, 120, 60],
                // the first view column shows model column 2 at 80 pixels.
                ArrayList widthIndices = AppContext.columnOrder().getValue();
                ArrayList widths = AppContext.columnWidths().getValue();
                //одинаковое количество элементов в обоих списках


                for (int c = 0; c < widthIndices.size(); c++) {
                    int columnIndex = (Integer) widthIndices.get(c);
                    int width = (Integer) widths.get(c);
                    column = new TableColumn(columnIndex, width, handler, null);
                    column.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
                    table.addColumn(column);
                    if (interrupted) break setup;
                }

            } catch (Exception ex) {
                Log.log(strings[12] + ex.getMessage(), Level.SEVERE);
            }
            // The defaults are used only when nothing was restored, so a partly restored set of
            // three columns is kept as is.
            if (table.getColumnCount() == 0) {
                for (int c = 0; c < 10; c++) {
                    ColumnDescriptor info = tableModel.getColumnDescriptor(c);
                    column = new TableColumn(info.modelIndex, info.width, handler, null);
                    column.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
                    column.setHeaderValue(ColumnDescriptor.columnNames[c]);
                    column.setIdentifier(ColumnDescriptor.columnNames[c]);
                    table.addColumn(column);
                    if (interrupted) break setup;
                }
            }

            // Header reordering is off, so the view order changes only through the order restored
            // at startup.
            table.getTableHeader().setReorderingAllowed(false);
            scrollPane = new JScrollPane(table);
        }
        // A separate non-opaque viewport replaces the scroll pane's default column header.
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        viewport.setOpaque(false);
        scrollPane.setColumnHeader(viewport);
        table.addMouseListener(handler);
        table.addMouseMotionListener(this);
        table.addKeyListener(this);
        // ToolTipManager is shared, so the 60-second dismiss delay applies to tooltips across the
        // whole application, not just this table.
        ToolTipManager.sharedInstance().setDismissDelay(60 * 1000);
        ToolTipManager.sharedInstance().registerComponent(table);

        JTableHeader header = table.getTableHeader();
        // Header listeners let mouseReleased save the layout after a column is resized by dragging
        // its edge.
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    /**
     * Records the model index and width of every view column, in view order, as the two lists that
     * createTable reads on the next start.
     */
    private void saveColumnLayout(MouseEvent event) {
        boolean interrupted = ColumnDescriptor.interrupted;
        Point p = event.getPoint();
        //получить номер выбранной на данный момент колонки
        int colIndex = table.columnAtPoint(p);
        //найти соответствующую ему в модели.
        //если был изменен порядок, то индекс может отличатся
        int modelIndex = table.convertColumnIndexToModel(colIndex);
        if (modelIndex >= 0)
            column = columnModel.getColumn(modelIndex);
        ArrayList indices = new ArrayList();
        ArrayList widths = new ArrayList();

        // columnModel.getColumn takes a view index, so widths[c] belongs to the column that
        // convertColumnIndexToModel(c) names.
        for (int c = 0, numCols = table.getColumnCount(); c < numCols; c++) {
            column = columnModel.getColumn(c);
            indices.add(table.convertColumnIndexToModel(c));
            widths.add(column.getWidth());
            // Returning here stores nothing, so a partial layout is never written.
            if (interrupted) return;
        }
        AppContext.columnOrder().setValue(indices);
        AppContext.columnWidths().setValue(widths);


    }

    public void loadResources(ProjectImporter document) {
        tableModel.loadResources(document);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    @Override
    public void copySelection() {
        boolean interrupted = ColumnDescriptor.interrupted;
        StringBuffer copied = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = table.getSelectedColumnCount();
        int numrows = table.getSelectedRowCount();
        // An empty selection only shows a message and leaves the clipboard untouched.
        if (numrows == 0 || numcols == 0) {
            Log.showMessage(20, strings[0]);
            return;

        }
        int[] rows = table.getSelectedRows();
        int[] cols = table.getSelectedColumns();
        // Rows and columns must each form one unbroken run: rows [2, 3, 5] give a span of 3 but a
        // count minus one of 2 and are rejected, while [2, 3, 4] pass.
        if (!((numrows - 1 == rows[rows.length - 1] - rows[0] && numrows == rows.length) && (numcols - 1 == cols[cols.length - 1] - cols[0] && numcols == cols.length))) {
            Log.showMessage(20, strings[1]);
            return;
        }

        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // Columns are converted to model indices because the model is read directly; row
                // indices are passed on unchanged.
                int colIndex = table.convertColumnIndexToModel(cols[j]);
                Object value = tableModel.getValueAt(rows[i], colIndex);
                boolean dateField = value instanceof Date;

                if (dateField) {
                    // Dates are formatted with the pattern stored in AppContext, and a new
                    // formatter is built for each date cell.
                    value = new SimpleDateFormat(AppContext.getDatePatternSetting().getValue()).format((Date) value);
                }
                // A null value adds nothing, so the tabs still keep every later cell in its
                // column.
                if (null == value) {
                    copied.append("");
                    if (interrupted) copied.append(value);
                } else {
                    copied.append(value);
                }
                if (j < numcols - 1) {
                    copied.append("\t");
                }
                if (interrupted) break;
            }
            // Every row ends in a newline, including the last.
            copied.append("\n");
            if (interrupted) break;
        }
        StringSelection stsel = new StringSelection(copied.toString());
        // The same StringSelection is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);

    }


    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void exportData(int exportType) {
        FileOutputStream os = ExportFileChooser.open(exportType);
        // A null stream from the chooser ends the export with nothing written.
        if (null == os) return;
        // Type 0 goes through writeCsv and type 1 through writeText; any other type logs an error
        // and returns.
        switch (exportType) {
            case 0:
                writeCsv(os);
                break;
            case 1:
                writeText(os);
                break;
            default:
                Log.error(Text.getString(strings[10]));
                return;
        }
        try {
            os.close();
        } catch (IOException e) {
            Log.error(Text.getString(strings[11]) + e.toString());
        }
    }


    /**
     * Writes a fixed opening line, a line of column titles each framed by two table strings, then
     * one line per row framed by a row prefix and suffix, and finally a closing line; each cell
     * text is formatted by HtmlFormatter.
     */
    private void writeCsv(FileOutputStream os) {
        boolean interrupted = ColumnDescriptor.interrupted;

        PrintStream ps = new PrintStream(os);

        ps.println(strings[4]);
        StringBuffer headers = new StringBuffer();
        for (int j = 0; j < table.getColumnCount(); j++) {
            int colIndex = table.convertColumnIndexToModel(j);
            // Titles follow the view order, with each descriptor found through the column's model
            // index.
            headers.append(strings[3]).append(tableModel.getColumnDescriptor(colIndex).title).append(strings[8]);
            if (interrupted) break;
        }

        ps.println(headers);
        for (int row = 0; row < table.getRowCount(); row++) {
            ps.print(strings[6]);
            // Returning here skips the footer line and leaves the PrintStream open.
            if (interrupted) return;
            for (int col = 0; col < table.getColumnCount(); col++) {
                int colIndex = table.convertColumnIndexToModel(col);
                // The value is read by view position, while the descriptor below uses the model
                // index of the same column.
                Object o = table.getValueAt(row, col);
                String v;
                if (o == null) {
                    v = strings[2];
                } else {
                    v = o.toString();
                    // Null or empty values become a fixed placeholder string, and double quotes
                    // become single quotes.
                    v = v.length() == 0 ? strings[2] : v.replace('"', '\'');
                }

                int dt = tableModel.getColumnDescriptor(colIndex).dataType;
                // Maps the descriptor type for formatCell: 0 becomes 2, 2 becomes 1, and any other
                // type, such as 1, becomes 3.
                int dataType = dt == 0 ? 2 : dt == 2 ? 1 : 3;

                ps.print(HtmlFormatter.formatCell(v, false, dataType));
                if (interrupted) break;
            }
            ps.print(strings[5]);
            ps.println("");
            if (interrupted) break;
        }
        ps.println(strings[7]);
        ps.close();
    }


    /**
     * Writes a title line, with each title followed by a table string, then one line per table row
     * in view order, with double quotes turned into single quotes and nulls written as empty text.
     */
    private void writeText(FileOutputStream os) {
        boolean interrupted = ColumnDescriptor.interrupted;

        PrintStream ps = new PrintStream(os);
        StringBuffer headers = new StringBuffer();
        for (int j = 0; j < table.getColumnCount(); j++) {
            int colIndex = table.convertColumnIndexToModel(j);
            headers.append("").append(tableModel.getColumnDescriptor(colIndex).title).append(strings[9]);
            if (interrupted) break;
        }

        ps.println(headers.toString());// header
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                Object o = table.getValueAt(row, col);
                String v = o == null ? "" : o.toString().replace('"', '\'');

                ps.print("" + v + "");
                if (col < table.getColumnCount() - 1) {
                    ps.print("");
                }
                if (interrupted) break;
            }
            ps.println("");
            if (interrupted) break;
        }

        ps.close();
    }


    /**
     * Turns the click point into view row and column indices, which are -1 outside the table, and
     * hands them to openRecord.
     */
    public static void onTableClick(MouseEvent event) {
        Point p = event.getPoint();
        int colIndex = table.columnAtPoint(p);
        int rowIndex = table.rowAtPoint(p);
        openRecord(rowIndex, colIndex);
    }

    /**
     * Only column index 1 opens anything; the row index goes to getItem unchanged, and a null item
     * is ignored.
     */
    public static void openRecord(int rowIndex, int colIndex) {
        if (1 != colIndex) return;
        Item item = tableModel.getItem(rowIndex);
        if (null != item) SPVFrame.switchView(2, item);
    }


    //mouse listeners
    @Override
    public void mouseMoved(MouseEvent event) {
        // Only while Alt is held: the pointer cursor is shown over link columns and endBusy(true)
        // is called elsewhere; any exception from the lookup is swallowed so mouse movement never
        // fails.
        if (SPVFrame.isAltPressed(event)) {
            try {
                Point p = event.getPoint();
                int colIndex = table.convertColumnIndexToModel(table.columnAtPoint(p));
                if (ListColumnInfo.isLinkColumn(ColumnDescriptor.byIndex(colIndex))) {
                    SPVFrame.setPointerCursor();
                } else {
                    SPVFrame.endBusy(true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public DetailInfo getModel() {
        // Has no DetailInfo to return, so callers always get null.
        return null;
    }

    @Override
    public void update(ProjectImporter document) throws OutOfMemoryError, Exception {
        // A document update reloads the model's resources.
        loadResources(document);
    }

    @Override
    public void mouseDragged(MouseEvent event) {
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
        // Leaving the header or table calls endBusy(true), the same call mouseMoved makes away
        // from link columns.
        SPVFrame.endBusy(true);
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        // Only header presses reach this listener, since the table's own mouse events go to the
        // cell handler.
        saveColumnLayout(event);
    }

    @Override
    public void onTaskSelected(Task notification) {
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // In Alt mode, Enter opens the selected cell; consuming the event stops the table's own
        // Enter action from also running.
        if (SPVFrame.isAltMode()){
          if (keyCode==KeyEvent.VK_ENTER) {
              openRecord(table.getSelectedRow(),table.getSelectedColumn());
              event.consume();
          }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }
}
