/*
 * A modal dialog in which the user ticks which of the current document's tasks go into the print
 * selection, using a five-column check table. The tick state lives in the `checked` array, which
 * runs parallel to `items`. The caller's `selected` vector is rewritten in place from that table.
 * The all/none/reset links push a preview to `PrintSettings` with flag false. Closing applies with
 * flag true, or restores the selection saved at `open` with flag false. The constructor only
 * builds the layout, so `open` must be called before the dialog is usable.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Task;

public class ItemSelectDialog extends JDialog implements TableModelListener,
                                                         MouseListener, WindowListener {
  /**
   * Instance initializers run after the static block, so `encodedStrings` is already filled here.
   */
  private String okText = Text.getString(encodedStrings[1]);
  private String cancelText = Text.getString(encodedStrings[4]);
  /**
   * This is the caller's own vector, kept by reference and cleared and refilled by
   * `collectChecked`. It is set to null once the dialog is applied or cancelled.
   */
  private Vector<Task> selected = null;
  private LinkedList<Task> items = null;

  ItemSelectTableModel model = null;
  JTable table = null;
  JScrollPane scrollPane = null;
  /**
   * Index i holds the tick state of `items.get(i)`. The array is sized in `open`.
   */
  Boolean[] checked = null;
  private static final String selectAllText;
  private static final String selectNoneText;
  private static final String resetText;
  /**
   * This is a copy taken in `open`, so cancelling can restore the state from before any edits were
   * made to `selected`.
   */
  private Vector<Task> originalSelection;
  private static final String[] encodedStrings;

  static {
    // Each entry is passed through `xorToChars` and then `xorToString`. The results are used as
    // text keys and as layout constraints below.
    encodedStrings = new String[] {
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars(""))
    };
    selectAllText = Text.getString(xorToString(xorToChars("")));
    selectNoneText = Text.getString(xorToString(xorToChars("")));
    resetText = Text.getString(xorToString(xorToChars("")));
  }

  public ItemSelectDialog() {
    super(SPVFrame.instance);
    setModal(true);
    setResizable(false);
    setSize((int) AppResources.applyScale(600f), (int) 
            AppResources.applyScale(500f));

    JLabel msgLabel = new JLabel(Text.getString(encodedStrings[3]));
    JLabel allLabel = new JLabel(selectAllText);
    JLabel noneLabel = new JLabel(selectNoneText);
    JLabel resetLabel = new JLabel(resetText);
    Font linkFont = new Font(AppResources.getFont().getName(),
                            Font.BOLD, AppResources.getFont().getSize());
    allLabel.setFont(linkFont);
    allLabel.setForeground(Color.blue);
    // All three links share this one listener, and `mouseClicked` tells them apart by comparing
    // their label text.
    allLabel.addMouseListener(this);
    noneLabel.setFont(linkFont);
    noneLabel.setForeground(Color.blue);
    noneLabel.addMouseListener(this);
    resetLabel.setFont(linkFont);
    resetLabel.setForeground(Color.blue);
    resetLabel.addMouseListener(this);
    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
    bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    bottomPanel.add(Box.createHorizontalGlue());

    // With this listener, closing from the window frame goes through `windowClosing` and so acts
    // as cancel.
    addWindowListener(this);

    ApplyAction okAction = new ApplyAction(this, okText);
    CancelAction cancelAction = new CancelAction(this, cancelText);
    JButton okButton = new JButton(okAction);
    JButton cancelButton = new JButton(cancelAction);
    // Add labels and buttons to the bottom panel.
    bottomPanel.add(msgLabel);
    bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPanel.add(allLabel);
    bottomPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    bottomPanel.add(noneLabel);
    bottomPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    bottomPanel.add(resetLabel);
    bottomPanel.add(Box.createRigidArea(new Dimension(100, 0)));
    bottomPanel.add(okButton);
    bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPanel.add(cancelButton);

    Container contentPane = getContentPane();
    table = new SelectionTable(this);
    scrollPane = new JScrollPane(table);
    // Only the height matters for a scaled look. For example, a scale of 1.5 gives 630 pixels.
    Dimension dim = new Dimension(100, (int) (420 * 
                                              AppResources.getScale()));
    scrollPane.setPreferredSize(dim);
    // The content pane of a `JDialog` uses `BorderLayout` by default, so these strings act as
    // placement constraints.
    contentPane.add(scrollPane, encodedStrings[0]);
    contentPane.add(bottomPanel, encodedStrings[2]);
    // Pressing Enter triggers the OK action.
    getRootPane().setDefaultButton(okButton);

    scrollPane.revalidate();
    scrollPane.repaint();
  }

  /**
   * Builds a fresh model, fills `checked` from the given vector and then blocks, because the
   * dialog is modal, until it is hidden again.
   */
  public void open(Vector<Task> selected) {
    model = new ItemSelectTableModel(this);

    // Set up column info:
    TableColumn colCheck = new TableColumn(0, 40);
    TableColumn colId = new TableColumn(0, 20);
    TableColumn colName = new TableColumn(0, 330);
    TableColumn colStart = new TableColumn(0, 60);
    TableColumn colFinish = new TableColumn(0, 60);
    table.addColumn(colCheck);
    table.addColumn(colId);
    table.addColumn(colName);
    table.addColumn(colStart);
    table.addColumn(colFinish);
    // The clone must be taken before `selected` can change, because `collectChecked` clears that
    // same vector.
    originalSelection = (Vector<Task>) selected.clone();
    this.selected = selected;
    // Retrieve list of items to be shown in check table:
    items = SPVFrame.getDocument().getTasks();
    // Membership is tested with `contains`, which compares through `equals`.
    checked = new Boolean[items.size()];
    for (int i = 0; i < checked.length; i++)
      checked[i] = this.selected.contains(items.get(i));
    table.setModel(model);
    // The listener is added after `setModel`, so it watches the model that is actually installed.
    table.getModel().addTableModelListener(this);
    table.setPreferredScrollableViewportSize(table.getPreferredSize());
    table.getTableHeader().setReorderingAllowed(false);

    ColumnRenderer renderer = new ColumnRenderer(this);
    // A shared renderer is set only on columns 1, 3 and 4. Columns 0 and 2 keep the table's
    // default rendering.
    for (int i = 0; i < 5; i++) {
      TableColumn column = null;
      column = table.getColumnModel().getColumn(i);
      switch (i) {
        case 0: {
          column.setPreferredWidth(40);
          column.setHeaderValue(Text.getString(encodedStrings[9]));
          break;
        }
        case 1: {
          column.setPreferredWidth(50);
          column.setHeaderValue(Text.getString(encodedStrings[8]));
          column.setCellRenderer(renderer);
          break;
        }
        case 2: {
          column.setPreferredWidth(300);
          column.setHeaderValue(Text.getString(encodedStrings[7]));
          break;
        }
        case 3: {
          column.setHeaderValue(Text.getString(encodedStrings[5]));
          column.setPreferredWidth(60);
          column.setCellRenderer(renderer);
          break;
        }
        case 4: {
          column.setHeaderValue(Text.getString(encodedStrings[6]));
          column.setPreferredWidth(60);
          column.setCellRenderer(renderer);
        }
      }
    }
    setLocation(30, 30);
    // This overrides the fixed location set on the line above, centring the dialog on the main
    // frame.
    setLocationRelativeTo(SPVFrame.instance);

    if (SPVFrame.isRibbonMode())
      JFrameRibbonTest.applyFont(this);

    // The call blocks here until `applySelection` or `cancelSelection` hides the dialog.
    setVisible(true);
  }

  /**
   * Applies with flag true, then drops both references so that a later `open` starts fresh.
   */
  private void applySelection() {
    PrintSettings.getInstance().setSelection(selected, true);
    originalSelection = null;
    selected = null;
    setVisible(false);
  }

  /**
   * Rebuilds the vector from the model. The task id is parsed from the column-1 string after
   * trimming, so " 12" becomes 12. Each row is looked up by that id and added if its column 0 is
   * true. A null vector is left alone.
   */
  private void collectChecked(Vector<Task> selected) {
    if (selected != null) {
      selected.clear();
      // Fill selected vector:
      for (int i = 0; i < items.size(); i++) {
        boolean checkedRow = (Boolean) model.getValueAt(i, 0);
        int id = Integer.valueOf(((String) model.getValueAt(i, 1)).trim());
        Task item = SPVFrame.getDocument().findTask(Integer.valueOf(id));
        if (checkedRow)
          selected.add(item);
      }
    }
  }

  /**
   * Restores the copy taken in `open`, with flag false.
   */
  private void cancelSelection() {
    PrintSettings.getInstance().setSelection(originalSelection, false);
    originalSelection = null;
    selected = null;
    setVisible(false);
  }

  // TABLE MODEL LISTENER METHODS:
  public void tableChanged(TableModelEvent e) {
    // Set 'checked' array value to a new state:
    int row = 0;
    // Full-table updates report `TableModelEvent.ALL_COLUMNS` (-1), so these return here along
    // with edits to any column other than the tick column.
    int column = e.getColumn();
    if (column != 0)
      return;
    TableModel model = (TableModel) e.getSource();
    // Only the first row of the event is copied into `checked`.
    row = e.getFirstRow();
    checked[row] = (Boolean) model.getValueAt(row, column);
  }

  // MOUSE LISTENER METHODS:
  public void mouseClicked(MouseEvent e) {
    Object source = e.getSource();
    if (source instanceof JLabel) {
      JLabel label = (JLabel) source;
      // Reset reloads each row from value 11 of its task, cast to `Boolean`.
      if (label.getText().equals(resetText)) {
        for (int i = 0; i < checked.length; i++) {
          checked[i] = (Boolean) items.get(i).getValue(11);
        }
      } else {
        // Any other link text means select-none, unless it matches the select-all text.
        boolean check = label.getText().equals(selectAllText);
        for (int i = 0; i < checked.length; i++) {
          checked[i] = check;
        }
      }
      e.consume();

      // No model event is fired, so the table is only redrawn here.
      scrollPane.revalidate();
      scrollPane.repaint();
      // Pushes the changed ticks to `PrintSettings` with flag false, as a preview that is not yet
      // applied.
      collectChecked(selected);
      PrintSettings.getInstance().setSelection(selected, false);
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  // WINDOW LISTENER METHODS:
  public void windowOpened(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    cancelSelection();
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  // Accessors used by the dialog's helper classes.
  static void apply(ItemSelectDialog dialog) {
    dialog.applySelection();
  }

  static void cancel(ItemSelectDialog dialog) {
    dialog.cancelSelection();
  }

  /**
   * The raw types leave casting to the callers.
   */
  static LinkedList getItems(ItemSelectDialog dialog) {
    return dialog.items;
  }

  static Vector getSelected(ItemSelectDialog dialog) {
    return dialog.selected;
  }

  static void collectChecked(ItemSelectDialog dialog, Vector vector) {
    dialog.collectChecked(vector);
  }

  /**
   * Only a one-character string is flipped with 0x38. Every string is then passed to
   * `xorToString`.
   */
  private static char[] xorToChars(String st) {
    char[] chars = st.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x38;
    return chars;
  }

  private static String xorToString(char[] chars) {
    // The key cycles every five characters. A seven-character string gets keys 93, 107, 14, 32,
    // 56, 93, 107.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 93;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 32;
          break;
        default:
          key = 56;
          break;
      }
      chars[i] ^= key;
    }
    // Interning makes equal results share one instance. The label checks still compare with
    // `equals`.
    return new String(chars).intern();
  }
}
